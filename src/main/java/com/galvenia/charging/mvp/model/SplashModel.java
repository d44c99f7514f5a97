/*
 * Splash screen model with no data methods of its own; it passes the repository manager to
 * BaseModel and, on destroy, runs the base cleanup first and then clears its Gson and Application
 * fields.
 */
package com.galvenia.charging.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.galvenia.charging.mvp.contract.SplashContract;

/**
 * @Description: 启动页的Model类
 */
@ActivityScope
public class SplashModel extends BaseModel implements SplashContract.Model {
    Gson mGson;
    Application mApplication;

    public SplashModel(IRepositoryManager mManager) {
        super(mManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
