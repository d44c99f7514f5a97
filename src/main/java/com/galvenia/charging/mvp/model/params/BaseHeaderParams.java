/*
 * Gathers app and device fields plus the current account's id and token. All of them are set by
 * field initializers, so each params object captures the login state at the moment it is
 * constructed. Subclasses add their own fields, and Gson serializes the whole runtime object. The
 * map form is made by reading that same JSON back, so it holds exactly the fields that were
 * non-null.
 */
package com.galvenia.charging.mvp.model.params;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvenia.charging.MVPApp;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 公共参数：设备信息（与 HttpBodyParams.baseParams 相同）加上当前账号的 accountId 和 token。
 * 已登录接口的请求体，也是 HandleService 加密后的 va 请求头。子类在此之上加入各自的字段。
 */
public class BaseHeaderParams implements IBaseParams {
    protected String appName = "CHONGDIANJIASUQI_ZY";
    protected String deviceType = "ANDROID";
    /**
     * Appending "" turns a null version name into the text "null", so the field is never null and
     * is always sent.
     */
    protected String version = AppUtils.getAppVersionName() + "";
    protected String deviceModel = Build.MODEL;
    protected String brand = Build.BRAND;
    protected String uuid = DeviceUtils.getUniqueDeviceId();
    // 内存中没有渠道号时使用 default
    protected String channel = !TextUtils.isEmpty(MVPApp.mvpApp.channel) ? MVPApp.mvpApp.channel : "default";
    /**
     * Null rather than empty when logged out, so Gson leaves them out of the JSON.
     */
    protected String accountId = TextUtils.isEmpty(MVPApp.mvpApp.accountInfo.userId) ? null : MVPApp.mvpApp.accountInfo.userId;
    /**
     * Follows the same rule as accountId: an empty token is left out of the JSON rather than sent
     * as an empty string.
     */
    protected String token = TextUtils.isEmpty(MVPApp.mvpApp.accountInfo.token) ? null : MVPApp.mvpApp.accountInfo.token;

    @Override
    public RequestBody convert2RequestBody() {
        return FormBody.create(MediaType.parse("application/json; charset=utf-8"), convert2Json());
    }

    @Override
    public String convert2Json() {
        return new Gson().toJson(this);
    }

    @Override
    public Map<String, Object> convert2Map() {
        // This round-trips through JSON, so null fields are absent from the map instead of mapped
        // to null; every field here is a String, so the values come back as strings.
        return new Gson().fromJson(convert2Json(), new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
