/*
 * Reports a log request as the "log" event, carrying its tags and message in a log_detail extra.
 * log() drops requests without a stack trace or whose stack trace names ReportCall. It passes the
 * rest through the base class's SDK whitelist and gate checks. The normal path also enforces the
 * configured minimum level, while the whitelist path does not.
 */
package com.q1.common.logsys.interceptor.report;

import android.text.TextUtils;

import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.interceptor.LogInterceptor;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.core.ReportCall;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 处理上报日志，默认上报的平台为 BC_START 和 THINKING_SDK
 */
public class LogEventReport extends BaseLogReport {

    public static final String LOG_EVENT = "log";

    private static final ReportTarget[] LOG_EVENT_REPORT_TARGET = new ReportTarget[]
            {ReportTarget.BC_START, ReportTarget.THINKING_SDK};

    public LogEventReport(LogInterceptor.Chain chain) {
        super(chain);
    }

    @Override
    public void log() {
        String stackTrace = logRequest.getStackTrace();
        // Logs whose stack trace includes ReportCall come from within a report call, so they are
        // not reported again.
        if(TextUtils.isEmpty(stackTrace) || stackTrace.contains(ReportCall.class.getName())) {
            return;
        }
        reportSdkEvent(LOG_EVENT, logConfig, LOG_EVENT_REPORT_TARGET, logRequest);
    }

    @Override
    public void doReport() {
        reportLog(logRequest, logConfig);
    }

    @Override
    public void doReportFromBlackWhiteList(ReportTarget[] targets) {
        HashSet<Q1Tag> tags = logRequest.getTags();
        // log_detail is the tag array's text joined by a comma to the message, such as
        // "[TAG_A],message"; tag order follows the HashSet.
        ReportApi.action(LOG_EVENT)
                .ext("log_detail", Arrays.toString(tags.toArray()) + "," + logRequest.getMessage())
                .target(targets).track();
    }

    /**
     * 上报日志
     */
    private void reportLog(LogRequest logRequest, DeveloperConfig logConfig) {
        int minReportLevel = logConfig.getReportLevel();
        int requestLevel = logRequest.getLogLevel();
        // Requests below the configured minimum level are dropped: with a minimum of 3, a level-2
        // request is not reported.
        if (minReportLevel > requestLevel) {
            return;
        }
        HashSet<Q1Tag> tags = logRequest.getTags();
        ReportApi.action(LOG_EVENT)
                .ext("log_detail", Arrays.toString(tags.toArray()) + "," + logRequest.getMessage())
                .target(LOG_EVENT_REPORT_TARGET)
                .track();
    }
}
