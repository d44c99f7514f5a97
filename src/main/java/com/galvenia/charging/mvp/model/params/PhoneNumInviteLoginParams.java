/*
 * Extends phone-number login with an invite code that is left out of the JSON until setInviteCode
 * is called.
 */
package com.galvenia.charging.mvp.model.params;

/**
 * 带邀请码的手机号登录
 */
public class PhoneNumInviteLoginParams extends PhoneNumLoginParams {
    private String inviteCode;

    public PhoneNumInviteLoginParams(String phone, String smsCode) {
        super(phone, smsCode);
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
