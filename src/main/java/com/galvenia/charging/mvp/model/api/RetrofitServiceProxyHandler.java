/*
 * Dynamic-proxy handler that forwards calls on a service interface to a Retrofit implementation,
 * which is created on first real use and then reused. Observable and Single results are wrapped in
 * defer, so the Retrofit service is only built and the real method only invoked when the stream is
 * subscribed, each time it is subscribed.
 */
package com.galvenia.charging.mvp.model.api;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import retrofit2.Retrofit;

public class RetrofitServiceProxyHandler implements InvocationHandler {
    /**
     * 被代理类的class
     */
    private Class<?> mServiceClass;
    /**
     * 真正的mRetrofitService
     */
    private Object mRetrofitService;
    private Retrofit mRetrofit;

    public RetrofitServiceProxyHandler(Retrofit retrofit, Class<?> interfaceClass) {
        mRetrofit = retrofit;
        mServiceClass = interfaceClass;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Return types are compared by identity, so any other type, including subclasses of these
        // two, is invoked at once below.
        if (method.getReturnType() == Observable.class) {
            return Observable.defer(() -> {
                return (Observable) method.invoke(getRetrofitService(), args);
            });
        } else if (method.getReturnType() == Single.class) {
            return Single.defer(() -> {
                return (Single) method.invoke(getRetrofitService(), args);
            });
        }
        return method.invoke(getRetrofitService(), args);
    }

    /**
     * The Retrofit implementation is created on the first forwarded call and kept for later calls.
     */
    private Object getRetrofitService() {
        if (mRetrofitService == null) {
            mRetrofitService = mRetrofit.create(mServiceClass);
        }
        return mRetrofitService;
    }
}
