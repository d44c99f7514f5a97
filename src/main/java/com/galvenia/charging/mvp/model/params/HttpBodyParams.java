/*
 * Builds a new Gson JsonObject of common request fields on each call. It sets a fixed app name and
 * device type, the app version, the device model and brand from android.os.Build, a device id as
 * uuid, and the in-memory channel, which falls back to "default" when empty.
 */
package com.galvenia.charging.mvp.model.params;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.JsonObject;
import com.galvenia.charging.MVPApp;

public class HttpBodyParams {

    /**
     * 公共参数 Base Params
     */
    public static JsonObject baseParams() {

        // A new object is made on every call, so a caller can add fields for one request without
        // touching any other.
        JsonObject basePostJson = new JsonObject();

        basePostJson.addProperty("appName", "CHONGDIANJIASUQI_ZY");
        basePostJson.addProperty("deviceType", "ANDROID");
        // Joining with an empty string turns a null version name into the text "null" rather than
        // a JSON null.
        basePostJson.addProperty("version", AppUtils.getAppVersionName() + "");
        basePostJson.addProperty("deviceModel", Build.MODEL);
        basePostJson.addProperty("brand", Build.BRAND);
        basePostJson.addProperty("uuid", DeviceUtils.getUniqueDeviceId());
        // 内存中没有渠道号时使用 default
        basePostJson.addProperty("channel", !TextUtils.isEmpty(MVPApp.mvpApp.channel) ? MVPApp.mvpApp.channel : "default");

        return basePostJson;
    }

}
