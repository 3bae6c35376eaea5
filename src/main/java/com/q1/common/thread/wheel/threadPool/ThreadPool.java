/*
 * Thin wrapper that forwards each run call to the Executor given at construction, whether a real
 * pool or the main-thread handler adapter.
 */
package com.q1.common.thread.wheel.threadPool;

import java.util.concurrent.Executor;

/**
 * 一个线程池：把任务交给它的 Executor 执行
 */
public class ThreadPool {

    private final Executor executor;

    public ThreadPool(Executor executor) {
        this.executor = executor;
    }

    public void run(Runnable runnable) {
        executor.execute(runnable);
    }
}
