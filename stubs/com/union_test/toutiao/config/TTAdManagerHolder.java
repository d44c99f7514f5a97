// Stand-in for the Pangle demo's TTAdManagerHolder (com.union_test.toutiao): holds the one ad manager.
package com.union_test.toutiao.config;

import com.bytedance.sdk.openadsdk.TTAdManager;

public final class TTAdManagerHolder {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdManagerHolder() {
    }

    /**
     * Needs no init here, unlike the demo's get().
     */
    public static TTAdManager get() {
        return MANAGER;
    }
}
