/*
 * Queues non-report log requests and drains them on one background HandlerThread. processLogAsync
 * adds a request and posts a wake-up message only if none is pending. Each message takes one
 * request from the head of the queue, runs it through LogAsyncCall, and reposts itself while items
 * remain, so requests run in the order they were queued. The processor is a lazily created
 * singleton; destroy drops pending messages, stops the thread and empties the queue.
 */
package com.q1.common.logsys.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.q1.common.logsys.entity.LogRequest;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 异步日志处理器，管理日志队列和批量处理
 */
public class AsyncLogProcessor {
    
    private static final String TAG = "AsyncLogProcessor";
    /**
     * Capacity bound for the queue; at this size, processLogAsync discards the oldest request
     * before adding the new one.
     */
    private static final int MAX_QUEUE_SIZE = 10000;
    private static final int MSG_PROCESS_LOG = 1;
    
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile AsyncLogProcessor instance;
    
    private final BlockingQueue<LogRequest> logQueue;
    /**
     * Guards processLogBatch against re-entry; it is reset in a finally block so a failure cannot
     * leave it stuck at true.
     */
    private final AtomicBoolean isProcessing = new AtomicBoolean(false);
    private HandlerThread logThread;
    private Handler logHandler;
    
    private AsyncLogProcessor() {
        this.logQueue = new LinkedBlockingQueue<>(MAX_QUEUE_SIZE);
        // The thread and handler are created in the constructor, so logHandler exists before any
        // call to processLogAsync.
        initLogThread();
    }
    
    public static AsyncLogProcessor getInstance() {
        if (instance == null) {
            synchronized (AsyncLogProcessor.class) {
                if (instance == null) {
                    instance = new AsyncLogProcessor();
                }
            }
        }
        return instance;
    }
    
    /**
     * 初始化日志处理线程
     */
    private void initLogThread() {
        logThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        logThread.start();
        
        // Bound to the background looper, so handleMessage and processLogBatch run on that thread,
        // not on the caller's.
        logHandler = new Handler(logThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_PROCESS_LOG) {
                    processLogBatch();
                }
            }
        };
    }
    
    /**
     * 将日志请求添加到异步处理队列
     */
    public void processLogAsync(LogRequest request) {
        if (request == null) {
            return;
        }
        
        // 检查队列是否已满
        if (logQueue.size() >= MAX_QUEUE_SIZE) {
            // 队列满时，丢弃最旧的日志
            logQueue.poll();
        }
        
        // 添加到队列
        if (logQueue.offer(request)) {
            // 触发批量处理
            if (!logHandler.hasMessages(MSG_PROCESS_LOG)) {
                logHandler.sendEmptyMessage(MSG_PROCESS_LOG);
            }
        }
    }
    
    /**
     * 批量处理日志
     */
    private void processLogBatch() {
        if (!isProcessing.compareAndSet(false, true)) {
            return;
        }
        
        try {
            // Handles one request per message. For example, three queued requests are drained by
            // three successive messages.
            LogRequest request = logQueue.poll();
            if (request != null) {
                processSingleLog(request);
            }
            
            // 如果还有日志，继续处理
            if (!logQueue.isEmpty()) {
                logHandler.sendEmptyMessage(MSG_PROCESS_LOG);
            }
        } finally {
            isProcessing.set(false);
        }
    }
    
    /**
     * 处理单个日志请求
     */
    private void processSingleLog(LogRequest request) {
        try {
            LogAsyncCall asyncCall = new LogAsyncCall(request);
            // 异步调用直接在后台线程执行，避免阻塞主线程
            asyncCall.run();
        } catch (Exception e) {
            // 日志处理出错时，记录错误但不影响主流程
            Log.e(TAG, "Error processing log: " + e.getMessage());
        }
    }
    
    /**
     * 获取队列大小
     */
    public int getQueueSize() {
        return logQueue.size();
    }

    public boolean isMainThread() {
        // True only when called on the main thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 清理资源
     */
    public void destroy() {
        if (logHandler != null) {
            // A null token removes every pending message and callback for this handler.
            logHandler.removeCallbacksAndMessages(null);
        }
        if (logThread != null) {
            // Pending messages were removed first, so quitSafely has nothing queued to run before
            // the looper stops.
            logThread.quitSafely();
        }
        logQueue.clear();
    }
}
