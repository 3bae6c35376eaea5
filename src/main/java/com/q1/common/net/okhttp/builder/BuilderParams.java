/*
 * Parameter setters shared by builders; OkHttpRequestBuilder already supplies both
 * implementations.
 */
package com.q1.common.net.okhttp.builder;

import java.util.Map;

/**
 * 可以带请求参数的构建器
 */
public interface BuilderParams {

    OkHttpRequestBuilder params(Map<String, Object> params);

    OkHttpRequestBuilder addParams(String key, String val);
}
