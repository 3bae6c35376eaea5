/*
 * Holds one OkHttpClient for the whole process and hands out a fresh request builder per call.
 * initClient replaces the shared instance with one wrapping the given client. getInstance creates
 * a default instance lazily if none exists yet. The builder factories are static and do not read
 * the instance themselves.
 */
package com.q1.common.util;

import com.q1.common.lib.okhttp3.OkHttpClient;
import com.q1.common.net.okhttp.builder.GetBuilder;
import com.q1.common.net.okhttp.builder.PatchBuilder;
import com.q1.common.net.okhttp.builder.PatchJsonBuilder;
import com.q1.common.net.okhttp.builder.PostFormBuilder;
import com.q1.common.net.okhttp.builder.PostJsonBuilder;
import com.q1.common.net.okhttp.builder.PostStringBuilder;
import com.q1.common.net.okhttp.config.RequestConfig;
import com.q1.common.net.okhttp.interceptor.LoggerInterceptor;
import com.q1.common.net.okhttp.interceptor.ProgressInterceptor;
import com.q1.common.net.okhttp.interceptor.RetryTimeOutInterceptor;

import java.util.concurrent.TimeUnit;

/**
 * OkHttp 工具类：持有共享的 OkHttpClient，并提供各类请求的构建器。
 * 默认客户端带日志、单次请求超时与重试、进度三个拦截器。
 */
public class OkHttpUtils {

    /**
     * volatile, so getInstance's unlocked null check sees a fully built instance.
     */
    private static volatile OkHttpUtils sInstance;
    private final OkHttpClient mOkHttpClient;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            // Connect, read and write all use DEFAULT_MILLISECONDS. The application interceptors
            // run in the order they are added: logger, retry-timeout, then progress.
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(RequestConfig.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .readTimeout(RequestConfig.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .writeTimeout(RequestConfig.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .addInterceptor(new LoggerInterceptor())
                    .addInterceptor(new RetryTimeOutInterceptor())
                    .addInterceptor(new ProgressInterceptor())
                    .build();
        } else {
            // A supplied client is used as is, and none of the default interceptors are added to
            // it.
            mOkHttpClient = okHttpClient;
        }
    }

    /**
     * 设置共享的客户端，null 时使用默认客户端
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        // Always replaces the instance, even when one already exists; code holding the old
        // instance keeps using the old client.
        synchronized (OkHttpUtils.class) {
            sInstance = new OkHttpUtils(okHttpClient);
            return sInstance;
        }
    }

    public static OkHttpUtils getInstance() {
        // Only the first caller creates the default, and an instance already set by initClient is
        // kept.
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtils(null);
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Each call returns a new builder, so builders are never shared between requests.
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostJsonBuilder postJson() {
        return new PostJsonBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static PatchBuilder patch() {
        return new PatchBuilder();
    }

    public static PatchJsonBuilder patchJson() {
        return new PatchJsonBuilder();
    }
}
