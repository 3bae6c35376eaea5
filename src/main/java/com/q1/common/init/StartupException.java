/*
 * Unchecked wrapper, so startup failures need no throws clauses and keep their cause.
 */
package com.q1.common.init;

/**
 * 启动组件初始化失败时由 {@link AppInitializer} 抛出，原因是被包装的异常。
 */
public final class StartupException extends RuntimeException {

    public StartupException(Throwable throwable) {
        super(throwable);
    }
}
