/*
 * Contract for one link in a log interceptor chain. Each interceptor sees the chain's config and
 * request, decides whether to record, and may hand on through proceed. isLoggable and
 * isChainEnding let the chain skip the interceptor or stop.
 */
package com.q1.common.logsys.interceptor;

import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;

/**
 * 日志拦截器，由 {@link com.q1.common.logsys.core.LogRealInterceptorChain} 依次调用
 */
public interface LogInterceptor {

    /**
     * @return true 需要记录；继续时调用 chain.proceed() 并返回它的结果
     */
    boolean log(Chain chain) throws RuntimeException;

    /**
     * false 时本拦截器被跳过
     */
    boolean isLoggable();

    /**
     * 跳过本拦截器时是否同时结束整条链
     */
    default boolean isChainEnding() {
        return LogInterceptor$_CC.$default$isChainEnding(this);
    }

    interface Chain {

        DeveloperConfig getLogConfig();

        LogRequest getLogInfo();

        boolean proceed();
    }
}
