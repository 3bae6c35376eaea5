package com.q1.sdk.common.exception;

/**
 * 游戏端异常错误枚举
 */
public enum GameErrorEnum implements IErrorEnum {
    SET_INIT_PARAM_ERROR,      // 初始化参数不正确

    PID_ERROR,                 // PID未配置或配置错误
    Q1_CALLBACK_ERROR,        // 回调设置错误

    GET_CONFIG_ERROR,         // 获取配置错误

    PAY_ERROR,                // 支付错误

    PARAM_ERROR,              // 参数错误

    SET_ANDROID_MANIFEST_VALUE, // androidManifest配置错误

    THINKING_SDK_CONFIG,        // thinkingSDK配置参数异常

}
