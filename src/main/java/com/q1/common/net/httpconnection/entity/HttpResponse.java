/*
 * Mutable result holder that the client fills field by field. It records the requested url and
 * params alongside the status code, body text and error text.
 */
package com.q1.common.net.httpconnection.entity;

import java.util.Map;

/**
 * 一次同步请求的结果。error 只在请求没有得到 HTTP 响应时不为空，此时 code 为 -1；
 * 非 200 的响应把错误内容放在 body 中。
 */
public class HttpResponse {
    private String url;
    private Map<String, Object> params;
    /**
     * HttpConnectionImpl sets -1 here when a request throws, replacing any status already read.
     */
    private int code;
    private String body;
    private String error;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
