/*
 * Submits a Runnable to whatever executor the implementation represents.
 */
package com.q1.common.thread.wheel;

/**
 * 在某个线程池中运行任务
 */
public interface RunTask {
    void run(Runnable runnable);
}
