package com.bytedance.applog;

/**
 * Stand-in for ByteDance AppLog (ad/analytics SDK, not rebuilt): the log sink set on InitConfig.
 */
public interface ILogger {

    void log(String msg, Throwable t);
}
