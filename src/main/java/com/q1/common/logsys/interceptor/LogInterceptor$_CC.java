/*
 * Holds LogInterceptor's default isChainEnding behaviour, which returns false.
 */
package com.q1.common.logsys.interceptor;

public final class LogInterceptor$_CC {
    public static boolean $default$isChainEnding(LogInterceptor interceptor) {
        return false;
    }
}
