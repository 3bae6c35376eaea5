/*
 * Parses decimal text into int or long after trimming, returning the caller's default instead of
 * throwing.
 */
package com.q1.common.util;

/**
 * 数字解析工具类：无法解析时返回默认值，不抛出异常
 */
public class NumericUtils {

    private NumericUtils() {
    }

    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Only NumberFormatException is caught. " 42 " parses as 42, while "4.2", "" or
            // "3000000000" give the default.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
