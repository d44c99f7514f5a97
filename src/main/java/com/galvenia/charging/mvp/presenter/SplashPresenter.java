/*
 * Gives the base presenter the view passed to the constructor and a SplashModel created in
 * initModel; every other behaviour is inherited from VBBasePresenter.
 */
package com.galvenia.charging.mvp.presenter;

import com.galvenia.charging.mvp.base.VBBasePresenter;
import com.galvenia.charging.mvp.contract.SplashContract;
import com.galvenia.charging.mvp.model.SplashModel;

/**
 * 启动页的Presenter
 */
public class SplashPresenter extends VBBasePresenter<SplashContract.Model, SplashContract.View> {

    public SplashPresenter(SplashContract.View rootView) {
        super(rootView);
    }

    /**
     * 启动页的 Model 不经仓库取数据
     */
    @Override
    protected SplashContract.Model initModel() {
        return new SplashModel(null);
    }
}
