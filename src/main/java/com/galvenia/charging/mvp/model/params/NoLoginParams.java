/*
 * Adds Android id and OAID to the base fields; each stays null, and so out of the JSON, until its
 * setter runs. setChannel replaces the base channel.
 */
package com.galvenia.charging.mvp.model.params;

/**
 * 未登录也可调用的接口（版本信息、留存与激活上报）的参数
 */
public class NoLoginParams extends BaseHeaderParams {
    private String androidId;
    private String oaid;

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
