/*
 * Immutable wrapper around one raw logcat line; toString returns the line unchanged.
 */
package com.q1.sdk.apm.logcat;

/**
 * logcat 输出的一行日志
 */
public class LogcatInfo {

    public final String line;

    public LogcatInfo(String line) {
        this.line = line;
    }

    @Override
    public String toString() {
        return line;
    }
}
