/*
 * Read-only account profile from the server. Every field is a string, including vipExpireTime,
 * which is kept as sent and not parsed into a date.
 */
package com.galvenia.charging.mvp.model.entity.account;

/**
 * 账号信息；type 为 NORMAL 以外的值即 VIP
 */
public class UserInfoBean {
    private String dataId;
    private String type;
    private String vipExpireTime;
    private String nickname;
    private String headImg;
    private String mobile;

    public String getDataId() {
        return dataId;
    }

    public String getType() {
        return type;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMobile() {
        return mobile;
    }
}
