/*
 * Passes every request on unchanged; the only effect is a warning log when the request's ext map
 * holds the "reportOnlyBc" key.
 */
package com.q1.sdk.common.report.interceptor.bc;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.Iterator;

public class BCParameterInterceptor implements ReportInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and mutable: reassigning it changes which ext key triggers the warning. Only the
     * key's presence is tested, so its value, even null, doesn't matter.
     */
    public static String reportOnlyBcExt = "reportOnlyBc";

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1208, new Class[]{Chain.class}, ReportResponse.class);
        if (patchProxy.isSupported) {
            return (ReportResponse) patchProxy.result;
        }
        ReportRequest request = chain.request();
        Iterator<ReportTarget> it = request.getReportTargets().iterator();
        while (it.hasNext()) {
            ReportTarget next = it.next();
            if (next == ReportTarget.THINKING_SDK) {
            }
            if (next != ReportTarget.BC_START && next == ReportTarget.BC_USER) {
            }
        }
        if (!existReportOnlyBcExt(request)) {
            return chain.proceed(request);
        }
        // This branch differs from the one above only by the warning; the same request, with all
        // its targets, still goes down the chain.
        Q1LogUtils.w(Q1Tag.Q1_REPORT, "当前事件只上报远山，不上报数数，event=" + request.getAction());
        return chain.proceed(request);
    }

    private boolean existReportOnlyBcExt(ReportRequest reportRequest) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{reportRequest}, this, changeQuickRedirect, false, 1209, new Class[]{ReportRequest.class}, Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
        return reportRequest.getReportExtMaps().containsKey(reportOnlyBcExt);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }
}
