/*
 * Read-only order reply. payInfo carries either the Alipay order string or the WeChat Pay JSON
 * that WXPayInfo is read from.
 */
package com.galvenia.charging.mvp.model.entity.account;

/**
 * 提交订单的结果：支付宝订单串或微信支付参数
 */
public class PayBean {
    private String payInfo;
    private String resultCode;
    private String resultMsg;

    public String getPayInfo() {
        return payInfo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
