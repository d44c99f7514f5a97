/*
 * Read-only channel entry: type is the channel code and desc is its display text.
 */
package com.galvenia.charging.mvp.model.entity.account;

/**
 * 支付渠道：ALIPAY 或 WECHAT_PAY
 */
public class PayChannelBean {
    private String type;
    private String desc;

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
