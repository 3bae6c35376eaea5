/*
 * Reports an event that the caller built through LogRequest.ReportBuilder, choosing the base-class
 * rule set by where the event came from. SDK events take the whitelist path and game events the
 * blacklist path, each with the action and target list copied from the builder at construction.
 * Any other source is only logged as an error and nothing is reported. Both report paths end in
 * reportEvent, which builds a ReportApi request from the builder's action, params, extras and
 * current targets.
 */
package com.q1.common.logsys.interceptor.report;

import android.util.Log;

import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.interceptor.LogInterceptor;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.callback.ReportCallback;
import com.q1.common.reporter.entity.ReportRequest;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 事件上报的处理
 */
public class ReportEventReport extends BaseLogReport {

    private final String reportAction;
    private final ReportTarget[] reportTargets;

    public ReportEventReport(LogInterceptor.Chain chain) {
        super(chain);
        LogRequest.ReportBuilder reportBuilder = logRequest.getReportBuilder();
        reportAction = reportBuilder.getAction();
        // The targets are copied here, before any whitelist or blacklist step replaces the
        // builder's targets.
        reportTargets = reportBuilder.getReportTargets().toArray(new ReportTarget[]{});
    }

    @Override
    public void log() {
        switch (reportFrom) {
            case FROM_SDK:
                reportSdkEvent(reportAction, logConfig, reportTargets, logRequest);
                break;
            case FROM_GAME:
                reportGameEvent(reportAction, logConfig, reportTargets);
                break;
            default:
                //外部调用未设置上报来源
                Log.e(Q1Tag.Q1SDK_Android.name(), "上报事件：" + reportAction + " 未区分上报来源，请检查");
        }
    }

    @Override
    public void doReport() {
        reportEvent(logRequest.getReportBuilder());
    }

    @Override
    public void doReportFromBlackWhiteList(ReportTarget[] targets) {
        LogRequest.ReportBuilder reportBuilder = logRequest.getReportBuilder();
        HashSet<ReportTarget> replaceTargets = new HashSet<>(Arrays.asList(targets));
        // Replaces the targets on the shared builder itself. reportEvent reads its targets from
        // the builder, so it sends only to the filtered set.
        reportBuilder.targetReplace(replaceTargets);
        reportEvent(reportBuilder);
    }

    private void reportEvent(LogRequest.ReportBuilder reportBuilder) {
        ReportRequest.Builder reportBuild = ReportApi.action(reportBuilder.getAction()) //上报事件id
                .params(reportBuilder.getParamsMaps()) //上报的参数
                .ext(reportBuilder.getReportExtMaps())
                .target(reportBuilder.getReportTargets());

        ReportCallback reportCallback = reportBuilder.getReportCallback();
        // The callback is optional; without one the request is tracked with no completion
        // callback.
        if (reportCallback == null) {
            reportBuild.track();
        } else {
            reportBuild.track(reportCallback);
        }
    }

}
