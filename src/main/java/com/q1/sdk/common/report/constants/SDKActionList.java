/*
 * Maps each SDK lifecycle, privacy, login, payment, registration and third-party tracking event to
 * the event-name string it is reported under, and checks whether a given string is one of these
 * names. The names for the Q1_THIRD constants come from ActionConstants, so their text is defined
 * there.
 */
package com.q1.sdk.common.report.constants;

import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ActionConstants;

public enum SDKActionList {

    OPEN_SDK("openSDK"),
    OPEN_SDK_ERROR("openSdkError"),
    AD_CHECK("adCheck"),
    CREATE("onCreate"),
    START("onStart"),
    RESUME("onResume"),
    PAUSE("onPause"),
    PRIVACY_AGREE("privacyAgree"),
    PRIVACY_NOT_AGREE("privacyNotAgree"),
    Q1_GET_CONFIG_SUC("getConfigSuc"),
    INIT_THINKING_DATA("initThinkingData"),
    Q1_THIRD_INIT_FAILED(ActionConstants.Q1_THIRD_INIT_FAILED),
    Q1_THIRD_INIT_SUC(ActionConstants.Q1_THIRD_INIT_SUC),
    REPORT_ERROR("reportError"),
    SDK_LOGIN("sdkLogin"),
    SDK_LOGIN_ERROR("sdkLoginError"),
    SIMULATOR_LOGIN_ERROR("simulatorLoginError"),
    PAY_BEGIN("payBegin"),
    PAY_END("payEnd"),
    ONLINE_TIME("onlineTime"),
    PAY_CANCEL("payCancel"),
    PAY_ERROR("payError"),
    SDK_REGISTER("sdkRegister"),
    REAL_NAME_BEGIN("realNameBegin"),
    Q1_THIRD_REGISTER(ActionConstants.Q1_THIRD_REGISTER),
    Q1_THIRD_LOGIN(ActionConstants.Q1_THIRD_LOGIN),
    Q1_THIRD_CREATE_ROLE(ActionConstants.Q1_THIRD_CREATE_ROLE),
    Q1_THIRD_LEVEL_UP(ActionConstants.Q1_THIRD_LEVEL_UP),
    Q1_THIRD_PURCHASE(ActionConstants.Q1_THIRD_PURCHASE),
    Q1_THIRD_USER_UNIQUE_ID(ActionConstants.Q1_THIRD_USER_UNIQUE_ID),
    APP_LET_LOGIN("appletLogin"),
    FEEDBACK_RESULT("feedbackResult")

    ;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The reported name, which differs from the constant's own name; for example CREATE is
     * reported as "onCreate".
     */
    public String eventName;

    SDKActionList(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Unless PatchProxy supplies the result, scans all constants and returns true only on an
     * exact, case-sensitive match with eventName: "onResume" matches RESUME, while "OnResume" and
     * "RESUME" do not. Null or empty input returns false before the scan.
     */
    public static boolean contains(String actionName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{actionName}, null, changeQuickRedirect, true, 1171, new Class[]{String.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        if (TextUtils.isEmpty(actionName)) return false;
        for (SDKActionList sdkAction : SDKActionList.values()) {
            if (sdkAction.eventName.equals(actionName)) {
                return true;
            }
        }
        return false;
    }
}
