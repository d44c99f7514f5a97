// Stand-in for MVPArms' ArmsUtils (com.jess.arms): starts activities from the top activity and
// shows messages as a Toast there.
package com.jess.arms.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jess.arms.base.BaseApplication;

public final class ArmsUtils {
    private ArmsUtils() {
    }

    /** Starts the intent from the top activity; without one, from the application in a new task. */
    public static void startActivity(Intent intent) {
        Activity top = BaseApplication.getTopActivity();
        if (top != null) {
            top.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context().startActivity(intent);
        }
    }

    /**
     * Shows a short Toast in this stub, where MVPArms shows a Snackbar on the top activity.
     */
    public static void snackbarText(String text) {
        Runnable show = () -> Toast.makeText(context(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    private static Context context() {
        Activity top = BaseApplication.getTopActivity();
        if (top != null) return top;
        if (BaseApplication.getApplication() != null) return BaseApplication.getApplication();
        try { // the running Application when it doesn't extend BaseApplication
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
