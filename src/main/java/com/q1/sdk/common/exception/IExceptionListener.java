package com.q1.sdk.common.exception;

/**
 * 异常监听，由 {@link Q1ExceptionManager} 持有，实现见 {@link SdkException}
 */
public interface IExceptionListener {

    /**
     * 上下文（Activity）异常
     */
    void onSdkContextException();

    /**
     * 配置异常
     */
    void onSdkConfigException();

    /**
     * SDK 开发配置错误
     */
    void onSdkDevException(String detailMessage);

    /**
     * 游戏端开发配置错误
     */
    void onGameDevException(GameErrorEnum errorEnum, String detailMessage);

    /**
     * 未知错误
     */
    void onSdkUnknownException(UnknownEnum errorEnum, String detailMessage);

    /**
     * 调用时机错误
     */
    void onSdkInvokeTimeException(String detailMessage);
}
