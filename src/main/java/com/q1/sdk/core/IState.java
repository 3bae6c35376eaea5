package com.q1.sdk.core;

/**
 * One init stage queued in StateManage. It runs once before the privacy agreement and once after.
 */
public interface IState {

    /**
     * @param hasAgreePrivacy 是否已同意隐私协议
     */
    void init(boolean hasAgreePrivacy);
}
