/*
 * Carries a payment type, result code and message that are set once in the constructor and have no
 * setters afterwards.
 */
package com.galvenia.charging.mvp.model.event;

/**
 * 支付结果
 */
public class PayResultEvent {
    // 支付类型
    private String payType;
    /**
     * Code and message are kept exactly as passed, as strings; null is accepted without a check.
     */
    private String code;
    private String msg;

    public PayResultEvent(String payType, String code, String msg) {
        this.payType = payType;
        this.code = code;
        this.msg = msg;
    }

    public String getPayType() {
        return payType;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
