/*
 * Holds one OkHttpClient with 60-second timeouts and a logging interceptor. From it, it builds
 * Retrofit service proxies that parse with Gson and return RxJava 2 Observables. Each service's
 * base URL comes from UrlUtils, keyed by the interface class. getInstance must be called first,
 * and it creates the shared client on first use.
 */
package com.renvenix.bossassistant.network.retrofitService;

import android.util.Log;

import com.assistant.core.util.LogUtils;
import com.assistant.core.util.UrlUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit请求
 *
 */
public class RetrofitClient {
    /**
     * In seconds. Connect, read and write each get this limit separately.
     */
    public static final int TIME_OUT = 60;

    public static RetrofitClient INSTANCE;
    public OkHttpClient client;

    public RetrofitClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        LogUtils.log(Log.ERROR, null, "RetrofitLog", "retrofitBack = " + message);
                    }
                });
        // With level NONE the interceptor logs nothing, so the logger above is not called until
        // the level is raised.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //将拦截器加入到builder中创建OkHttpClient
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.addInterceptor(loggingInterceptor);
        client = builder.build();
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards, so every service
     * shares one client and its connection pool.
     */
    public static RetrofitClient getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RetrofitClient();
        }
        return INSTANCE;
    }

    /**
     * 获取接口方法
     *
     * @param apiClass 接口类
     * @param <T>      泛型T(接口类型)
     * @return 接口api
     */
    public <T> T getService(Class<T> apiClass) {
        // The base URL is looked up by interface class, so each service can have its own base path
        // while reusing one client.
        return getRetrofit(UrlUtils.getBaseUrl(apiClass)).create(apiClass);
    }

    /**
     * 通过url获取Retrofit
     *
     * @param url 主机url
     * @return 返回服务对象
     */
    public Retrofit getRetrofit(String url) {
        // A new Retrofit is built on each call, but all share the same client, so the timeouts and
        // interceptor apply to every service. The base URL must end with "/" for Retrofit to
        // accept it.
        return new Retrofit.Builder().client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(url)
                .build();
    }
}
