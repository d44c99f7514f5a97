// Stand-in for MVPArms' RxLifecycleUtils (com.jess.arms): ends a stream when its activity is
// destroyed, through RxLifecycle.
package com.jess.arms.utils;

import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    /**
     * Only activity lifecycle providers pass here; MVPArms also accepts views providing a fragment
     * lifecycle.
     */
    public static <T> LifecycleTransformer<T> bindToLifecycle(IView view) {
        if (view instanceof ActivityLifecycleable) {
            return bindToLifecycle((ActivityLifecycleable) view);
        }
        throw new IllegalArgumentException("view isn't ActivityLifecycleable");
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(ActivityLifecycleable lifecycleable) {
        return RxLifecycleAndroid.bindActivity(lifecycleable.provideLifecycleSubject());
    }
}
