/*
 * Single-method contract for a log call object, which runs when log is called.
 */
package com.q1.common.logsys.core;

/**
 * 一次日志调用，只能执行一次
 */
public interface ILogCall {

    void log();
}
