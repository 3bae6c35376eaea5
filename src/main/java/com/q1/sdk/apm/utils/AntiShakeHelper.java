package com.q1.sdk.apm.utils;

/**
 * 防止频繁调用
 */
public class AntiShakeHelper {

    /**
     * @param lastTimeInvoke 上次调用的时间戳（毫秒）
     * @param interval       最小间隔（毫秒）
     * @return 距上次调用不足 interval 时返回 true
     */
    public static boolean isInvalidInvoke(long lastTimeInvoke, int interval) {
        return System.currentTimeMillis() - lastTimeInvoke < interval;
    }
}
