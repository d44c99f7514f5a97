/*
 * Builds one shared Retrofit client for the mission and sign-in backend and hands out cached
 * implementations of its service interfaces. getInstance lazily creates the single manager. init
 * stores the Application, sets a cache factory and builds the OkHttp and Retrofit clients.
 * obtainRetrofitService then asks that Retrofit client for each interface once and keeps the
 * result in a cache made by the factory. All three fields are written by init and read by every
 * later obtainRetrofitService call.
 */
package com.galvenia.charging.mvp.model.api.service;

import android.app.Application;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.CacheType;
import com.jess.arms.integration.cache.IntelligentCache;
import com.jess.arms.integration.cache.LruCache;
import com.jess.arms.utils.Preconditions;
import com.galvenia.charging.mvp.model.api.Api;
import com.galvenia.charging.mvp.model.api.HttpLogginInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Same structure as ServiceManager but aimed at Api.APP_DOMAIN2, for HandleService (missions,
 * sign-in, personal center). init has to run before obtainRetrofitService, or mCacheFactory is
 * still null.
 */
public class MissionServiceManager {
    /**
     * Every service proxy created from this client shares its base URL, converters and OkHttp
     * settings.
     */
    Retrofit mRetrofit;
    Application mApplication;
    Cache.Factory mCacheFactory;
    private static MissionServiceManager instance;

    public static MissionServiceManager getInstance() {
        // The outer check lets callers skip the lock once the manager exists. The inner check,
        // inside the lock, stops two threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (MissionServiceManager.class) {
                if (instance == null) {
                    instance = new MissionServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain a manager.
     */
    private MissionServiceManager() {
    }

    /**
     * Running init again replaces the Retrofit client; services already cached keep the one they
     * were created with.
     */
    public void init(Application application) {
        this.mApplication = application;

        // The cache size is computed from mApplication when a cache is built, not when this lambda
        // is defined.
        mCacheFactory = type -> {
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
        // Connecting fails after 15 seconds; reading and writing each fail after 20 seconds.
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        // OkHttp may retry silently after certain connection failures, such as an unreachable
        // route.
        builder.retryOnConnectionFailure(true);
        //添加日志拦截器
        builder.addInterceptor(new HttpLogginInterceptor());

        Retrofit.Builder builder2 = new Retrofit.Builder();
        // If the system property charging.backend is set, it replaces Api.APP_DOMAIN2 as the base
        // URL. Retrofit throws here if the value is not a valid http or https URL, or if it has a
        // path that does not end in a slash.
        builder2.baseUrl(System.getProperty("charging.backend", Api.APP_DOMAIN2))
                .client(builder.build());
        // The RxJava2 adapter lets service methods return reactive types such as Observable. Gson
        // turns response bodies into entity classes.
        builder2.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        mRetrofit = builder2.build();

    }

    private Cache<String, Object> mCacheServiceCache;
    private Cache<String, Object> mRetrofitServiceCache;

    /**
     * 根据传入的 Service 获取 Retrofit 的实现,已创建的实例会被缓存
     */

    public <T> T obtainRetrofitService(Class<T> service) {
        // The lock covers lazy cache creation and the get-then-put, so racing callers never build
        // two instances of one interface.
        synchronized (this) {
            // Warning only; the service is still returned and calls proceed offline.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("请检查网络连接");
            }
            // Built on first use, not in init. Once built, the cache is kept even if init runs
            // again.
            if (mRetrofitServiceCache == null) {
                mRetrofitServiceCache = mCacheFactory.build(CacheType.RETROFIT_SERVICE_CACHE);
            }

            // Throws a NullPointerException with this message if the factory returned null.
            Preconditions.checkNotNull(mRetrofitServiceCache, "Cannot return null from a Cache.Factory#build(int) method");
            // Lookups use the canonical class name, so each interface has one cached instance
            // here.
            T retrofitService = (T) mRetrofitServiceCache.get(service.getCanonicalName());
            // On a miss, Retrofit creates a dynamic proxy, and it throws if service is not an
            // interface. If the cache has evicted an entry, a new proxy is simply created and
            // stored again.
            if (retrofitService == null) {
                retrofitService = mRetrofit.create(service);
                mRetrofitServiceCache.put(service.getCanonicalName(), retrofitService);
            }

            return retrofitService;
        }
    }

}
