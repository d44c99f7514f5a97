/*
 * Adds to the base fields the order id and the pay channel string, both sent exactly as given.
 */
package com.galvenia.charging.mvp.model.params;

/**
 * 用所选渠道（ALIPAY、WECHAT_PAY）支付订单
 */
public class PayParams extends BaseHeaderParams {
    private String orderId;
    private String payChannel;

    public PayParams(String orderId, String payChannel) {
        this.orderId = orderId;
        this.payChannel = payChannel;
    }
}
