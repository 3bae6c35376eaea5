/*
 * Holds per-request timeouts, a time unit, a retry count and progress listeners. It can be created
 * only through the nested RequestConfigBuilder because the constructor is private, and it exposes
 * no setters.
 */
package com.q1.common.net.okhttp.config;

import com.q1.common.net.okhttp.body.ProgressListener;

import java.util.concurrent.TimeUnit;

public class RequestConfig {
    //默认超时设置
    public static final int DEFAULT_MILLISECONDS = 10000;
    /**
     * These are paired with timeUnit; by default each is 10000 in milliseconds.
     */
    private int readTimeOut;
    private int writeTimeOut;
    private int connTimeOut;
    //最大重试次数
    private int maxRetry;
    //上传、下载进度监听器
    protected ProgressListener upLoadListener;
    /**
     * The listeners have no getters here and are reached as protected fields.
     */
    protected ProgressListener downloadListener;
    //时间单位
    private TimeUnit timeUnit;


    private RequestConfig() {
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public int getWriteTimeOut() {
        return writeTimeOut;
    }

    public int getConnTimeOut() {
        return connTimeOut;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public static final class RequestConfigBuilder {
        private int readTimeOut;
        private int writeTimeOut;
        private int connTimeOut;
        private int maxRetry;
        private ProgressListener upLoadListener;
        private TimeUnit timeUnit;
        private ProgressListener downloadListener;

        /**
         * Starts every timeout at DEFAULT_MILLISECONDS with a millisecond unit; maxRetry starts at
         * 0 and both listeners at null unless they are set.
         */
        private RequestConfigBuilder() {
            this.readTimeOut = DEFAULT_MILLISECONDS;
            this.writeTimeOut = DEFAULT_MILLISECONDS;
            this.connTimeOut = DEFAULT_MILLISECONDS;
            this.timeUnit = TimeUnit.MILLISECONDS;
        }

        public static RequestConfigBuilder builderRequestConfig() {
            return new RequestConfigBuilder();
        }

        public RequestConfigBuilder maxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
            return this;
        }

        public RequestConfigBuilder readTimeOut(int readTimeOut) {
            this.readTimeOut = readTimeOut;
            return this;
        }

        public RequestConfigBuilder writeTimeOut(int writeTimeOut) {
            this.writeTimeOut = writeTimeOut;
            return this;
        }

        public RequestConfigBuilder connTimeOut(int connTimeOut) {
            this.connTimeOut = connTimeOut;
            return this;
        }

        /**
         * Changes only the unit, not the values: timeUnit(SECONDS) on its own pairs the default
         * 10000 with seconds.
         */
        public RequestConfigBuilder timeUnit(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            return this;
        }

        public RequestConfigBuilder upLoadListener(ProgressListener upLoadListener) {
            this.upLoadListener = upLoadListener;
            return this;
        }

        public RequestConfigBuilder downloadListener(ProgressListener downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        /**
         * Copies each builder field into a fresh config, so later builder calls do not alter
         * configs already built, and one builder can build several.
         */
        public RequestConfig build() {
            RequestConfig requestConfig = new RequestConfig();
            requestConfig.readTimeOut = this.readTimeOut;
            requestConfig.writeTimeOut = this.writeTimeOut;
            requestConfig.connTimeOut = this.connTimeOut;
            requestConfig.maxRetry = this.maxRetry;
            requestConfig.upLoadListener = this.upLoadListener;
            requestConfig.timeUnit = this.timeUnit;
            requestConfig.downloadListener = this.downloadListener;
            return requestConfig;
        }
    }
}
