package com.q1.common.logsys.entity;

/**
 * 日志/埋点的来源
 */
public enum ReportFrom {
    // SDK 内部
    FROM_SDK,
    // 游戏调用
    FROM_GAME
}
