/*
 * Holds the IO, CORE, SINGLE and main-thread executors for the whole process, each wrapped in a
 * ThreadPool. Each executor is created lazily on first request, under the instance lock.
 * getInstance uses double-checked locking on a volatile field, so every caller shares one
 * instance. Worker threads come from NamedThreadFactory, which gives them a prefix plus a counter
 * and marks them daemon. poolService is created with the instance and handed out unchanged by
 * getPoolService.
 */
package com.q1.common.thread.wheel;

import android.os.Handler;
import android.os.Looper;

import com.q1.common.thread.wheel.threadPool.ThreadPool;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 进程内唯一的线程池调度器：IO、CORE、SINGLE 三个线程池与主线程，首次用到时创建。
 * 用法：ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(runnable)
 */
public class ThreadPoolSchedulerDef {

    /**
     * volatile, so a thread that sees a non-null reference also sees a fully constructed object.
     */
    private static volatile ThreadPoolSchedulerDef sInstance;

    private final ThreadPoolServiceImp poolService = new ThreadPoolServiceDef();
    private ThreadPool ioPool;
    private ThreadPool corePool;
    private ThreadPool singlePool;
    private ThreadPool mainHandler;

    private ThreadPoolSchedulerDef() {
    }

    public static ThreadPoolSchedulerDef getInstance() {
        if (sInstance == null) {
            synchronized (ThreadPoolSchedulerDef.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPoolSchedulerDef();
                }
            }
        }
        return sInstance;
    }

    public ThreadPoolServiceImp getPoolService() {
        return poolService;
    }

    /**
     * 线程数按需增长，空闲 60 秒的线程回收
     */
    public synchronized ThreadPool getIoPool() {
        // The method is synchronized on the instance, so two first callers cannot each create a
        // pool.
        if (ioPool == null) {
            ioPool = new ThreadPool(Executors.newCachedThreadPool(new NamedThreadFactory("q1-io")));
        }
        return ioPool;
    }

    /**
     * 线程数等于 CPU 核数
     */
    public synchronized ThreadPool getCorePool() {
        if (corePool == null) {
            // Math.max keeps the count at least 1, which newFixedThreadPool requires.
            int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
            corePool = new ThreadPool(Executors.newFixedThreadPool(cores, new NamedThreadFactory("q1-core")));
        }
        return corePool;
    }

    public synchronized ThreadPool getSinglePool() {
        if (singlePool == null) {
            ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("q1-single"));
            singlePool = new ThreadPool(executor);
        }
        return singlePool;
    }

    /**
     * 把任务 post 到主线程的消息队列
     */
    public synchronized ThreadPool getMainHandler() {
        if (mainHandler == null) {
            // getMainLooper binds the handler to the main thread, whichever thread first calls
            // this method.
            final Handler handler = new Handler(Looper.getMainLooper());
            mainHandler = new ThreadPool(new Executor() {
                @Override
                public void execute(Runnable command) {
                    handler.post(command);
                }
            });
        }
        return mainHandler;
    }

    private static class NamedThreadFactory implements ThreadFactory {
        /**
         * The counter starts at 1 for each factory, so threads are named q1-io-1, q1-io-2 and so
         * on.
         */
        private final AtomicInteger count = new AtomicInteger(1);
        private final String prefix;

        NamedThreadFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, prefix + "-" + count.getAndIncrement());
            // Daemon threads do not keep the process alive; this class never shuts any pool down.
            thread.setDaemon(true);
            return thread;
        }
    }
}
