/*
 * Report callback tied to one stored crash row. When a report to any target other than
 * THINKING_SDK succeeds, it deletes that row from CrashDatabaseAdapter so the crash is not sent
 * again. A failure leaves the row stored, so retryCrashReport resends it later.
 */
package com.q1.sdk.common.apm;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.callback.DefaultReportCallback;
import com.q1.common.reporter.core.ReportCall;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class CrashEventReportCallback extends DefaultReportCallback {
    public static com.q1.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    /**
     * Row id from CrashDatabaseAdapter.insert, or the id read back during a retry. It is -1 when
     * the insert failed, and then it matches no row.
     */
    private final long insertId;

    public CrashEventReportCallback(long insertId) {
        this.insertId = insertId;
    }

    @Override
    public void onSuccess(ReportCall reportCall, ReportTarget target, ReportResponse reportResponse) {
        if (PatchProxy.proxy(new Object[]{reportCall, target, reportResponse}, this, changeQuickRedirect, false, 488, new Class[]{ReportCall.class, ReportTarget.class, ReportResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSuccess(reportCall, target, reportResponse);
        handleReportResult(target);
    }

    /**
     * Only the default handling runs here, so the crash row stays in the database.
     */
    @Override
    public void onFailed(ReportCall reportCall, ReportTarget target, RuntimeException reportException) {
        if (PatchProxy.proxy(new Object[]{reportCall, target, reportException}, this, changeQuickRedirect, false, 489, new Class[]{ReportCall.class, ReportTarget.class, RuntimeException.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFailed(reportCall, target, reportException);
    }

    private void handleReportResult(ReportTarget target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 490, new Class[]{ReportTarget.class}, Void.TYPE).isSupported) {
            return;
        }
        // A success for THINKING_SDK leaves the row in place; a success for any other target
        // removes it.
        if (ReportTarget.THINKING_SDK.equals(target)) {
            return;
        }
        CrashDatabaseAdapter.getInstance().delete(insertId);
        Q1LogUtils.i(Q1Tag.Q1_APM,
                "Crash 冰川上报成功，移除数据库: " + insertId + "; reportTarget：" + target.toString());
    }
}
