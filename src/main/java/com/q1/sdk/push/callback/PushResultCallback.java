package com.q1.sdk.push.callback;

/**
 * Answer of the push module to a query.
 *
 * @param <T> type of the answer
 */
public interface PushResultCallback<T> {

    void onResult(T result);
}
