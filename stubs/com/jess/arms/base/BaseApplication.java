// Stand-in for MVPArms' BaseApplication (com.jess.arms): keeps the live activities (the last
// resumed on top, for ArmsUtils) and publishes each ActivityLifecycleable activity's lifecycle
// events into its provideLifecycleSubject() for RxLifecycle.
package com.jess.arms.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * MVPArms' BaseApplication hands its lifecycle to an AppDelegate and offers getAppComponent for
 * Dagger; this stub builds no AppComponent and tracks activities and RxLifecycle events itself.
 */
public class BaseApplication extends Application {
    private static final List<Activity> ACTIVITIES = new CopyOnWriteArrayList<>();
    private static Application sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        ACTIVITIES.clear();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.add(activity);
                emit(activity, ActivityEvent.CREATE);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                emit(activity, ActivityEvent.START);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ACTIVITIES.remove(activity);
                ACTIVITIES.add(activity);
                emit(activity, ActivityEvent.RESUME);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                emit(activity, ActivityEvent.PAUSE);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                emit(activity, ActivityEvent.STOP);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
                emit(activity, ActivityEvent.DESTROY);
            }
        });
    }

    private static void emit(Activity activity, ActivityEvent event) {
        if (activity instanceof ActivityLifecycleable) {
            ((ActivityLifecycleable) activity).provideLifecycleSubject().onNext(event);
        }
    }

    /** The last resumed (else last created) activity that is not destroyed, or null. */
    public static Activity getTopActivity() {
        int size = ACTIVITIES.size();
        return size == 0 ? null : ACTIVITIES.get(size - 1);
    }

    /** The running BaseApplication, or null while none was created. */
    public static Application getApplication() {
        return sApplication;
    }
}
