// Stand-in for MVPArms' BaseService (com.jess.arms): a Service that calls init() when created.
package com.jess.arms.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Unlike MVPArms' BaseService, it registers with no EventBus and disposes no subscriptions in
 * onDestroy.
 */
public abstract class BaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    public abstract void init();
}
