/*
 * Process-wide singleton that builds one Retrofit client and hands out cached service
 * implementations. init must run first: it stores the Application, sets the cache factory, and
 * configures OkHttp with timeouts, connection retry and a logging interceptor.
 * obtainRetrofitService then lazily builds the service cache through that factory and returns one
 * implementation per interface, keyed by its canonical name.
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

public class ServiceManager {
    Retrofit mRetrofit;
    Application mApplication;
    Cache.Factory mCacheFactory;
    private static ServiceManager instance;

    /**
     * Double-checked creation: the second null test inside the lock keeps two threads from both
     * constructing an instance.
     */
    public static ServiceManager getInstance() {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    private ServiceManager() {
    }

    public void init(Application application) {
        this.mApplication = application;

        // The size is computed from mApplication only when build is called, so the field must
        // still hold the Application at that point.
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

        // These timeouts apply to every service from this manager, since all of them share this
        // one client.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        //添加日志拦截器
        builder.addInterceptor(new HttpLogginInterceptor());

        Retrofit.Builder builder2 = new Retrofit.Builder();
        // When the system property charging.backend is set it replaces APP_DOMAIN as the base URL;
        // Retrofit rejects a base URL that does not end with a slash.
        builder2.baseUrl(System.getProperty("charging.backend", Api.APP_DOMAIN))
                .client(builder.build());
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
        // Locking on this makes cache creation and the get-then-put check atomic, so each
        // interface gets a single implementation.
        synchronized (this) {
            // Being offline only shows a toast; the service is still built or fetched and
            // returned.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("请检查网络连接");
            }
            if (mRetrofitServiceCache == null) {
                mRetrofitServiceCache = mCacheFactory.build(CacheType.RETROFIT_SERVICE_CACHE);
            }

            Preconditions.checkNotNull(mRetrofitServiceCache, "Cannot return null from a Cache.Factory#build(int) method");
            // For example, AccountService is keyed as
            // com.galvenia.charging.mvp.model.api.service.AccountService; on a miss the
            // implementation is created and stored under that key.
            T retrofitService = (T) mRetrofitServiceCache.get(service.getCanonicalName());
            if (retrofitService == null) {
                retrofitService = mRetrofit.create(service);
                mRetrofitServiceCache.put(service.getCanonicalName(), retrofitService);
            }

            return retrofitService;
        }
    }
}
