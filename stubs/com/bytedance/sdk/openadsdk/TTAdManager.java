// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): no ad service is reachable here,
// so every load ends, on the main thread, with the no-fill error (20001).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    public static final int ERROR_NO_FILL = 20001;

    public TTAdNative createAdNative(Context context) {
        // Every load fails with no fill; the real SDK fetches an ad.
        return (adSlot, listener) -> new Handler(Looper.getMainLooper())
                .post(() -> listener.onError(ERROR_NO_FILL, "no ad to fill slot " + adSlot.getCodeId()));
    }

    /** Nothing to ask: the stand-in needs no permission. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
