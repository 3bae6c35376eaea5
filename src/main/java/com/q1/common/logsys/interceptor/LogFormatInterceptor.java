/*
 * For ordinary logs that have a stack trace, combines the thread, stack trace and message into one
 * bordered string through DefaultBorderFormatter and stores it on the request as its log format.
 * Later printing interceptors use that stored format in place of the bare message. Report-type
 * requests and requests without a stack trace pass through unchanged, and every path returns
 * chain.proceed().
 */
package com.q1.common.logsys.interceptor;

import android.text.TextUtils;

import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.LogType;
import com.q1.common.logsys.formatter.DefaultBorderFormatter;

/**
 * 日志处理器
 */
public class LogFormatInterceptor implements LogInterceptor {

    private static final int MAX_LOG_TOTAL_LENGTH = 2048;

    /**
     * 日志处理
     *
     * @param chain
     */
    @Override
    public boolean log(Chain chain) throws RuntimeException {
        LogRequest logRequest = chain.getLogInfo();

        //上报日志不需要格式化
        if (logRequest.getLogType() == LogType.REPORT) {
            return chain.proceed();
        }

        if (TextUtils.isEmpty(logRequest.getStackTrace())) {
            return chain.proceed();
        }
        String thread = logRequest.getThread();
        String stackTrace = logRequest.getStackTrace();
        DefaultBorderFormatter borderFormatter = new DefaultBorderFormatter();
        // A new formatter is built for each request, and the parts are passed in the order thread,
        // stack trace, message.
        String format = borderFormatter.format(new String[]{thread, stackTrace, logRequest.getMessage()});
        logRequest.setLogFormat(format);
        return chain.proceed();
    }

    /**
     * 最多获取MAX_LOG_TOTAL_LENGTH 长度的日志有效信息
     *
     * @param message
     * @return
     */
    private String getLongMessage(String message) {
        // Keeps the first 2048 characters of the message.
        if (message.length() <= MAX_LOG_TOTAL_LENGTH) {
            return message;
        }
        return message.substring(0, MAX_LOG_TOTAL_LENGTH);
    }


    /**
     * 最多获取MAX_LOG_TOTAL_LENGTH 长度的日志有效信息
     *
     * @param stackTrace
     * @return
     */
    private String getLongStackTrace(String stackTrace) {
        // Keeps the last 2048 characters, the opposite end from the message version; a
        // 3000-character trace loses its first 952 characters.
        if (stackTrace.length() <= MAX_LOG_TOTAL_LENGTH) {
            return stackTrace;
        }
        return stackTrace.substring(stackTrace.length() - MAX_LOG_TOTAL_LENGTH);
    }

    @Override
    public boolean isLoggable() {
        return true;
    }
}
