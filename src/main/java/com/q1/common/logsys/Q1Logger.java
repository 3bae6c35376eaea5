/*
 * Static entry point to the logging system. Each level method (v, d, i, w, e) and report creates a
 * fresh LogRequest.Builder and passes it the content and tags. The builder and interceptor methods
 * instead return a builder for the caller to finish. The logcat level and the log directory are
 * handled by the LogRepository singleton.
 */
package com.q1.common.logsys;

import com.q1.common.logsys.core.LogRepository;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.logsys.interceptor.LogInterceptor;

import java.util.HashMap;

public class Q1Logger {
    /**
     * Returns the report builder without sending anything, so the caller decides when the request
     * is issued.
     */
    public static LogRequest.ReportBuilder builder(ReportFrom reportFrom, Q1Tag... tags) {
        return new LogRequest.ReportBuilder(reportFrom, tags);
    }

    public static void report(String event, HashMap<String, Object> params, Q1Tag... tag) {
        LogRequest.Builder builder = new LogRequest.Builder();
        builder.report(event, params, tag);
    }

    public static void v(String content, Q1Tag... tag) {
        LogRequest.Builder builder = new LogRequest.Builder();
        builder.v(content, tag);
    }

    public static void d(String content, Q1Tag... tag) {
        LogRequest.Builder builder = new LogRequest.Builder();
        builder.d(content, tag);
    }

    public static void i(String content, Q1Tag... tag) {
        LogRequest.Builder builder = new LogRequest.Builder();
        builder.i(content, tag);
    }

    public static void w(String content, Q1Tag... tag) {
        LogRequest.Builder builder = new LogRequest.Builder();
        builder.w(content, tag);
    }

    public static void e(String content, Q1Tag... tag) {
        LogRequest.Builder builder = new LogRequest.Builder();
        builder.e(content, tag);
    }

    /**
     * Returns the builder instead of logging. LogAsyncCall runs a request's own interceptor after
     * the report step and before formatting.
     */
    public static LogRequest.Builder interceptor(LogInterceptor interceptor) {
        LogRequest.Builder builder = new LogRequest.Builder();
        return builder.interceptor(interceptor);
    }

    /**
     * 动态设置logcat日志等级
     */
    public static void setLogcatLevel(int level) {
        // LogRepository stores any value outside 0-6 as 0.
        LogRepository.getInstance().setLogcatLevel(level);
    }

    /**
     * 获取日志文件目录
     */
    public static String logDirPath() {
        // Can be null if no Context was available when the directory was first resolved.
        return LogRepository.getInstance().getLogDir();
    }
}
