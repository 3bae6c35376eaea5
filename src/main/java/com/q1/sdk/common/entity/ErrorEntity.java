/*
 * Read-only holder for a failed request's error code, message and extra data string; there are no
 * setters, so the fields are only ever filled from outside.
 */
package com.q1.sdk.common.entity;

/**
 * 请求失败时服务端返回的错误内容
 */
public class ErrorEntity {

    private int errorCode;
    private String message;
    private String data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
