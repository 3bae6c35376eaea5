/*
 * Immutable holder attached to a request as its tag, carrying the upload and download progress
 * listeners and a per-request config. Interceptors read these values back off the request.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.net.okhttp.config.RequestConfig;

/**
 * 请求的 tag：带上进度监听和单次请求配置，供 ProgressInterceptor 与 RetryTimeOutInterceptor 读取
 */
public class OkRequestTag {
    private final ProgressListener upLoadListener;
    private final ProgressListener downloadListener;
    private final RequestConfig config;

    /**
     * Arguments are stored exactly as given, with no null checks.
     */
    public OkRequestTag(ProgressListener upLoadListener, ProgressListener downloadListener, RequestConfig config) {
        this.upLoadListener = upLoadListener;
        this.downloadListener = downloadListener;
        this.config = config;
    }

    public ProgressListener getUpLoadListener() {
        return upLoadListener;
    }

    public ProgressListener getDownloadListener() {
        return downloadListener;
    }

    public RequestConfig getConfig() {
        return config;
    }
}
