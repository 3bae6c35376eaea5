/*
 * Holds the reporter's settings: black and white lists, retry rules, interceptors, strategies, api
 * version, app key, product id and encryption options. ReportConfigBuilder collects values through
 * chained setters, and build copies them into a new config. During build the interceptor list is
 * split in two. Interceptors whose getThread is ThreadPoolType.MAIN move to
 * mainThreadInterceptors, followed by one ThreadMainInterceptor, and the rest stay in
 * interceptors. The black list, white list and strategy set are handed over by reference, not
 * copied.
 */
package com.q1.common.reporter.entity;

import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.interceptor.ThreadMainInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.thread.wheel.ThreadPoolType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 配置项
 */
public class ReportConfig {
    //是否启用黑名单
    private boolean isUsingBlack;
    //黑名单列表
    private HashSet<String> blackList;
    //是否启用白名单
    private boolean isUsingWhite;
    //白名单列表
    private HashSet<String> whiteList;
    //是否调试模式
    private boolean isDebug;
    //是否重试
    private boolean isRetry;
    //重试次数
    private int retryCount;
    //当前拦截器
    private List<ReportInterceptor> interceptors;
    //主线程拦截器
    private List<ReportInterceptor> mainThreadInterceptors = new ArrayList<>();
    //当前策略，可能为多个
    private HashSet<ReportStrategy> reportStrategies;
    //重试时间间隔
    private long retryIntervalMillis;
    //api版本
    private int apiVersion = 1;
    //应用密钥
    private String appKey;
    //产品id
    private String pid;
    //是否加密
    private boolean isEncryption;
    //加密密钥
    private String encryptionKey;

    public boolean isEncryption() {
        return isEncryption;
    }

    public void setEncryption(boolean encryption) {
        isEncryption = encryption;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public boolean isRetry() {
        return isRetry;
    }

    public void setRetry(boolean retry) {
        isRetry = retry;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getRetryIntervalMillis() {
        return retryIntervalMillis;
    }

    public void setRetryIntervalMillis(long retryIntervalMillis) {
        this.retryIntervalMillis = retryIntervalMillis;
    }

    public boolean isUsingBlack() {
        return isUsingBlack;
    }

    public void setUsingBlack(boolean usingBlack) {
        isUsingBlack = usingBlack;
    }

    public boolean isUsingWhite() {
        return isUsingWhite;
    }

    public void setUsingWhite(boolean usingWhite) {
        isUsingWhite = usingWhite;
    }

    /**
     * Returns the set that was given to the builder itself, not a copy.
     */
    public HashSet<String> getBlackList() {
        return blackList;
    }

    public void setBlackList(HashSet<String> blackList) {
        this.blackList = blackList;
    }

    public HashSet<String> getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(HashSet<String> whiteList) {
        this.whiteList = whiteList;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * After build this list holds only the interceptors not bound to the main thread; the
     * main-thread ones are read through getMainThreadInterceptors.
     */
    public List<ReportInterceptor> getInterceptors() {
        return interceptors;
    }

    /**
     * Stores the list as given and does not re-split out main-thread interceptors, which only
     * happens during build.
     */
    public void setInterceptors(List<ReportInterceptor> interceptors) {
        this.interceptors = interceptors;
    }

    /**
     * 将主线程拦截器分开保存
     */
    private void filterMainThreadInterceptors() {
        // Example: interceptors A (MAIN), B and C (other threads) end as interceptors [B, C] and
        // mainThreadInterceptors [A, ThreadMainInterceptor]. With no MAIN interceptor, the main
        // list stays empty.
        List<ReportInterceptor> reportInterceptors = new ArrayList<>();
        // Clearing first keeps a second call from appending duplicates to the main-thread list.
        mainThreadInterceptors.clear();
        // interceptors must be non-null here, so build needs a non-null list from the builder.
        for (ReportInterceptor interceptor : interceptors) {
            if (interceptor.getThread() == ThreadPoolType.MAIN) {
                mainThreadInterceptors.add(interceptor);
            } else {
                reportInterceptors.add(interceptor);
            }
        }
        // Swaps in a new list, so the builder's own list is left holding all the interceptors,
        // main-thread ones included.
        setInterceptors(reportInterceptors);
        if (mainThreadInterceptors.size() > 0) {
            // ThreadMainInterceptor is appended last, and only when at least one main-thread
            // interceptor exists.
            mainThreadInterceptors.add(new ThreadMainInterceptor());
        }
    }

    public HashSet<ReportStrategy> getReportStrategies() {
        return reportStrategies;
    }

    public void setReportStrategies(HashSet<ReportStrategy> reportStrategies) {
        this.reportStrategies = reportStrategies;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public List<ReportInterceptor> getMainThreadInterceptors() {
        return mainThreadInterceptors;
    }

    /**
     * Replaces the list built during build; no ThreadMainInterceptor is added here.
     */
    public void setMainThreadInterceptors(List<ReportInterceptor> mainThreadInterceptors) {
        this.mainThreadInterceptors = mainThreadInterceptors;
    }

    public static final class ReportConfigBuilder {

        private boolean isUsingBlack;
        private boolean isUsingWhite;
        /**
         * The lists and the strategy set start empty, so the add methods work without calling a
         * setter first.
         */
        private HashSet<String> blackList = new HashSet<>();
        private HashSet<String> whiteList = new HashSet<>();
        private boolean isDebug;
        private List<ReportInterceptor> interceptors = new ArrayList<>();
        private boolean isRetry;
        private int retryCount;
        private long retryIntervalMillis;
        private HashSet<ReportStrategy> reportStrategies = new HashSet<>();
        private int apiVersion = 1;
        private String appKey;
        private String pid;
        private boolean isEncryption;
        private String encryptionKey;

        public ReportConfigBuilder() {
        }

        public ReportConfigBuilder encryptionKey(String encryptionKey) {
            this.encryptionKey = encryptionKey;
            return this;
        }

        public ReportConfigBuilder isEncryption(boolean isEncryption) {
            this.isEncryption = isEncryption;
            return this;
        }

        /**
         * 是否开启重试机制
         *
         * @param isRetry
         * @return
         */
        public ReportConfigBuilder isRetry(boolean isRetry) {
            this.isRetry = isRetry;
            return this;
        }

        /**
         * 重试次数
         *
         * @param retryCount
         * @return
         */
        public ReportConfigBuilder retryCount(int retryCount) {
            // No range check: retryCount and retryIntervalMillis are stored as given, including
            // zero or negative values.
            this.retryCount = retryCount;
            return this;
        }

        /**
         * 重试间隔时间戳
         *
         * @param retryIntervalMillis
         * @return
         */
        public ReportConfigBuilder retryIntervalMillis(long retryIntervalMillis) {
            this.retryIntervalMillis = retryIntervalMillis;
            return this;
        }

        /**
         * 是否使用黑名单
         *
         * @param isUsingBlack
         * @return
         */
        public ReportConfigBuilder isUsingBlack(boolean isUsingBlack) {
            this.isUsingBlack = isUsingBlack;
            return this;
        }

        /**
         * 是否使用白名单
         *
         * @param isUsingWhite
         * @return
         */
        public ReportConfigBuilder isUsingWhite(boolean isUsingWhite) {
            this.isUsingWhite = isUsingWhite;
            return this;
        }

        /**
         * 采集黑名单
         *
         * @param blackList
         * @return
         */
        public ReportConfigBuilder blackList(HashSet<String> blackList) {
            // Stored by reference, so the built config shares this set and later changes to it
            // show through the config.
            this.blackList = blackList;
            return this;
        }

        /**
         * 采集白名单
         *
         * @param whiteList
         * @return
         */
        public ReportConfigBuilder whiteList(HashSet<String> whiteList) {
            this.whiteList = whiteList;
            return this;
        }


        public ReportConfigBuilder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        /**
         * 设置拦截器集合<br>
         * 注意！ 如果使用此方法请勿使用 addInterceptor() 方法。该方法会覆盖之前的。
         *
         * @param interceptors
         * @return
         */
        public ReportConfigBuilder interceptors(List<ReportInterceptor> interceptors) {
            // Replaces the current list and drops anything added earlier by addInterceptor; a
            // later addInterceptor writes into the list passed here.
            this.interceptors = interceptors;
            return this;
        }

        /**
         * 增加拦截器
         *
         * @param interceptor
         * @return
         */
        public ReportConfigBuilder addInterceptor(ReportInterceptor interceptor) {
            // Adds to whatever list is current. If interceptors(null) was called, this throws a
            // NullPointerException, unlike addStrategies.
            this.interceptors.add(interceptor);
            return this;
        }

        /**
         * 设置采集策略<br>
         * 注意！ 如果使用此方法请勿使用 addStrategies() 方法。该方法会覆盖之前的。
         *
         * @param reportStrategies
         * @return
         */
        public ReportConfigBuilder reportStrategies(HashSet<ReportStrategy> reportStrategies) {
            // Replaces the set and drops strategies added earlier; null is accepted, and
            // addStrategies then creates a new set.
            this.reportStrategies = reportStrategies;
            return this;
        }

        /**
         * 增加采集策略
         *
         * @param reportStrategy
         * @return
         */
        public ReportConfigBuilder addStrategies(ReportStrategy reportStrategy) {
            if (this.reportStrategies == null) {
                this.reportStrategies = new HashSet<>();
            }
            // Being a HashSet, adding an equal strategy twice keeps one entry.
            this.reportStrategies.add(reportStrategy);
            return this;
        }

        public ReportConfigBuilder apiVersion(int apiVersion) {
            this.apiVersion = apiVersion;
            return this;
        }

        public ReportConfigBuilder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public ReportConfigBuilder pid(String pid) {
            this.pid = pid;
            return this;
        }

        /**
         * Each call makes a new config, but the black list, white list and strategy set are not
         * copied, so configs built from one builder share them. The interceptor lists are not
         * shared, because filtering makes new ones.
         */
        public ReportConfig build() {
            ReportConfig reportConfig = new ReportConfig();
            reportConfig.setRetryCount(this.retryCount);
            reportConfig.setRetryIntervalMillis(this.retryIntervalMillis);
            reportConfig.setBlackList(this.blackList);
            reportConfig.setWhiteList(this.whiteList);
            reportConfig.setInterceptors(this.interceptors);
            // Must run after setInterceptors, because it splits the list just assigned; before
            // that the config's list is still null.
            reportConfig.filterMainThreadInterceptors();
            reportConfig.isRetry = this.isRetry;
            reportConfig.reportStrategies = this.reportStrategies;
            reportConfig.isDebug = this.isDebug;
            reportConfig.isUsingWhite = this.isUsingWhite;
            reportConfig.isUsingBlack = this.isUsingBlack;
            reportConfig.isEncryption = this.isEncryption;
            reportConfig.encryptionKey = this.encryptionKey;
            // apiVersion stays 1 unless the builder's apiVersion was called.
            reportConfig.apiVersion = this.apiVersion;
            reportConfig.pid = this.pid;
            reportConfig.appKey = this.appKey;
            return reportConfig;
        }
    }
}
