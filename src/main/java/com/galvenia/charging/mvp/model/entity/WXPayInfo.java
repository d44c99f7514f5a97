/*
 * Read-only holder for the signed WeChat Pay request parameters. It has no setters, so
 * deserialization fills it, matching these exact lowercase names to the JSON keys.
 */
package com.galvenia.charging.mvp.model.entity;

/**
 * 下单后微信支付的参数（payInfo 的 JSON）
 */
public class WXPayInfo {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
