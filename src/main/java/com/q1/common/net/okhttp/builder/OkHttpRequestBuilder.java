/*
 * Fluent base builder that collects url, headers and params through self-typed setters. Each
 * setter returns T, so chained calls keep the subclass type, and subclasses turn the fields into a
 * RequestCall.
 */
package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.net.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求构建器基类，请求体与请求方式由子类提供
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, Object> headers;
    protected Map<String, Object> params;
    protected int id;
    protected ProgressListener upLoadListener;
    protected ProgressListener downloadListener;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T headers(Map<String, Object> headers) {
        this.headers = headers;
        return (T) this;
    }

    public T params(Map<String, Object> params) {
        this.params = params;
        return (T) this;
    }

    public T addParams(String key, String val) {
        if (this.params == null) {
            // Created lazily as a LinkedHashMap, so params keep insertion order. If params(map)
            // was called first, addParams writes into that caller's map.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
