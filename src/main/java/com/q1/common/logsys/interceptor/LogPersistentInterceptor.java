/*
 * Writes a log request through the flog Log API when its level reaches the configured level, then
 * ends the chain. The tag is built from the request's tag set, and formatted text set by earlier
 * interceptors is used in place of the raw message. isLoggable follows the repository's openLog
 * switch.
 */
package com.q1.common.logsys.interceptor;

import android.text.TextUtils;

import com.iget.flog.Log;
import com.q1.common.logsys.core.LogRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 日志持久化
 */
public class LogPersistentInterceptor implements LogInterceptor {

    @Override
    public boolean log(Chain chain) throws RuntimeException {
        LogRequest logRequest = chain.getLogInfo();
        DeveloperConfig logConfig = chain.getLogConfig();
        // The comparison is inclusive: with a config level of 3, requests at level 3 and above are
        // written.
        if (logRequest.getLogLevel() >= logConfig.getLogLevel()) {
            persistentLog(logRequest);
        }
        // Returns isChainEnding(), which is true, without calling proceed, so this interceptor
        // ends the chain whether or not the level check passed.
        return isChainEnding();
    }

    @Override
    public boolean isChainEnding() {
        return true;
    }

    /**
     * 持久化日志输出
     *
     * @param logRequest
     */
    private void persistentLog(LogRequest logRequest) {
        int logLevel = logRequest.getLogLevel();
        HashSet<Q1Tag> tags = logRequest.getTags();
        // The tag is the bracketed list form of the tag set, such as "[A, B]"; a HashSet has no
        // fixed order, so with several tags the order may vary.
        String tag = Arrays.toString(tags.toArray());

        String logFormat = logRequest.getLogFormat();
        String msg;
        if (TextUtils.isEmpty(logFormat)) {
            msg = logRequest.getMessage();
        } else {
            msg = logFormat;
        }

        // Levels 1 to 5 map to verbose, debug, info, warn and error, and any other level,
        // including 6, is not written. Each call catches its own exception, so a failing write is
        // printed and does not propagate.
        switch (logLevel) {
            case 1:
                try {
                    Log.v(tag, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    Log.d(tag, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    Log.i(tag, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    Log.w(tag, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    Log.e(tag, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
