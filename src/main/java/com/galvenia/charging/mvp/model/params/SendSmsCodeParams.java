/*
 * Adds to the base fields the phone number that should receive the code.
 */
package com.galvenia.charging.mvp.model.params;

/**
 * 发送短信验证码
 */
public class SendSmsCodeParams extends BaseHeaderParams {
    private String phone;

    public SendSmsCodeParams(String phone) {
        this.phone = phone;
    }
}
