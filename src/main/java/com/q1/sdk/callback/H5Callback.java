package com.q1.sdk.callback;

/**
 * Host callback of an H5 game page: track events sent by the page, and the page being closed.
 */
public interface H5Callback {

    /**
     * H5 埋点事件
     *
     * @param type   事件类型
     * @param params 事件参数
     */
    void onTrackEvent(String type, String params);

    /**
     * H5 页面关闭
     */
    void onFinish();
}
