package com.q1.sdk.core;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ActionConstants;

/**
 * Start-up events of the SDK (open, create, start), reported like the other lifecycle events to
 * the SDK's analytics and the BC start log.
 */
public class ActiveReportHelper {

    /**
     * 激活上报
     */
    public static void reportOpenSdk() {
        report(ActionConstants.OPEN_SDK);
    }

    /**
     * 游戏启动上报
     */
    public static void reportOnCreate() {
        report(ActionConstants.CREATE);
    }

    /**
     * 启动上报
     */
    public static void reportOnStart() {
        report(ActionConstants.START);
    }

    private static void report(String action) {
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action(action)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .track();
    }
}
