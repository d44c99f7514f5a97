/*
 * Builds request parameters from accountId, read from the app's account info, a timestamp taken at
 * construction, and a coins count. Gson renders the object as a JSON string or as an OkHttp body,
 * and convert2Map gives a map form. The JSON forms include coins, but the map holds only accountId
 * and timestamp. A null accountId is left out of the JSON by Gson's default settings, while the
 * map keeps the key with a null value.
 */
package com.galvenia.charging.mvp.model.params;

import android.text.TextUtils;
import android.util.Log;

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
 * 领金币 参数
 */
public class CoinsBodyParams implements IBaseParams {


    protected String accountId;
    protected String timestamp;
    protected int coins;


    public CoinsBodyParams(int coins) {
        // Reads MVPApp.mvpApp.accountInfo, so both must already exist when this runs. An empty
        // userId becomes null, so it is dropped from the JSON instead of being sent as an empty
        // string.
        this.accountId = TextUtils.isEmpty(MVPApp.mvpApp.accountInfo.userId) ? null :
                MVPApp.mvpApp.accountInfo.userId;
        // Fixed once in local time, in the form year-month-day then hours:minutes:seconds on a
        // 24-hour clock; reusing the object later sends the same time again.
        this.timestamp = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        this.coins = coins;

    }

    /**
     * Leaves coins at 0, and Gson still writes it into the JSON as 0.
     */
    public CoinsBodyParams() {
        this.accountId = TextUtils.isEmpty(MVPApp.mvpApp.accountInfo.userId) ? null :
                MVPApp.mvpApp.accountInfo.userId;
        this.timestamp = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

    }

    @Override
    public RequestBody convert2RequestBody() {
        Gson gson = new Gson();
        String strEntity = gson.toJson(this);
        // Logs the whole JSON, including accountId, at error level under the tag
        // LogInterceptorMission.
        Log.e("LogInterceptorMission", "params-------->" + strEntity);
        // FormBody.create resolves to the static RequestBody.create inherited by FormBody, so the
        // body is the raw JSON string with a JSON content type, not form-encoded fields.
        return FormBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
    }

    @Override
    public String convert2Json() {
        Gson gson = new Gson();
        String strEntity = gson.toJson(this);
        Log.e("LogInterceptorMission", "paramsjj-------->" + strEntity);
        return strEntity;
    }

    @Override
    public Map<String, Object> convert2Map() {
        // Only accountId and timestamp go in; coins is not part of the map form.
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", this.accountId);
        params.put("timestamp", this.timestamp);
        return params;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
