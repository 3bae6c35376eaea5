package com.q1.sdk.common.entity;

/**
 * 数数 API 上报的返回，code 为 0 表示成功
 */
public class ThinkingResponseBean {

    private int code;

    public int getCode() {
        return code;
    }
}
