package com.q1.common.net.httpconnection;

import com.q1.common.net.callback.ResponseCallback;

import java.util.Map;

/**
 * 异步请求执行器
 */
public interface IExecute {

    /**
     * @param method get post postJson patch patchJson
     */
    <T> void execute(String method, String url, Map<String, Object> params, Map<String, Object> headers, ResponseCallback<T> callback);
}
