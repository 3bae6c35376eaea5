package com.q1.common.thread.wheel;

/**
 * 任务运行的线程池类型
 */
public enum ThreadPoolType {
    /**
     * IO 密集任务：网络、文件、数据库，线程数按需增长
     */
    IO,
    /**
     * CPU 密集任务，线程数等于 CPU 核数
     */
    CORE,
    /**
     * 单线程，任务按提交顺序逐个执行
     */
    SINGLE,
    /**
     * 主线程
     */
    MAIN
}
