/*
 * Carries an IErrorEnum category alongside a message and cause. Each constructor hands its message
 * or cause to Q1Error and stores the enum. The error code and message overrides are fixed: they
 * return 0 and null whatever enum was given.
 */
package com.q1.sdk.common.exception;

import com.q1.common.error.Q1Error;

/**
 * SDK异常 【针对使用方的开发配置错误】
 */
public class Q1SdkError extends Q1Error {
    private IErrorEnum mErrorEnum;

    public Q1SdkError(IErrorEnum errorEnum) {
        mErrorEnum = errorEnum;
    }

    public Q1SdkError(String detailMessage, IErrorEnum errorEnum) {
        super(detailMessage);
        mErrorEnum = errorEnum;
    }

    public Q1SdkError(String detailMessage, Throwable throwable, IErrorEnum errorEnum) {
        super(detailMessage, throwable);
        mErrorEnum = errorEnum;
    }

    public Q1SdkError(Throwable e, IErrorEnum errorEnum) {
        super(e);
        mErrorEnum = errorEnum;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public String getErrorMessage() {
        return null;
    }
}
