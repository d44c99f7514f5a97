/*
 * Adds to the base fields the login token passed in at construction.
 */
package com.galvenia.charging.mvp.model.params;

/**
 * 一键登录：SDK 授权得到的 token（loginToken）换取账号
 */
public class OneClickLoginParams extends BaseHeaderParams {
    private String loginToken;

    public OneClickLoginParams(String loginToken) {
        this.loginToken = loginToken;
    }
}
