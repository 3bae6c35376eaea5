package com.q1.common.net.callback;

/**
 * 网络请求回调：onStart，然后 onSuccess 或 onFailure 之一，最后 onFinish
 *
 * @param <T> 返回的实体类型，由解析器从实现类的泛型参数中取得
 */
public interface ResponseCallback<T> {

    void onStart();

    void onSuccess(T t);

    /**
     * @param code HTTP 状态码，传输失败时为 -10000，其他失败为 -1
     */
    void onFailure(int code, Throwable e);

    void onFinish();
}
