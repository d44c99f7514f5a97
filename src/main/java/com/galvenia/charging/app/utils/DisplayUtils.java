/*
 * Size helpers that read Resources.getSystem, so they reflect the device display rather than any
 * app-level configuration.
 */
package com.galvenia.charging.app.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸与 dp 换算（按系统的屏幕参数）
 */
public class DisplayUtils {

    public static int dip2px(float dpValue) {
        // Rounds by adding 0.5 before truncating: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidthPx() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPx() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
