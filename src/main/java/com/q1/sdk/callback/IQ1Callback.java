package com.q1.sdk.callback;

/**
 * Host-facing result callback of the open API: one success value or an error code with its
 * message.
 *
 * @param <T> type of the success value
 */
public interface IQ1Callback<T> {

    /**
     * 成功回调
     */
    void onSuccess(T data);

    /**
     * 失败回调
     */
    void onError(int code, String message);
}
