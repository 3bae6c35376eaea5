/*
 * Abstract adapter that leaves onSuccess as the only method a subclass must write.
 */
package com.q1.common.net.callback;

/**
 * 只需处理成功结果的回调，其余回调为空实现
 */
public abstract class BaseResponseCallback<T> implements ResponseCallback<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(int code, Throwable e) {
    }

    @Override
    public void onFinish() {
    }
}
