/*
 * Read-only payment status reply. The code and the message are both strings, filled in by
 * deserialization.
 */
package com.galvenia.charging.mvp.model.entity.account;

/**
 * 订单支付结果：SUCCESS、FAIL 或 RETRY
 */
public class PayResultBean {
    private String resultCode;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
