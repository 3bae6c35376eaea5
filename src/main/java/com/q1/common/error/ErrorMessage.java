/*
 * Fixed catalogue of error kinds: each constant pairs a numeric code with a Chinese description,
 * and both are read through getters.
 */
package com.q1.common.error;

/**
 * 错误类型：每种错误带一个错误码和一段说明，由 {@link Q1BaseError} 绑定。
 */
public enum ErrorMessage {

    COMMON_ERROR(1000, "通用错误"),
    INIT_ERROR(1001, "初始化错误"),
    NET_ERROR(1002, "网络错误");

    private final int code;
    private final String message;

    ErrorMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
