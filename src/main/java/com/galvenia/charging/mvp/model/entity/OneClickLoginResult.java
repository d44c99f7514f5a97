/*
 * Holds only the token. There is no setter, so the value is filled in by deserialization.
 */
package com.galvenia.charging.mvp.model.entity;

/**
 * 一键登录 SDK 返回的结果，token 交给后台换取账号
 */
public class OneClickLoginResult {
    private String token;

    public String getToken() {
        return token;
    }
}
