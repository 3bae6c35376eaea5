/*
 * One-shot dispatcher for a single LogRequest. REPORT requests run through the interceptor chain
 * synchronously on the caller's thread. Every other type is handed to the AsyncLogProcessor queue.
 */
package com.q1.common.logsys.core;

import android.util.Log;

import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.LogType;

public class LogCall implements ILogCall {
    private static final String TAG = "LogCall";

    /**
     * Guarded by the lock on this, so a second or concurrent call to log throws
     * IllegalStateException.
     */
    private boolean executed; // 只能执行一次
    private final LogRequest logRequest;

    public LogCall(LogRequest logRequest) {
        executed = false;
        this.logRequest = logRequest;
    }

    @Override
    public void log() {
        // 防止执行两次
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already Executed");
            }
            // Set before the type check, so a call that fails below still counts as the single
            // execution.
            executed = true;
        }

        if (logRequest.getLogType() == null) {
            throw new Error("日志输出不规范，无法确认类型logTypes");
        }

        // REPORT requests bypass the queue, so its drop-oldest limit never discards them.
        if (logRequest.getLogType() == LogType.REPORT) {
            // REPORT类型在当前线程同步执行
            processLogSync(logRequest);
        } else {
            // 其他类型使用异步处理器，避免阻塞主线程
            AsyncLogProcessor.getInstance().processLogAsync(logRequest);
        }
    }

    /**
     * 同步处理日志（用于REPORT类型）
     */
    private void processLogSync(LogRequest request) {
        try {
            LogAsyncCall syncCall = new LogAsyncCall(request);
            // 在当前线程同步执行
            syncCall.run();
        } catch (Exception e) {
            // 捕获异常，防止日志处理失败影响主流程
            Log.e(TAG, "Error processing log: " + e.getMessage());
        }
    }
}
