// Stand-in for MVPArms' cache types (com.jess.arms): each type sizes its cache from the memory
// class of the device.
package com.jess.arms.integration.cache;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Only one type here; MVPArms also has extras, activity and fragment cache types.
 */
public enum CacheType {
    /** Retrofit service proxies, one per interface. */
    RETROFIT_SERVICE_CACHE(0, 150, 0.0008f);

    private final int id;
    private final int maxSize;
    private final float memoryShare;

    CacheType(int id, int maxSize, float memoryShare) {
        this.id = id;
        this.maxSize = maxSize;
        this.memoryShare = memoryShare;
    }

    public int getCacheTypeId() {
        return id;
    }

    /** One entry per kilobyte of the given share of the app's memory class, at most maxSize. */
    public int calculateCacheSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClassKb = (am == null ? 16 : am.getMemoryClass()) * 1024;
        return Math.max(1, Math.min(maxSize, (int) (memoryClassKb * memoryShare)));
    }
}
