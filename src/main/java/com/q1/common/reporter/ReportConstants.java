/*
 * Shared result codes and retry defaults; FAIL marks any local or network failure inside a
 * ReportEntity, distinct from the success code 1.
 */
package com.q1.common.reporter;

/**
 * Q1统计上报的常量定义.
 */
public class ReportConstants {

    public static int NOT_REPORT = -1000;

    /**
     * 上报失败.
     */
    public static int FAIL = -1001;

    /**
     * 默认上报遇到失败重试次数.
     */
    public static int DEFAULT_RETRY_COUNT = 3;

    /**
     * 默认上报遇到失败重试间隔时间.
     */
    public static int DEFAULT_RETRY_INTERVAL_MILLIS = 3000;
}
