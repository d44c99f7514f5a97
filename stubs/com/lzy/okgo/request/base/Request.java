// Stand-in for OkGo (com.lzy.okgo): a request built by chained calls and run by execute(), which
// calls the Callback back on the main thread; reading the body reports download progress (at
// most every 200 ms, and at the end). A cancelled request calls back nothing more.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder method(okhttp3.Request.Builder builder);

    /**
     * Sends only the URL and tag; OkGo's execute also applies headers, params, cache mode and
     * retries.
     */
    public void execute(Callback<T> callback) {
        Call call = OkGo.getInstance().getOkHttpClient().newCall(method(new okhttp3.Request.Builder().url(url)).tag(tag).build());
        onMain(call, () -> callback.onStart(this));
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMain(call, () -> {
                    callback.onError(new Response<>(null, e, -1));
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try (okhttp3.Response response = withProgress(call, raw, callback)) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    T body = callback.convertResponse(response);
                    onMain(call, () -> {
                        callback.onSuccess(new Response<>(body, null, raw.code()));
                        callback.onFinish();
                    });
                } catch (Throwable t) {
                    onMain(call, () -> {
                        callback.onError(new Response<>(null, t, raw.code()));
                        callback.onFinish();
                    });
                }
            }
        });
    }

    private okhttp3.Response withProgress(Call call, okhttp3.Response raw, Callback<T> callback) {
        ResponseBody body = raw.body();
        if (body == null) return raw;
        long total = body.contentLength();
        ForwardingSource counting = new ForwardingSource(body.source()) {
            long current;
            long lastTime = System.currentTimeMillis();
            long lastSize;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long n = super.read(sink, byteCount);
                if (n > 0) current += n;
                long now = System.currentTimeMillis();
                if (now - lastTime >= 200 || n == -1) {
                    Progress progress = new Progress();
                    progress.url = url;
                    progress.tag = tag;
                    progress.totalSize = total;
                    progress.currentSize = current;
                    progress.fraction = total > 0 ? (float) current / total : 0;
                    progress.speed = (current - lastSize) * 1000 / Math.max(1, now - lastTime);
                    lastTime = now;
                    lastSize = current;
                    onMain(call, () -> callback.downloadProgress(progress));
                }
                return n;
            }
        };
        return raw.newBuilder().body(ResponseBody.create(body.contentType(), total, Okio.buffer(counting))).build();
    }

    private static void onMain(Call call, Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!call.isCanceled()) r.run();
        });
    }
}
