/*
 * Base presenter that pairs a view with a model built by the subclass: the constructor hands the
 * view to BasePresenter, then stores initModel()'s result in model. Its two addSubscription
 * overloads mirror VBBaseActivity's, but tie each stream to mRootView's lifecycle and register it
 * through the inherited addDispose; only the Flowable one calls rxSubscriber.onStart.
 */
package com.galvenia.charging.mvp.base;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.galvenia.charging.app.rx.FlowableSwitchSchedulers;
import com.galvenia.charging.app.rx.RxSubscriber;
import com.galvenia.charging.app.rx.SwitchSchedulers;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 基类Presenter，所有Presenter的父类
 */
public abstract class VBBasePresenter<M extends IModel, V extends IView> extends BasePresenter<M, V> {
    protected M model;

    public VBBasePresenter(V rootView) {
        super(rootView);
        // initModel runs inside this constructor, before the subclass constructor body and field
        // initializers, so it must not rely on subclass fields.
        model = initModel();
    }

    protected <T> void addSubscription(Observable<T> observable, RxSubscriber<T> rxSubscriber) {
        Disposable d = observable
                .compose(new SwitchSchedulers<>())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(rxSubscriber::onSuccess, rxSubscriber::onError, rxSubscriber::onComplete);
        addDispose(d);
    }

    protected <T> void addSubscription(Flowable<T> flowable, RxSubscriber<T> rxSubscriber) {
        Disposable d = flowable
                .compose(new FlowableSwitchSchedulers<>())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doOnSubscribe(rxSubscriber::onStart)
                .subscribe(rxSubscriber::onSuccess, rxSubscriber::onError, rxSubscriber::onComplete);
        addDispose(d);
    }

    protected abstract M initModel();
}
