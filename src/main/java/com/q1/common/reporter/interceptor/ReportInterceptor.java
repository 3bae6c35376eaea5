/*
 * Defines one step of the report pipeline and the Chain it receives. Each interceptor reads the
 * request and lists from the chain, then either returns a response to stop or calls proceed to
 * hand a request to the next step.
 */
package com.q1.common.reporter.interceptor;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.thread.wheel.ThreadPoolType;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 上报拦截器：处理请求后调用 chain.proceed 交给下一个拦截器，或直接返回结果结束上报
 */
public interface ReportInterceptor {

    ReportResponse intercept(Chain chain) throws RuntimeException;

    /**
     * 拦截器所属的上报平台，只对该平台（或 ALL）的上报目标执行
     */
    ReportTarget.Platform targetPlatform();

    /**
     * MAIN 的拦截器在 track 的调用线程上、异步上报之前执行，其余在上报线程池中执行
     */
    default ThreadPoolType getThread() {
        // Unless overridden, an interceptor runs in the report pool rather than on the calling
        // thread.
        return ThreadPoolType.CORE;
    }

    /**
     * The black and white lists come with flags saying whether each is in use;
     * ValidityCheckInterceptor consults a list only when its flag is set.
     */
    interface Chain {

        ReportRequest request();

        ArrayList<ReportStrategy> reportStrategies();

        boolean isUsingBlack();

        boolean isUsingWhite();

        HashSet<String> blackList();

        HashSet<String> whiteList();

        ReportResponse proceed(ReportRequest reportRequest);
    }
}
