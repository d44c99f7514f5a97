/*
 * Adds to the base fields the phone number and SMS code, both sent exactly as given.
 */
package com.galvenia.charging.mvp.model.params;

/**
 * 手机号加短信验证码登录
 */
public class PhoneNumLoginParams extends BaseHeaderParams {
    private String phone;
    private String smsCode;

    public PhoneNumLoginParams(String phone, String smsCode) {
        this.phone = phone;
        this.smsCode = smsCode;
    }
}
