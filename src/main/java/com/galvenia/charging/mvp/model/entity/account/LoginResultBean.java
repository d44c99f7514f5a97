/*
 * Read-only login reply with the account id and session token. It has no setters, so
 * deserialization fills it.
 */
package com.galvenia.charging.mvp.model.entity.account;

/**
 * 登录结果
 */
public class LoginResultBean {
    private String accountId;
    private String token;

    public String getAccountId() {
        return accountId;
    }

    public String getToken() {
        return token;
    }
}
