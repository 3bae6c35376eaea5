package com.q1.sdk.push.callback;

/**
 * Stand-in for the push module (a push service, which is not rebuilt here): answer of the push
 * module to a query.
 *
 * @param <T> type of the answer
 */
public interface PushResultCallback<T> {

    void onResult(T result);
}
