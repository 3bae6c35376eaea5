/*
 * Enumerates three event-bus actions for the reporting module; ReportBusData carries its action as
 * a String, not as this type.
 */
package com.q1.sdk.common.report.bus;

import com.q1.meituan.robust.ChangeQuickRedirect;

/**
 *
 * 上报模块内事件总线action
 */

public enum ReportBusAction {
    ACTION_TRACK,
    REPORT_PARAMS_ERROR,

    SERVER_TIME;

    public static ChangeQuickRedirect changeQuickRedirect;
}
