/*
 * Inspects outgoing report requests. checkParams looks for a user id, server id or role id that
 * certain actions need, builds one combined message and, if anything is missing, tracks a
 * reportError event to the BC user and Thinking targets. checkEvent handles offline and logout
 * actions by reporting online time and clearing role data, then posts every request on the
 * LiveDataBus report channel. Action names are matched case-insensitively through
 * getReportInfoIsNull, while checkEvent's switch compares them exactly.
 */
package com.q1.sdk.common.report;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.usecase.OnlineTimeManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.Arrays;
import java.util.Map;

/**
 * 上报事件的参数检查
 */
public class BcReportEventCheck {
    /**
     * 检查可能缺失的参数
     */
    public static void checkParams(ReportRequest request) {
        if (request == null) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "checkParams reportBusData is nell");
            return;
        }
        String reportInfo = request.getAction();
        Map<String, Object> map = request.getParamsMaps();
        // Each check appends its own fragment with no separator, in the order user, server, role;
        // e.g. a login with an empty user, an empty actor id and no stored role id yields the
        // action name plus the missing-userId text, then the action name again plus the
        // missing-roleId text.
        StringBuilder message = new StringBuilder();
        checkUserId(reportInfo, map, message);
        checkServerId(reportInfo, map, message);
        checkRoleId(reportInfo, map, message);

        // An empty builder means every check passed, so nothing is tracked.
        if (!TextUtils.isEmpty(message.toString())) {
            Q1Logger
                    .builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                    .action("reportError")
                    .ext("msg", message.toString())
                    .target(ReportTarget.BC_USER)
                    .target(ReportTarget.THINKING_SDK)
                    .track();
        }
    }


    private static void checkRoleId(String reportInfo, Map<String, Object> map, StringBuilder message) {
        if (getReportInfoIsNull(reportInfo, "payBegin") ||
                getReportInfoIsNull(reportInfo, "create") ||
                getReportInfoIsNull(reportInfo, "login") ||
                getReportInfoIsNull(reportInfo, "loginError") ||
                getReportInfoIsNull(reportInfo, "logout") ||
                getReportInfoIsNull(reportInfo, "offline") ||
                getReportInfoIsNull(reportInfo, "upgrade") ||
                getReportInfoIsNull(reportInfo, "payEnd") ||
                getReportInfoIsNull(reportInfo, "payError") ||
                getReportInfoIsNull(reportInfo, "payCancel") ||
                getReportInfoIsNull(reportInfo, "selectActor")) {
            // Only an actor id that is present as an empty String counts as missing, and only when
            // GameDataManager also has no role id; an absent or non-String value is not flagged.
            Object object = map.get(ActionConstants.ACTOR_ID);
            if (object instanceof String) {
                if (TextUtils.isEmpty((String) object)) {
                    if (TextUtils.isEmpty(GameDataManager.getInstance().getRoleId())) {
                        message.append(reportInfo).append("缺失roleId");
                    }
                }
            }
        }
    }

    private static void checkServerId(String reportInfo, Map<String, Object> map, StringBuilder message) {
        // Only selectServer is checked; a non-positive Integer server id is flagged when the
        // stored server id is also non-positive, e.g. 0 with stored 0, while an absent or
        // non-Integer value is only logged.
        if (getReportInfoIsNull(reportInfo, "selectServer") ) {
            Object object = map.get(ActionConstants.SERVER_ID);
            if (object instanceof Integer) {
                if ((Integer) object <= 0 && GameDataManager.getInstance().getServerId() <= 0) {
                    message.append(reportInfo).append("缺失serverId");
                    Q1LogUtils.e(Q1Tag.Q1_REPORT,reportInfo+"-> checkServerId 参数不完整; params = " + Arrays.toString(map.entrySet().toArray()));
                }
            } else {
                Q1LogUtils.e(Q1Tag.Q1_REPORT,reportInfo+"-> checkUserId server 不属于 Integer");

            }

        }
    }

    private static void checkUserId(String reportInfo, Map<String, Object> map, StringBuilder message) {

        if (getReportInfoIsNull(reportInfo, "sdkRegister") ||
                getReportInfoIsNull(reportInfo, "sdkLogin") ||
                getReportInfoIsNull(reportInfo, "realNameBegin") ||
                getReportInfoIsNull(reportInfo, "userLogin") ||
                getReportInfoIsNull(reportInfo, "payBegin") ||
                getReportInfoIsNull(reportInfo, "create") ||
                getReportInfoIsNull(reportInfo, "login") ||
                getReportInfoIsNull(reportInfo, "loginError") ||
                getReportInfoIsNull(reportInfo, "logout") ||
                getReportInfoIsNull(reportInfo, "offline") ||
                getReportInfoIsNull(reportInfo, "upgrade") ||
                getReportInfoIsNull(reportInfo, "payEnd") ||
                getReportInfoIsNull(reportInfo, "payError") ||
                getReportInfoIsNull(reportInfo, "payCancel") ||
                getReportInfoIsNull(reportInfo, "selectActor")) {
            // A non-empty String user ends the check; an empty String, an absent key or any other
            // type falls through to the log and to the missing-userId message.
            Object object = map.get(ActionConstants.USER);
            if (object instanceof String) {
                if (!TextUtils.isEmpty((String) object)) {
                    return;
                }
            } else {
                Q1LogUtils.e(Q1Tag.Q1_REPORT,reportInfo+"-> checkUserId user 不属于String");
            }
            Q1LogUtils.e(Q1Tag.Q1_REPORT,reportInfo+"-> checkUserId 参数不完整; params = " + Arrays.toString(map.entrySet().toArray()));
            message.append(reportInfo).append("缺失").append("userId");
        }

    }


    /**
     * Returns true when both names are non-empty and equal after lower-casing, so "Login" matches
     * "login"; an empty or null name never matches.
     */
    private static boolean getReportInfoIsNull(String reportInfo, String reportConstantsInfo) {
        if (TextUtils.isEmpty(reportInfo) || TextUtils.isEmpty(reportConstantsInfo)) {
            return false;
        }
        return reportInfo.toLowerCase().equals(reportConstantsInfo.toLowerCase());
    }

    /**
     * 离线或登出时上报在线时长并清空角色数据，然后分发该事件。
     */
    public static void checkEvent(ReportRequest request) {
        if (request == null) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "checkParams reportBusData is nell");
            return;
        }

        // The action must be non-null, since a String switch on null throws NullPointerException;
        // online time is reported before role data is cleared.
        switch (request.getAction()) {
            case "offline":
            case "logout":
                OnlineTimeManager.getInstance().reportOnlineTimeInternal();
                GameDataManager.getInstance().clearRoleData();
                break;
        }
        // Posted for every non-null request, whether or not it was offline or logout.
        LiveDataBus.get().with(BusForeverConstant.Report.checkEvent, ReportRequest.class).setValue(request);

    }
}
