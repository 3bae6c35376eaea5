package com.q1.sdk.plugin.callback;

/** 初始化回调接口 */
public interface IInitCallback {

    /**
     * 初始化回调接口
     *
     * @param code 返回码
     * @param msg  回调信息
     */
    void onInit(int code, String msg);

}
