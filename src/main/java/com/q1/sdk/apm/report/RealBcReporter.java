/*
 * Sends a parameter map through Q1Logger as a startup event to BC_START or a user event to
 * BC_USER. The action entry becomes the event name and is removed from a copy of the params, so
 * the caller's map is left untouched.
 */
package com.q1.sdk.apm.report;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 直接上报到百川（BC）的启动打点和用户打点，事件名取自参数中的 action
 */
public class RealBcReporter {

    public static void trackStartEvent(Map<String, Object> params) {
        track(params, ReportTarget.BC_START);
    }

    public static void trackUserEvent(Map<String, Object> params) {
        track(params, ReportTarget.BC_USER);
    }

    private static void track(Map<String, Object> params, ReportTarget target) {
        Object action = params == null ? null : params.get("action");
        // A null map, a missing action or an action whose text is empty is logged and dropped. For
        // example, {action: ""} is not reported.
        if (action == null || TextUtils.isEmpty(action.toString())) {
            LogUtils.w(ApmTag.Q1_APM_REPORT, "RealBcReporter, action 为空，不上报: " + params);
            return;
        }
        Map<String, Object> map = new HashMap<>(params);
        map.remove("action");
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_APM)
                .action(action.toString())
                .params(map)
                .target(target)
                .track();
    }
}
