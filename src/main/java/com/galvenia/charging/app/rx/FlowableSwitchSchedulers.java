/*
 * Flowable transformer used with compose: subscription and upstream work run on the io pool, while
 * items, errors and completion arrive on the Android main thread.
 */
package com.galvenia.charging.app.rx;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 在 io 线程执行，在主线程回调
 */
public class FlowableSwitchSchedulers<T> implements FlowableTransformer<T, T> {
    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
