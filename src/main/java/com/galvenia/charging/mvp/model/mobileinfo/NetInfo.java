/*
 * Holds the connection type and Wi-Fi name read from JSON; nothing in the class sets the fields,
 * so they stay null unless deserialization fills them.
 */
package com.galvenia.charging.mvp.model.mobileinfo;

/**
 * 当前网络：连接方式（type）和 Wi-Fi 名称（ssid），由 SignalHelper.mobGetNetRssi() 的 JSON 解析而来
 */
public class NetInfo {
    private String type;
    private String ssid;

    public String getType() {
        return type;
    }

    public String getSsid() {
        return ssid;
    }
}
