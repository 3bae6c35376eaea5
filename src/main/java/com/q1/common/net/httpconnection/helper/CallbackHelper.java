/*
 * Static null-guarded forwarders for the four ResponseCallback events. They hold no state and
 * impose no order: the caller must fire start, then success or failure, then finish. A null
 * callback makes every call a no-op.
 */
package com.q1.common.net.httpconnection.helper;

import com.q1.common.net.callback.ResponseCallback;

/**
 * 回调分发：在调用线程上直接调用，回调为空时忽略
 */
public class CallbackHelper {

    public static <T> void dispatchStart(ResponseCallback<T> callback) {
        if (callback != null) {
            callback.onStart();
        }
    }

    public static <T> void dispatchSuccess(ResponseCallback<T> callback, T t) {
        if (callback != null) {
            callback.onSuccess(t);
        }
    }

    public static <T> void dispatchFailure(ResponseCallback<T> callback, int code, Throwable e) {
        if (callback != null) {
            callback.onFailure(code, e);
        }
    }

    public static <T> void dispatchFinish(ResponseCallback<T> callback) {
        if (callback != null) {
            callback.onFinish();
        }
    }
}
