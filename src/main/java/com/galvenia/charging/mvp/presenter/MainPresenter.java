/*
 * Gives the base presenter the view passed to the constructor and a MainModel created in
 * initModel; every other behaviour is inherited from VBBasePresenter.
 */
package com.galvenia.charging.mvp.presenter;

import com.galvenia.charging.mvp.base.VBBasePresenter;
import com.galvenia.charging.mvp.contract.MainContract;
import com.galvenia.charging.mvp.model.MainModel;

/**
 * 主页面的Presenter
 */
public class MainPresenter extends VBBasePresenter<MainContract.Model, MainContract.View> {

    public MainPresenter(MainContract.View rootView) {
        super(rootView);
    }

    /**
     * 主页面的 Model 不经仓库取数据
     */
    @Override
    protected MainContract.Model initModel() {
        return new MainModel(null);
    }
}
