package com.q1.sdk.apm.core;

/**
 * APM 初始化回调
 */
public interface APMCallback {
    void onInitFinish();
}
