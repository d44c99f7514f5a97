/*
 * Observable counterpart of FlowableSwitchSchedulers: used with compose, upstream subscription
 * runs on the io scheduler and every emission, error and completion arrives on the main thread.
 */
package com.galvenia.charging.app.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 在 io 线程请求，在主线程回调
 */
public class SwitchSchedulers<T> implements ObservableTransformer<T, T> {
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
