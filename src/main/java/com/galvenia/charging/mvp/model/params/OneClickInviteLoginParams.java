/*
 * Extends one-click login with an invite code that stays out of the JSON until setInviteCode is
 * called.
 */
package com.galvenia.charging.mvp.model.params;

/**
 * 带邀请码的一键登录
 */
public class OneClickInviteLoginParams extends OneClickLoginParams {
    private String inviteCode;

    public OneClickInviteLoginParams(String loginToken) {
        super(loginToken);
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
