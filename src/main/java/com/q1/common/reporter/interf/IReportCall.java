/*
 * A single report call, started by track with or without a ReportCallback.
 */
package com.q1.common.reporter.interf;

import com.q1.common.reporter.callback.ReportCallback;

/**
 * 一次上报调用，只能执行一次
 */
public interface IReportCall {

    void track();

    void track(ReportCallback callback);
}
