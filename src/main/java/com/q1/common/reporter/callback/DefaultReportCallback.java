/*
 * Logs the result of a report call under the Q1_REPORT tag, info on success and error on failure,
 * naming the report target and the request action; track() uses it when no callback is given.
 */
package com.q1.common.reporter.callback;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.core.ReportCall;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.util.CommLogUtils;

import java.util.HashSet;

/**
 * 默认上报回调
 */
public class DefaultReportCallback implements ReportCallback {
    @Override
    public void onSuccess(ReportCall call, ReportTarget reportTarget, ReportResponse response) {
        // On success the action is read from the request attached to the response.
        String action = response.getRequest().getAction();
        CommLogUtils.i(Q1Tag.Q1_REPORT, String.format("上报目标, [ %s ] ，默认上报回调, [ %s ] 提交成功, result = ",
                reportTarget.name(), TextUtils.isEmpty(action) ? "null" : action) + response.toString());
    }

    @Override
    public void onFailed(ReportCall call, ReportTarget reportTarget, RuntimeException e) {
        String action = call.getRequest().getAction();
        // The target is null when the executor rejects the call or the request has no targets, and
        // an empty action also prints as "null".
        CommLogUtils.e(Q1Tag.Q1_REPORT, String.format("上报目标, [ %s ] ，默认上报回调, [ %s ] 提交失败, result = ",
                reportTarget == null ? "null" : reportTarget.name(), TextUtils.isEmpty(action) ? "null" : action) + e.getMessage());
    }

    private String getTargets(ReportCall call) {
        HashSet<ReportTarget> reportTargets = call.getRequest().getReportTargets();
        StringBuilder target = new StringBuilder();
        for (ReportTarget t : reportTargets) {
            target.append(t.name());
            target.append(",");
        }
        return target.toString();
    }
}
