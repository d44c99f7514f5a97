/*
 * Process-wide singleton that owns the Retrofit client for the news backend and hands out cached
 * service implementations. init builds the cache factory and the OkHttp and Retrofit clients.
 * obtainRetrofitService then creates each requested interface once and reuses it from a cache that
 * the factory builds on first use.
 */
package com.galvenia.charging.mvp.model.api;

import android.app.Application;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.CacheType;
import com.jess.arms.integration.cache.IntelligentCache;
import com.jess.arms.integration.cache.LruCache;
import com.jess.arms.utils.Preconditions;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Same structure as ServiceManager but aimed at Api.APP_DOMAIN_NEWS. init must run first, or
 * mCacheFactory is still null here.
 */
public class NewsServiceManager {
    /**
     * Replaced by each init; read by obtainRetrofitService when a service is first created.
     */
    Retrofit mRetrofit;
    Application mApplication;
    Cache.Factory mCacheFactory;
    private static NewsServiceManager instance;

    /**
     * Lazily creates the single instance; the inner null check under the class lock keeps two
     * racing callers from building two managers.
     */
    public static NewsServiceManager getInstance() {
        if (instance == null) {
            synchronized (NewsServiceManager.class) {
                if (instance == null) {
                    instance = new NewsServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain a manager.
     */
    private NewsServiceManager() {
    }

    /**
     * A repeated init swaps the Retrofit client, yet services cached earlier stay bound to the
     * previous one.
     */
    public void init(Application application) {
        this.mApplication = application;

        // mApplication is read when a cache is built, so it reflects the latest init.
        mCacheFactory = type -> {
            // The cache type id chooses the implementation; the size comes from the type's
            // calculateCacheSize for this application.
            int cacheTypeId = type.getCacheTypeId();
            //类型 2、3、4 使用 IntelligentCache
            if (cacheTypeId == 2 || cacheTypeId == 3 ||
                    cacheTypeId == 4) {
                return new IntelligentCache<>(type.calculateCacheSize(mApplication));
            }
            //其余类型使用 LruCache
            return new LruCache<>(type.calculateCacheSize(mApplication));
        };

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect timeout is 15 seconds; read and write timeouts are 20 seconds each.
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        // OkHttp may quietly retry after certain connection failures, such as a stale pooled
        // connection.
        builder.retryOnConnectionFailure(true);
        //添加日志拦截器
        builder.addInterceptor(new HttpLogginInterceptor());

        Retrofit.Builder builder2 = new Retrofit.Builder();
        // When the JVM system property charging.backend is set, it replaces Api.APP_DOMAIN_NEWS as
        // the base URL; Retrofit rejects a base URL whose path does not end in a slash.
        builder2.baseUrl(System.getProperty("charging.backend", Api.APP_DOMAIN_NEWS))
                .client(builder.build());
        // The RxJava2 adapter lets interface methods return Observable or Flowable, and the Gson
        // converter maps JSON bodies to and from the declared types.
        builder2.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        mRetrofit = builder2.build();

    }

    private Cache<String, Object> mCacheServiceCache;
    /**
     * Built from mCacheFactory on the first obtainRetrofitService call and kept for the manager's
     * life, across later inits.
     */
    private Cache<String, Object> mRetrofitServiceCache;

    /**
     * 根据传入的 Service 获取 Retrofit 的实现,已创建的实例会被缓存
     */

    public <T> T obtainRetrofitService(Class<T> service) {
        // Holding the lock keeps lazy cache creation and the check-then-put atomic, giving one
        // instance per interface.
        synchronized (this) {
            // Shows a warning only; the service is still handed back while offline.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("请检查网络连接");
            }
            if (mRetrofitServiceCache == null) {
                mRetrofitServiceCache = mCacheFactory.build(CacheType.RETROFIT_SERVICE_CACHE);
            }

            // Guards against a factory that returns null, failing with a clear message instead of
            // a later NullPointerException.
            Preconditions.checkNotNull(mRetrofitServiceCache, "Cannot return null from a Cache.Factory#build(int) method");
            // The canonical class name is the key, so each interface is created once per manager.
            T retrofitService = (T) mRetrofitServiceCache.get(service.getCanonicalName());
            if (retrofitService == null) {
                // Retrofit.create returns a proxy that implements the interface; passing a class
                // that is not an interface makes it throw IllegalArgumentException.
                retrofitService = mRetrofit.create(service);
                mRetrofitServiceCache.put(service.getCanonicalName(), retrofitService);
            }

            return retrofitService;
        }
    }

}
