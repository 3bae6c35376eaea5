/*
 * Single callback that receives a developer-error message plus any number of log tags.
 */
package com.q1.common.error.strategy;

import com.q1.common.logsys.entity.Q1Tag;

/**
 * 开发者错误的处理策略
 */
public interface ISDKExceptionStartegy {

    void onException(String message, Q1Tag... tags);
}
