/*
 * Lists the developer custom-config options, each holding the string key it is looked up by. The
 * constructor stores that key once and getKey returns it, so the constant name and the key text
 * can differ, as in KEY_SERVICE_FEEDBACK_PATH with key "servicefeedbackPath".
 */
package com.q1.sdk.common.constants.enums;

import com.q1.meituan.robust.ChangeQuickRedirect;

// 开发者自定义配置的key
public enum DevelopCustomEnum {
    KEY_IS_OPEN_CUSTOM_KEYBOARD("isOpenCustomKeyboard"),     // 是否开启自定义键盘
    KEY_IS_OPEN_SERVICE_FEEDBACK("isOpenServiceFeedback"),  //  是否开启客服与反馈功能
    KEY_SERVICE_FEEDBACK_PATH("servicefeedbackPath"), // 客服与反馈功能的地址
    KEY_Q1HELPER_ACCESS_PATH("q1helperAccessPath"), //  查询接口地址
    KEY_Q1HELPER_SDK_CONFIG_PATH("q1helperSdkConfigPath"), //  SDK配置接口地址
    KEY_Q1HELPER_UNITY_EVENT_PATH("q1helperUnityEventPath"),  // unity事件地址
    KEY_Q1HELPER_SDK_API_CHECK_PATH("q1helperSDKApicheckPath");  // SDK接口检查地址

    public static ChangeQuickRedirect changeQuickRedirect;
    private String key;

    DevelopCustomEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
