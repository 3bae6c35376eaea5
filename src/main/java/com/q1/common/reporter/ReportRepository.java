/*
 * Process-wide holder of reporter state, created lazily with double-checked locking. It holds the
 * init flag, the active ReportConfig, and a queue of requests made before init, which
 * ReportRetry.retryInitBeforeRequests drains. getConfig never returns null: it falls back to a
 * default when no config was set.
 */
package com.q1.common.reporter;

import com.q1.common.reporter.entity.ReportConfig;
import com.q1.common.reporter.entity.ReportRequest;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 数据存取层.
 */
public class ReportRepository {
    private static volatile ReportRepository sReportRepository;
    /**
     * A plain LinkedList with no locking; it is filled through addInitBeforeSdkReport and polled
     * on an IO thread by ReportRetry, so adds and polls must not overlap.
     */
    private final Queue<ReportRequest> initBeforeSdkReport = new LinkedList<>();
    private ReportConfig config;
    private boolean isInit = false;

    public static ReportRepository getInstance() {
        if (sReportRepository == null) {
            synchronized (ReportRepository.class) {
                if (sReportRepository == null) {
                    sReportRepository = new ReportRepository();
                }
            }
        }
        return sReportRepository;
    }

    public Queue<ReportRequest> getInitBeforeSdkReport() {
        return initBeforeSdkReport;
    }

    public void addInitBeforeSdkReport(ReportRequest entity) {
        initBeforeSdkReport.add(entity);
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public void setConfig(ReportConfig config) {
        this.config = config;
    }

    public ReportConfig getConfig() {
        // Each call without a set config builds a new default object, so changes made to the
        // returned object are not kept.
        return config == null ? defaultConfig() : config;
    }

    /**
     * 默认上报配置：
     * <p>
     * [ 失败重试开关, 黑名单开关, 白名单开关, 失败重试次数, 失败重试间隔时间 ]
     * default: { true, true, true, 3, 3000 }
     */
    private ReportConfig defaultConfig() {
        return new ReportConfig.ReportConfigBuilder()
                .isRetry(true)
                .isUsingBlack(true)
                .isUsingWhite(true)
                .retryCount(ReportConstants.DEFAULT_RETRY_COUNT)
                .retryIntervalMillis(ReportConstants.DEFAULT_RETRY_INTERVAL_MILLIS)
                .build();
    }
}
