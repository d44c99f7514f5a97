// Stand-in for AndroidAutoSize (me.jessyan.autosize): scales an activity's display density so
// that the screen width (or height) measures the given number of dp; cancelAdapt restores the
// system density. Activities marked CancelAdapt are left alone.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CancelAdapt;

public final class AutoSize {
    private AutoSize() {
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        // Unlike AndroidAutoSize, this stub checks CancelAdapt here and changes only the
        // activity's metrics; the library's adapt strategy makes that check and also sets the
        // application's metrics.
        if (activity instanceof CancelAdapt || sizeInDp <= 0) return;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int pixels = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        if (pixels <= 0) return;
        float density = pixels / sizeInDp;
        float fontScale = metrics.density == 0 ? 1 : metrics.scaledDensity / metrics.density;
        apply(metrics, density, density * fontScale);
    }

    public static void cancelAdapt(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        apply(activity.getResources().getDisplayMetrics(), system.density, system.scaledDensity);
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = Math.round(density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
