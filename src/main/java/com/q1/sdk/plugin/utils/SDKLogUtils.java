/*
 * Forwards plugin-layer log messages to Q1Logger at the matching level, with no module tag and no
 * filtering here.
 */
package com.q1.sdk.plugin.utils;

import com.q1.common.logsys.Q1Logger;

/**
 * 插件层日志，内容交给 Q1Logger，不带模块标签。
 */
public class SDKLogUtils {

    public static void d(String msg) {
        Q1Logger.d(msg);
    }

    public static void i(String msg) {
        Q1Logger.i(msg);
    }

    public static void w(String msg) {
        Q1Logger.w(msg);
    }

    public static void e(String msg) {
        Q1Logger.e(msg);
    }
}
