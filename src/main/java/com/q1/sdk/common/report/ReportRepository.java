/*
 * Per-process report state: a start time fixed when the repository object is created, an event
 * counter, a Thinking-init flag, and a debug switch read from local storage on every call.
 */
package com.q1.sdk.common.report;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1SpUtils;

/**
 * SDK 上报的运行时数据：启动时间、事件序号、数数初始化状态
 */
public class ReportRepository extends AbsRepository {

    /**
     * 客户端启动时间戳，取本仓库创建的时间
     */
    private final long startTime = System.currentTimeMillis();

    /**
     * 本次启动内已上报的冰川事件个数
     */
    private int index = 0;

    private boolean thinkingInit;

    public long getStartTime() {
        return startTime;
    }

    /**
     * @return 下一个事件的序号，从 1 开始，每次调用加一
     */
    public synchronized int getIndex() {
        // Increments before returning, under synchronized: the first call gives 1, the next gives
        // 2, and no two concurrent callers can receive the same number.
        return ++index;
    }

    public void setThinkingInit(boolean thinkingInit) {
        this.thinkingInit = thinkingInit;
    }

    /**
     * 本地保存的数数调试开关
     */
    public boolean isThinkingDebugOpen() {
        // Not cached; each call reads the stored value again.
        return Q1SpUtils.getThinkingDebug();
    }
}
