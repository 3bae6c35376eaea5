package com.q1.sdk.common.usecase.interf;

/**
 * Tracks game and app online time. onResume and onPause mark entering and leaving a page.
 */
public interface IOnlineTimeUseCase {

    /**
     * 获取当前在线时长
     * @return
     */
    long getGameOnlineTimeTotal();

    /**
     * 获取当前 app 在线时长
     * @return
     */
    long getAppOnlineTimeTotal();

    /**
     * 内部上报在线时间
     */
    void reportOnlineTimeInternal();

    /**
     * 进入页面
     */
    void onResume();

    /**
     * 离开页面
     */
    void onPause();

}
