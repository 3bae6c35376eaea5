/*
 * Gives each account-switch source its string code; unknown carries "-1" for a source matching
 * none of the three, and getValue returns the code set by the constructor.
 */
package com.q1.sdk.common.constants.enums;

import com.q1.meituan.robust.ChangeQuickRedirect;

/**
 * name: EventFromTypeEnum
 * desc: 从哪个途径切换账号
 * 1为游戏登录、
 * 2为游戏切换账号、
 * 3为SDK内选择账号
 */
public enum EventFromTypeEnum {
    from_game_login("1"),
    from_game_switch("2"),
    from_sdk_select_account("3"),
    unknown("-1");

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String fromType;

    EventFromTypeEnum(String fromType) {
        this.fromType = fromType;
    }

    public String getValue() {
        return this.fromType;
    }
}
