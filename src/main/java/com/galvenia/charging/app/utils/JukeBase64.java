package com.galvenia.charging.app.utils;

import android.util.Base64;

/**
 * AESUtil 使用的 Base64：标准字母表，不换行
 */
public class JukeBase64 {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
