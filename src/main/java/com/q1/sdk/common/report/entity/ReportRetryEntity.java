/*
 * Pairs one ReportRequest with the wall-clock time in milliseconds at which this wrapper was
 * created. Both fields are final, so an instance never changes once constructed.
 */
package com.q1.sdk.common.report.entity;

import com.q1.common.reporter.entity.ReportRequest;
import com.q1.meituan.robust.ChangeQuickRedirect;

public class ReportRetryEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The field initializer runs as part of construction, so this is the creation time, not the
     * time the request is sent.
     */
    private final long reportTime = System.currentTimeMillis();
    private final ReportRequest reportRequest;

    public ReportRetryEntity(ReportRequest reportRequest) {
        this.reportRequest = reportRequest;
    }

    public long getReportTime() {
        return reportTime;
    }

    public ReportRequest getReportRequest() {
        return reportRequest;
    }
}
