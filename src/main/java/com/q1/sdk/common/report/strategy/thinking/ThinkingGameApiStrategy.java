/*
 * Game-target variant of the direct API reporter: it reports under THINKING_GAME using the app id
 * read from Q1MetaUtils.thinkingAppId().
 */
package com.q1.sdk.common.report.strategy.thinking;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.utils.Q1MetaUtils;

public class ThinkingGameApiStrategy extends ThinkingApiStrategy {
    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_GAME;
    }

    @Override
    public String appId() {
        return Q1MetaUtils.thinkingAppId();
    }
}
