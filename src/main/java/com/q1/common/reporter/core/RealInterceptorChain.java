/*
 * Runs a list of report interceptors in order. Each link holds the shared interceptor and strategy
 * lists plus a position, and proceed() hands the interceptor at that position a new link for the
 * next position. An interceptor continues the chain by calling proceed on the link it receives, or
 * ends it by returning its own response. The black and white list settings come from the
 * repository config fetched when each link is built.
 */
package com.q1.common.reporter.core;

import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.entity.ReportConfig;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 拦截器调用链
 * <p>
 * 描述: 在每个拦截器中会传递一个拦截链, 可通过这个拦截链将此参数传递给另外的拦截器, 形成调用链.
 * 总共的拦截器都要通过此类转发, 此类定义了调用链的调用规则
 */
public final class RealInterceptorChain implements ReportInterceptor.Chain {
    /**
     * 拦截器集合
     */
    private final List<ReportInterceptor> reportInterceptors;
    /**
     * 事件上报策略集合
     */
    private final ArrayList<ReportStrategy> reportStrategies;
    /**
     * 拦截器序号
     */
    private final int index;
    /**
     * 上报请求模型
     */
    private final ReportRequest request;
    /**
     * 上报配置
     */
    private ReportConfig config;

    public RealInterceptorChain(List<ReportInterceptor> reportInterceptors, ArrayList<ReportStrategy> reportStrategies, ReportRequest request, int index) {
        this.reportInterceptors = reportInterceptors;
        this.reportStrategies = reportStrategies;
        this.index = index;
        this.request = request;
        // Each link, including those created by proceed(), fetches the config from the repository
        // again at construction.
        this.config = ReportRepository.getInstance().getConfig();
    }

    @Override
    public ReportRequest request() {
        return request;
    }

    @Override
    public ArrayList<ReportStrategy> reportStrategies() {
        return reportStrategies;
    }

    @Override
    public boolean isUsingBlack() {
        return config.isUsingBlack();
    }

    @Override
    public boolean isUsingWhite() {
        return config.isUsingWhite();
    }

    @Override
    public HashSet<String> blackList() {
        // Never returns null: a missing list yields a new empty set, so anything added to it is
        // not kept in the config.
        return config.getBlackList() == null ? new HashSet<>() : config.getBlackList();
    }

    @Override
    public HashSet<String> whiteList() {
        return config.getWhiteList() == null ? new HashSet<>() : config.getWhiteList();
    }


    /**
     * 调用当前序号的拦截器
     *
     * @param reportRequest 上报请求模型
     * @return 上报的结果
     */
    @Override
    public ReportResponse proceed(ReportRequest reportRequest) {
        // Reaching the end means the last interceptor called proceed instead of returning a
        // response.
        if (index >= reportInterceptors.size())
            throw new AssertionError();

        // 初始化拦截链
        RealInterceptorChain next = new RealInterceptorChain(reportInterceptors,
                reportStrategies, this.request, index + 1);

        // 获取指定拦截器并执行拦截
        ReportInterceptor reportInterceptor = reportInterceptors.get(index);
        // For example, with three interceptors the link at index 0 runs interceptor 0 with link 1;
        // if every one proceeds, interceptor 2 gets link 3, whose proceed() fails the check above.
        return reportInterceptor.intercept(next);
    }
}
