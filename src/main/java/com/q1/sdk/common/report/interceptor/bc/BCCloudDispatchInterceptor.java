/*
 * Applies the cloud hold-back of BaseCloudDispatchInterceptor on the BC platform with BC_USER as
 * its target, so the THINKING_SDK check never matches here and every held request registers a
 * replay listener.
 */
package com.q1.sdk.common.report.interceptor.bc;

import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.sdk.common.report.interceptor.BaseCloudDispatchInterceptor;

public class BCCloudDispatchInterceptor extends BaseCloudDispatchInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.BC_USER;
    }
}
