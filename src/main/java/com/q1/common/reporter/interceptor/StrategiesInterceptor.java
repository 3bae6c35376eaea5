/*
 * Final step of the async report chain. It runs the current target's strategies in list order and
 * folds their results into one ReportResponse without calling proceed.
 */
package com.q1.common.reporter.interceptor;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.strategy.ReportStrategy;

import java.util.ArrayList;

/**
 * 执行上报策略（拦截链最后一个，不再调用 proceed）：依次交给当前目标的每个策略，
 * 第一个失败的策略的 code 和 msg 成为结果；没有策略时上报失败。
 */
public class StrategiesInterceptor implements ReportInterceptor {

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        ArrayList<ReportStrategy> strategies = chain.reportStrategies();
        // Null and empty lists both fail with code -1, so a target with no strategy is never
        // reported as sent.
        if (strategies == null || strategies.isEmpty()) {
            return new ReportResponse.ReportResponseBuilder().request(request).msg("no report strategy").code(-1).build();
        }
        for (ReportStrategy strategy : strategies) {
            StrategyResponse response = strategy.report(request);
            // A null response fails with code -1. Once any strategy fails, the strategies after it
            // never run for this request.
            if (response == null || response.getCode() != 0) {
                return new ReportResponse.ReportResponseBuilder().request(request)
                        .msg(response == null ? "strategy returned null" : response.getMsg())
                        .code(response == null ? -1 : response.getCode()).build();
            }
        }
        // Reached only when every strategy returned code 0; msg stays null.
        return new ReportResponse.ReportResponseBuilder().request(request).code(0).build();
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.ALL;
    }
}
