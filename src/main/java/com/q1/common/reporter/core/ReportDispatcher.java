/*
 * Limits how many asynchronous report calls run at once: enqueued calls wait in a ready deque and
 * move to a running deque, up to 64, before being handed to a thread pool. Each finished() removes
 * a call from the running deque and promotes waiting calls into the freed slots. Both deques are
 * guarded by the dispatcher's own lock, while submission to the pool happens outside it.
 */
package com.q1.common.reporter.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ReportDispatcher {

    /**
     * volatile lets the double-checked locking in getInstance() publish a fully built instance.
     */
    private static volatile ReportDispatcher sInstance;

    private final int MAX_REQUEST = 64;


    /**
     * 异步上报队列
     */
    private final Deque<ReportCall.AsyncCall> readyAsyncCalls = new ArrayDeque<>();

    /**
     * 已经运行的异步上报队列
     */
    private final Deque<ReportCall.AsyncCall> runningAsyncCalls = new ArrayDeque<>();


    /**
     * 核心线程池
     */
    private ExecutorService executorService;

    public static ReportDispatcher getInstance() {
        if (sInstance == null) {
            synchronized (ReportDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new ReportDispatcher();
                }
            }
        }
        return sInstance;
    }


    /**
     * 返回一个核心线程池
     *
     * @return 核心线程池
     */
    public synchronized ExecutorService executorService() {
        if (executorService == null) {
            // No core threads, no practical thread limit, idle threads end after 60 seconds, and
            // the SynchronousQueue holds no tasks, so each task runs on a free or new thread; the
            // limit of 64 is kept by the deques, not the pool.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<>());
        }
        return executorService;
    }


    /**
     * 分发上报
     *
     * @param call 异步请求类
     */
    void enqueue(ReportCall.AsyncCall call) {
        synchronized (this) {
            readyAsyncCalls.add(call);
            promoteAndExecute();
        }
    }

    void finished(ReportCall.AsyncCall call) {
        finished(runningAsyncCalls, call);
    }

    /**
     * 上报结束时调用, 将其从运行队列中移除
     */
    private <T> void finished(Deque<T> calls, T call) {
        synchronized (this) {
            // Each call must be finished exactly once; a second finish, or a call that never
            // reached the running deque, fails here.
            if (!calls.remove(call)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
        }
        // 继续执行未结束的上报
        promoteAndExecute();
    }


    /**
     * Promotes eligible calls from {@link #readyAsyncCalls} to {@link
     * #runningAsyncCalls} and runs them on the executor service.
     *
     * @return true if the dispatcher is currently running calls.
     */
    private boolean promoteAndExecute() {
        List<ReportCall.AsyncCall> executableCalls = new ArrayList<>();
        boolean isRunning;
        synchronized (this) {
            for (Iterator<ReportCall.AsyncCall> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
                ReportCall.AsyncCall asyncCall = i.next();

                // Calls left in the ready deque keep their order until a later finish or enqueue
                // promotes them.
                if (runningAsyncCalls.size() >= MAX_REQUEST) break; // Max capacity.

                // Mark the call as executed and perform it on the executor service.
                i.remove();
                executableCalls.add(asyncCall);
                runningAsyncCalls.add(asyncCall);
            }
            isRunning = runningAsyncCalls.size() > 0;
        }

        // executeOn may call finished() on rejection, which runs promotion again.
        for (int i = 0, size = executableCalls.size(); i < size; i++) {
            ReportCall.AsyncCall asyncCall = executableCalls.get(i);
            asyncCall.executeOn(executorService());
        }

        return isRunning;
    }

}
