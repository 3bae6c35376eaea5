package com.q1.sdk.apm.report;

import java.util.Map;

/**
 * 上报回调，map 中的 action 为事件名
 */
public interface ReportCallback {
    void apmReportEvent(Map<String, Object> map);
}
