/*
 * Rejects malformed requests before any later interceptor runs, logging the reason to logcat and
 * returning false without proceeding. REPORT requests need a report builder and a report source,
 * and every other type needs a non-empty message and a level from 1 to 6. Valid requests continue
 * through chain.proceed().
 */
package com.q1.common.logsys.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.LogType;
import com.q1.common.logsys.entity.Q1Tag;

/**
 * 参数合法性判定
 */
public class LogValidityInterceptor implements LogInterceptor {


    /**
     * 规则判定
     *
     * @param chain
     * @return true 需要记录
     *
     * @throws RuntimeException
     */
    @Override
    public boolean log(Chain chain) throws RuntimeException {
        LogRequest logRequest = chain.getLogInfo();
        LogType logType = logRequest.getLogType();
        //参数合法性处理
        if (LogType.REPORT.equals(logType)) {
            //上报日志检测
            LogRequest.ReportBuilder reportBuilder = logRequest.getReportBuilder();
            if (reportBuilder == null) {
                Log.e(Q1Tag.Q1SDK_Android.name(), "埋点日志：ReportRequest.Builder为空");
                return false;
            }
            if (logRequest.getReportFrom() == null) {
                Log.e(Q1Tag.Q1SDK_Android.name(), "埋点日志：数据来源reportFrom为空");
                return false;
            }
        } else {
            //普通日志检测
            if (TextUtils.isEmpty(logRequest.getMessage())) {
                Log.e(Q1Tag.Q1SDK_Android.name(), "普通日志：必须包含message");
                return false;
            }
            //合法等级为1~6
            if (logRequest.getLogLevel() < 1 || logRequest.getLogLevel() > 6) {
                // Level 6 passes here, though the logcat and persistent printers only act on
                // levels 1 to 5.
                Log.e(Q1Tag.Q1SDK_Android.name(), "普通日志：日志等级不合法");
                return false;
            }
        }
        return chain.proceed();
    }

    @Override
    public boolean isLoggable() {
        return true;
    }

}
