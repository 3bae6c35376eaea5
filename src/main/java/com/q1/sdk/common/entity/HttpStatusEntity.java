/*
 * Holds a status code, URL and message for one async request, all set only in the constructor.
 */
package com.q1.sdk.common.entity;

/**
 * @description 异步请求回调封装
 */
public class HttpStatusEntity {


    private int code;
    private String url;
    private String message;

    public HttpStatusEntity(int code, String url, String message) {
        this.code = code;
        this.url = url;
        this.message = message;
    }
}
