/*
 * Runs one LogRequest through a fixed interceptor chain. The order is validity, report, the
 * request's own interceptor if it has one, format, logcat and file persistence. The config comes
 * from LogRepository. run executes on the calling thread: AsyncLogProcessor calls it on its
 * background thread, and LogCall calls it directly for REPORT requests.
 */
package com.q1.common.logsys.core;

import android.util.Log;

import com.q1.common.dispatcher.AsyncCall;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.LogType;
import com.q1.common.logsys.interceptor.LogFormatInterceptor;
import com.q1.common.logsys.interceptor.LogInterceptor;
import com.q1.common.logsys.interceptor.LogPersistentInterceptor;
import com.q1.common.logsys.interceptor.LogReportInterceptor;
import com.q1.common.logsys.interceptor.LogValidityInterceptor;
import com.q1.common.logsys.interceptor.LogcatInterceptor;

import java.util.ArrayList;
import java.util.List;

public class LogAsyncCall extends AsyncCall {
    private LogRequest request;

    public LogAsyncCall(LogRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        try {
            LogType logType = request.getLogType();
            if (logType == null) {
                // Error is not a subclass of Exception, so this propagates past the catch below.
                throw new Error("日志输出不规范，无法确认类型logTypes");
            }

            // 执行拦截器
            executeInterceptors();
        } catch (Exception e) {
            // 捕获异常，防止日志处理失败影响主流程
            Log.e("LogAsyncCall", "Error processing log: " + e.getMessage());
        }
    }

    private boolean executeInterceptors() {
        // A new list and new interceptor instances are built for every request, so no interceptor
        // state is shared between requests.
        List<LogInterceptor> interceptors = new ArrayList<>(); // 保证拦截器之间互不干扰
        // 验证合法性（必须放在最前）
        interceptors.add(new LogValidityInterceptor());
        // 上报
        interceptors.add(new LogReportInterceptor());

        // 自定义拦截器（可选拦截器放在前面，保证正常拦截器，可用）
        LogInterceptor interceptor = request.getInterceptor();
        if (interceptor != null) {
            interceptors.add(interceptor);
        }

        // 格式化拦截器
        interceptors.add(new LogFormatInterceptor());
        // 输出本地日志
        interceptors.add(new LogcatInterceptor());
        // 本地日志文件持久化
        interceptors.add(new LogPersistentInterceptor());

        // This call may re-initialise Flog and re-read the report percentage when the config
        // object has changed.
        DeveloperConfig config = LogRepository.getInstance().getLogConfig();

        // The chain starts at index 0. The result is what the first loggable interceptor returns,
        // or true if a skipped interceptor ends the chain.
        LogRealInterceptorChain chain = new LogRealInterceptorChain(interceptors, request, 0, config);
        return chain.proceed();
    }
}
