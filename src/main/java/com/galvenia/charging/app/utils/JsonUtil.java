/*
 * Gson-backed helpers that share one Gson instance: parsing to a class, and JSON request bodies
 * built from maps.
 */
package com.galvenia.charging.app.utils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON 解析与请求体
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * Null for empty or malformed JSON.
     */
    public static <T> T parse(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody toBody(Map<String, Object> map) {
        // By default Gson skips map entries whose value is null, so those keys are absent from the
        // body.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GSON.toJson(map));
    }
}
