package com.q1.sdk.core;

/**
 * Told when the SDK config request made at init has finished.
 */
public interface IQ1SdkListener {

    /**
     * @param state     配置是否获取成功
     * @param startTime 开始请求的时间（毫秒）
     */
    void onGetConfigFinish(boolean state, long startTime);
}
