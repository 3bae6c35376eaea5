package com.q1.sdk.callback;

/**
 * SDK-internal request callback. Implement it directly with a type argument: ResponseParser reads
 * the first type argument of this interface to convert the response body.
 *
 * @param <T> type of the success data
 */
public interface InnerCallback<T> {

    /**
     * 请求成功
     *
     * @param data    返回数据
     * @param message 提示信息
     */
    void onSuccess(T data, String message);

    /**
     * 请求失败
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onFailure(int code, String message);
}
