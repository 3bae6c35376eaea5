/*
 * Entry point of the reporter. init marks the repository initialised, starts the time base and
 * stores the config before the database retry poll and the replay of pre-init requests, which both
 * read that config. action starts building a ReportRequest.
 */
package com.q1.common.reporter;

import com.q1.common.reporter.entity.ReportConfig;
import com.q1.common.reporter.entity.ReportRequest;

/**
 * 上报API.
 */
public class ReportApi {

    /**
     * 初始化上报
     */
    public static void init(ReportConfig config) {
        ReportRepository.getInstance().setInit(true);
        TimeSync.getInstance().init();
        ReportRepository.getInstance().setConfig(config);
        ReportRetry.getInstance().enqueueDBEvents();
        ReportRetry.getInstance().retryInitBeforeRequests();
    }

    public static ReportRequest.Builder action(String action) {
        return new ReportRequest.Builder().action(action);
    }

}
