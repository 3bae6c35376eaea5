/*
 * Hands each request to a report handler chosen by its log type, built around the chain:
 * ReportEventReport for REPORT and LogEventReport for LOG. Any other type is only logged as an
 * error to logcat. In every case the chain then proceeds, so the handler's work does not stop
 * later interceptors.
 */
package com.q1.common.logsys.interceptor;

import android.util.Log;

import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.LogType;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.interceptor.report.LogEventReport;
import com.q1.common.logsys.interceptor.report.ReportEventReport;

/**
 * 上报记录类型判断和处理
 */
public class LogReportInterceptor implements LogInterceptor {

    /**
     * 上报事件规则判定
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
        switch (logType) {
            case REPORT:
                //上报日志
                ReportEventReport reportEventReport = new ReportEventReport(chain);
                reportEventReport.log();
                break;
            case LOG:
                //普通日志
                LogEventReport logEventReport = new LogEventReport(chain);
                logEventReport.log();
                break;
            default:
                Log.e(Q1Tag.Q1SDK_Android.name(), "未知logType：" + logType);
                break;
        }
        // Proceeds even after an unknown type, so later interceptors still run.
        return chain.proceed();
    }

    @Override
    public boolean isLoggable() {
        return true;
    }

}
