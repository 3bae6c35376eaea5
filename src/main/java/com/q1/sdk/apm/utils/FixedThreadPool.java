package com.q1.sdk.apm.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * APM 共用的固定大小线程池
 */
public class FixedThreadPool {

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);

    private FixedThreadPool() {
    }

    public static FixedThreadPool getInstance() {
        return SingleHolder.instance;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    private static class SingleHolder {
        static FixedThreadPool instance = new FixedThreadPool();
    }
}
