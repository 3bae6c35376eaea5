/*
 * Runs the BcReportEventCheck parameter and event checks on requests bound for BC_START or
 * BC_USER, then passes the original request on unchanged; requests for other targets go straight
 * through.
 */
package com.q1.sdk.common.report.interceptor.bc;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.report.BcReportEventCheck;

public class BCActionDispatchInterceptor implements ReportInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1206, new Class[]{Chain.class}, ReportResponse.class);
        if (patchProxy.isSupported) {
            return (ReportResponse) patchProxy.result;
        }
        ReportRequest request = chain.request();
        if (isBcReport(request)) {
            // A new ReportRequest is built from the same params, ext, action and targets and
            // handed to the checks, while the chain still proceeds with the original request
            // object.
            ReportRequest build = new ReportRequest.Builder().params(request.getParamsMaps()).ext(request.getReportExtMaps()).action(request.getAction()).target(request.getReportTargets()).build();
            BcReportEventCheck.checkParams(build);
            // The checks return nothing used here, so the request proceeds whatever they find.
            BcReportEventCheck.checkEvent(build);
        }
        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }

    private boolean isBcReport(ReportRequest reportRequest) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{reportRequest}, this, changeQuickRedirect, false, 1207, new Class[]{ReportRequest.class}, Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
        for (ReportTarget reportTarget : reportRequest.getReportTargets()) {
            // The first BC_START or BC_USER target decides the result; an empty target list gives
            // false.
            if (reportTarget == ReportTarget.BC_START || reportTarget == ReportTarget.BC_USER) {
                return true;
            }
        }
        return false;
    }
}
