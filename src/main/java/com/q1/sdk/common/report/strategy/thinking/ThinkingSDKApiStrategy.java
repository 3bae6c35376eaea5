/*
 * SDK-target variant of the direct API reporter: it reports under THINKING_SDK with the fixed app
 * id returned by appId().
 */
package com.q1.sdk.common.report.strategy.thinking;

import com.q1.common.reporter.ReportTarget;

public class ThinkingSDKApiStrategy extends ThinkingApiStrategy {

    public ThinkingSDKApiStrategy() {
    }

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_SDK;
    }

    @Override
    public String appId() {
        return "YOUR_THINKING_APP_ID";
    }
}
