/*
 * Receives the outcome of a report call once for each report target, with the response on success
 * or the exception on failure.
 */
package com.q1.common.reporter.callback;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.core.ReportCall;
import com.q1.common.reporter.entity.ReportResponse;

/**
 * 上报结果回调，每个上报目标回调一次
 */
public interface ReportCallback {

    void onSuccess(ReportCall call, ReportTarget reportTarget, ReportResponse response);

    /**
     * @param reportTarget 请求没有上报目标时为 null
     */
    void onFailed(ReportCall call, ReportTarget reportTarget, RuntimeException e);
}
