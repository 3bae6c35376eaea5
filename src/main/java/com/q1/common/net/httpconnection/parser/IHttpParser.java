package com.q1.common.net.httpconnection.parser;

import com.q1.common.net.callback.ResponseCallback;

/**
 * 把响应原文解析为回调的泛型类型
 */
public interface IHttpParser {

    <T> T parse(String resultStr, ResponseCallback<T> callback);
}
