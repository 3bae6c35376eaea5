/*
 * Bean-package subclass that wraps one logcat line and adds nothing to its parent.
 */
package com.q1.sdk.apm.bean;

/**
 * 系统日志的一行，与 com.q1.sdk.apm.logcat.LogcatInfo 是同一类信息
 */
public class LogcatInfo extends com.q1.sdk.apm.logcat.LogcatInfo {

    public LogcatInfo(String line) {
        super(line);
    }
}
