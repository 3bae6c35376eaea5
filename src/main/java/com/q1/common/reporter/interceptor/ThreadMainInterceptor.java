/*
 * Terminal step of the main-thread chain; reaching it means every earlier main-thread interceptor
 * called proceed.
 */
package com.q1.common.reporter.interceptor;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.thread.wheel.ThreadPoolType;

/**
 * 主线程拦截链的最后一个：所有主线程拦截器都放行时返回 code 0，上报继续进入异步阶段
 */
public class ThreadMainInterceptor implements ReportInterceptor {

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        return new ReportResponse.ReportResponseBuilder().request(chain.request()).code(0).build();
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.ALL;
    }

    @Override
    public ThreadPoolType getThread() {
        // MAIN puts this step among those run on the calling thread before the async stage.
        return ThreadPoolType.MAIN;
    }
}
