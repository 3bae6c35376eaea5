package com.q1.common.logsys.entity;

/**
 * 日志类型
 */
public enum LogType {
    // 普通日志
    LOG,
    // 埋点上报
    REPORT
}
