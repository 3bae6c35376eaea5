/*
 * One tag per APM subsystem, from crash and stall detection to network checks and Matrix.
 */
package com.q1.sdk.apm.log;

/**
 * APM 日志的模块标签，打印在每条日志的开头
 */
public enum ApmTag {
    Q1_APM,
    Q1_APM_CRASH,
    Q1_APM_BLOCK,
    Q1_APM_TASKS,
    Q1_APM_REPORT,
    Q1_APM_UPLOAD,
    Q1_APM_NET,
    Q1_APM_HTTP,
    Q1_APM_MATRIX,
    Q1_APM_PROP
}
