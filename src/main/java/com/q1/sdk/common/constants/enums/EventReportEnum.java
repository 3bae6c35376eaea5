/*
 * Maps short view ids to the event group they report under. The varargs constructor keeps each
 * constant's ids, and getEventName scans the constants and their ids in declaration order,
 * returning the first exact match.
 */
package com.q1.sdk.common.constants.enums;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * name: EventReportEnum
 * desc: 事件名称
 */
public enum EventReportEnum {
    // 登录登出
    q1SdkLogin("LA", "LO"),
    q1SdkBind("BP"),
    q1SdkAuth("RN");

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String[] viewIds;

    EventReportEnum(String... viewUids) {
        this.viewIds = viewUids;
    }

    public static EventReportEnum getEventName(String viewId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewId}, null, changeQuickRedirect, true, 570,
                new Class[]{String.class}, EventReportEnum.class);
        if (result.isSupported) {
            return (EventReportEnum) result.result;
        }

        // A null or empty id is logged and gives null, the same result as an id no constant holds.
        // For example, "LO" returns q1SdkLogin while "lo" returns null, since equals is
        // case-sensitive.
        if (TextUtils.isEmpty(viewId)) {
            Q1LogUtils.e(Q1Tag.Q1_HTTP, "getEventName, viewId is empty.");
            return null;
        }

        for (EventReportEnum ere : EventReportEnum.values()) {
            for (String id : ere.viewIds) {
                if (id.equals(viewId)) {
                    return ere;
                }
            }
        }
        return null;
    }
}
