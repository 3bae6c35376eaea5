/*
 * Delivers a report request to one target; StrategiesInterceptor treats code 0 in the result as
 * success.
 */
package com.q1.common.reporter.strategy;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;

/**
 * 上报策略：把请求发往一个上报目标
 */
public interface ReportStrategy {

    ReportTarget getReportTarget();

    StrategyResponse report(ReportRequest request);
}
