/*
 * Adds a phone number to the base fields, and the caller's token replaces the token the base read
 * from the account.
 */
package com.galvenia.charging.mvp.model.params;

/**
 * 账号 id 过期（9990）后用手机号和 token 换取新的账号 id
 */
public class RefreshAccountIdParams extends BaseHeaderParams {
    private String phoneNum;

    public RefreshAccountIdParams(String phoneNum, String token) {
        this.phoneNum = phoneNum;
        this.token = token;
    }
}
