/*
 * Names of the Matrix dynamic config keys that APM overrides; they are matched by exact enum name.
 */
package com.q1.sdk.apm.matrix.config;

/**
 * Matrix 动态配置中由 APM 改写的配置项，按名称匹配
 */
public enum MatrixEnum {
    clicfg_matrix_resource_detect_interval_millis,
    clicfg_matrix_resource_max_detect_times,
    clicfg_matrix_trace_fps_report_threshold,
    clicfg_matrix_trace_fps_time_slice
}
