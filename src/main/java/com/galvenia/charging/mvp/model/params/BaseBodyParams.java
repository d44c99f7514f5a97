/*
 * Reads the logged-in account id and the current time when the object is built, then turns them
 * into a JSON request body, a JSON string or a map. Both serialized forms come from Gson over the
 * runtime object, so a subclass's own fields go into the JSON as well. The map is built by hand
 * and always holds exactly the two base keys.
 */
package com.galvenia.charging.mvp.model.params;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.galvenia.charging.MVPApp;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 个人中心、邀请与签到接口的 vs 内容：accountId 和 timestamp
 */
public class BaseBodyParams implements IBaseParams {
    protected String accountId;
    protected String timestamp;

    public BaseBodyParams() {
        // An empty user id becomes null, which Gson leaves out of the JSON; the map still gets the
        // accountId key with a null value.
        this.accountId = TextUtils.isEmpty(MVPApp.mvpApp.accountInfo.userId) ? null :
                MVPApp.mvpApp.accountInfo.userId;
        // Local time as year-month-day and hour:minute:second, with a space between date and time,
        // taken when the object is constructed rather than when it is sent.
        this.timestamp = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    }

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
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", this.accountId);
        params.put("timestamp", this.timestamp);
        return params;
    }
}
