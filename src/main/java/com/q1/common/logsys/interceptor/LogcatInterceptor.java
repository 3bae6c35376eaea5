/*
 * Prints a request to Android logcat when its level reaches either the logcat level in the
 * developer config or the repository's own logcat level, then always proceeds down the chain. The
 * message is the formatted text stored by earlier interceptors when present, otherwise the raw
 * message. The tag is the bracketed list of the request's tags. isLoggable follows the
 * repository's openLog switch.
 */
package com.q1.common.logsys.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.core.LogRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 日志处理器
 */
public class LogcatInterceptor implements LogInterceptor {

    /**
     * 日志处理
     *
     * @param chain
     */
    @Override
    public boolean log(Chain chain) throws RuntimeException {
        LogRequest logRequest = chain.getLogInfo();
        DeveloperConfig logConfig = chain.getLogConfig();
        int consoleLogLevel = logConfig.getLogcatLevel();
        int logLevel = logRequest.getLogLevel();
        // Either threshold is enough, so the lower one decides: with a config level of 4 and a
        // repository level of 2, a level-3 request is printed.
        if (logLevel >= consoleLogLevel
                //Log特殊等级判断
                || (logLevel >= LogRepository.getInstance().getLogcatLevel())) {
            logcat(logRequest);
        }
        return chain.proceed();
    }

    /**
     * Logcat日志输出
     *
     * @param logRequest
     */
    private void logcat(LogRequest logRequest) {
        int logLevel = logRequest.getLogLevel();
        HashSet<Q1Tag> tags = logRequest.getTags();
        // Built the same way as in the persistent interceptor, so both outputs carry matching
        // tags.
        String tag = Arrays.toString(tags.toArray());

        String msg;
        String logFormat = logRequest.getLogFormat();


        if (TextUtils.isEmpty(logFormat)) {
            msg = logRequest.getMessage();
        } else {
            msg = logFormat;
        }

        // Only levels 1 to 5 print, mapped from verbose up to error; any other level passes
        // without output.
        switch (logLevel) {
            case 1:
                Log.v(tag, msg);
                break;
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isLoggable() {
        return LogRepository.getInstance().getLogConfig().isOpenLog();
    }
}
