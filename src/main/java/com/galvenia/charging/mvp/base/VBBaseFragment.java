/*
 * Lifecycle order matters here. onAttach stores the host before any view exists. onViewCreated
 * creates the presenter before initData, so initData sees bound views and a presenter.
 * onDestroyView releases the ButterKnife bindings, and onDestroy tears down the presenter and
 * clears every subscription collected in mCompositeDisposable. addSubscription moves work to the
 * io pool and results to the main thread before collecting the disposable.
 */
package com.galvenia.charging.mvp.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galvenia.charging.app.rx.FlowableSwitchSchedulers;
import com.galvenia.charging.app.rx.RxSubscriber;
import com.galvenia.charging.app.rx.SwitchSchedulers;
import com.jess.arms.mvp.IPresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基类Fragment：加载 getLayoutId 的布局并绑定 ButterKnife，再初始化 presenter 和数据；
 * 跳转、登录和加载框交给所在的 VBBaseActivity。
 */
public abstract class VBBaseFragment<P extends IPresenter> extends Fragment {
    protected P mPresenter;
    protected Activity mContext;
    private Unbinder mUnbinder;
    protected CompositeDisposable mCompositeDisposable;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; the forwarding helpers below further
        // require a VBBaseActivity.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = initPresenter();
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound as soon as the view is destroyed, while the presenter lives on until
        // onDestroy.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
        // clear disposes every collected subscription, so no result is delivered to the fragment
        // after it is destroyed.
        unDispose();
    }

    public void addDispose(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void unDispose() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    protected <T> void addSubscription(Observable<T> observable, RxSubscriber<T> rxSubscriber) {
        // Unlike the Flowable overload, this one never calls onStart; success, error and
        // completion map onto RxSubscriber's methods.
        addDispose(observable.compose(new SwitchSchedulers<>())
                .subscribe(rxSubscriber::onSuccess, rxSubscriber::onError, rxSubscriber::onComplete));
    }

    protected <T> void addSubscription(Flowable<T> flowable, RxSubscriber<T> rxSubscriber) {
        // onStart receives the Subscription when subscribe is called, before any item is
        // delivered.
        addDispose(flowable.compose(new FlowableSwitchSchedulers<>())
                .doOnSubscribe(rxSubscriber::onStart)
                .subscribe(rxSubscriber::onSuccess, rxSubscriber::onError, rxSubscriber::onComplete));
    }

    /**
     * These helpers cast the host to VBBaseActivity and throw ClassCastException for any other
     * activity.
     */
    public void dismissLoading() {
        ((VBBaseActivity) mContext).dismissLoading();
    }

    public void gotoLogin() {
        ((VBBaseActivity) mContext).gotoLogin();
    }

    public void gotoLogin(Bundle bundle) {
        ((VBBaseActivity) mContext).gotoLogin(bundle);
    }

    public void openActivity(Class<?> pClass) {
        ((VBBaseActivity) mContext).openActivity(pClass);
    }

    public void openActivity(Class<?> pClass, Bundle bundle) {
        ((VBBaseActivity) mContext).openActivity(pClass, bundle);
    }

    /**
     * 也会从网页的 JS 线程调用，所以切回主线程
     */
    public void closeSelf() {
        mContext.runOnUiThread(() -> ((VBBaseActivity) mContext).closeSelf());
    }

    /**
     * Supplied by subclasses: the layout inflated in onCreateView, the presenter made in
     * onViewCreated, and the setup run right after it.
     */
    protected abstract int getLayoutId();

    protected abstract P initPresenter();

    protected abstract void initData(@Nullable Bundle savedInstanceState);
}
