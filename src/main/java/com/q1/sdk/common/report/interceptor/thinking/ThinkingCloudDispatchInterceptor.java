package com.q1.sdk.common.report.interceptor.thinking;

import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.sdk.common.report.interceptor.BaseCloudDispatchInterceptor;

/**
 * Uses the shared cloud dispatch, but only for the THINKING platform and always toward the
 * THINKING_SDK target.
 */
public class ThinkingCloudDispatchInterceptor extends BaseCloudDispatchInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.THINKING;
    }

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_SDK;
    }
}
