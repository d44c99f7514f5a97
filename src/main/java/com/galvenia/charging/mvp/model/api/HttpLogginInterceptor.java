/*
 * Application interceptor that writes each call's method, URL, request body, status code and
 * response body to the debug log under the tag HttpLog.
 */
package com.galvenia.charging.mvp.model.api;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * 打印每个请求的地址、请求体、状态码和响应体
 */
public class HttpLogginInterceptor implements Interceptor {
    private static final String TAG = "HttpLog";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String body = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            // The body is written into a separate Buffer to read it as text, and the original
            // request is then sent on.
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        Log.d(TAG, request.method() + " " + request.url() + " " + body);
        Response response = chain.proceed(request);
        // peekBody copies at most 1 MiB without consuming the response, so the caller still reads
        // the full body.
        ResponseBody responseBody = response.peekBody(1024 * 1024);
        Log.d(TAG, response.code() + " " + request.url() + " " + responseBody.string());
        return response;
    }
}
