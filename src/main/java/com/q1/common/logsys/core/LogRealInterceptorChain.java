/*
 * Walks a list of interceptors by position. proceed takes the interceptor at index, builds the
 * next chain at index + 1, and passes it to log; that interceptor continues by calling proceed on
 * the chain it received. Interceptors that are not loggable are skipped, or end the chain with
 * true if they say so.
 */
package com.q1.common.logsys.core;

import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.interceptor.LogInterceptor;

import java.util.List;

/**
 * 拦截器执行加工处理
 */
public class LogRealInterceptorChain implements LogInterceptor.Chain {

    private final List<LogInterceptor> interceptors;  // 每个interceptor代表一个节点
    private final LogRequest request;
    /**
     * Mutable only so a skipped interceptor can advance this same chain in place.
     */
    private int index;  // 拦截器从上到下执行的方式
    private final DeveloperConfig logConfig;

    public LogRealInterceptorChain(List<LogInterceptor> interceptors, LogRequest request, int index, DeveloperConfig logConfig) {
        this.interceptors = interceptors;
        this.request = request;
        this.index = index;
        this.logConfig = logConfig;
    }

    @Override
    public DeveloperConfig getLogConfig() {
        return logConfig;
    }

    @Override
    public LogRequest getLogInfo() {
        return request;
    }

    @Override
    public boolean proceed() {
        // 构建拦截链，当index >= interceptor.size()时，则代表已经执行到最后一个拦截器了
        if (index >= interceptors.size()) {
            // Reached if the last interceptor calls proceed. With six interceptors, index 6 lands
            // here.
            throw new AssertionError();
        }

        // Built before the skip check. When skipping, the recursive call builds a fresh next for
        // the new index.
        LogRealInterceptorChain next = new LogRealInterceptorChain(interceptors, request, index + 1, logConfig);
        LogInterceptor interceptor = interceptors.get(index);

        // 如果index处的拦截器返回不可loggable，则跳过该拦截器
        if (!interceptor.isLoggable()) {
            if (interceptor.isChainEnding()) {
                // Stops the walk without running any later interceptor.
                return true;
            } else {
                index += 1;
                return proceed();
            }
        }
        return interceptor.log(next);
    }

}
