/*
 * Reporting strategy for the BC_START target that builds on BCCommonStrategy. It supplies only the
 * target and an address built by Router from Cmd.LOG_START_V2.
 */
package com.q1.sdk.common.report.strategy.bc;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.strategy.BCCommonStrategy;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.http.Router;

public class BCStartReportStrategy extends BCCommonStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.BC_START;
    }

    @Override
    public String getUrl() {
        // A redirect supporting index 1233 can replace the returned address.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1233, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // The address is built again on every call and not stored.
        return Router.makeUrl(Router.Cmd.LOG_START_V2);
    }
}
