/*
 * Maps a ThreadPoolType to the RunTask that executes work on that pool.
 */
package com.q1.common.thread.wheel;

/**
 * 按类型取得线程池
 */
public interface ThreadPoolServiceImp {
    RunTask threadPool(ThreadPoolType pool);
}
