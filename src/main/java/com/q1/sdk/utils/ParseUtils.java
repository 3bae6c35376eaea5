/*
 * Turns text into an int, long, float, double or boolean, giving back the caller's default instead
 * of throwing when the text is null or does not parse. Int and long go through NumericUtils;
 * float, double and boolean trim the text first, so " 2.5 " parses as 2.5.
 */
package com.q1.sdk.utils;

import com.q1.common.util.NumericUtils;

/**
 * 字符串转换为基本类型：无法解析时返回默认值，不抛出异常。
 * Integers are parsed by NumericUtils of the common layer.
 */
public class ParseUtils {

    private ParseUtils() {
    }

    public static int stringToInt(String text, int defaultValue) {
        return NumericUtils.parseInt(text, defaultValue);
    }

    public static long stringToLong(String text, long defaultValue) {
        return NumericUtils.parseLong(text, defaultValue);
    }

    public static float stringToFloat(String text, float defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        // The null check above is needed because parseFloat throws NullPointerException on null,
        // which this catch would not handle.
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double stringToDouble(String text, double defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * "true" and "false" in any case; any other text gives the default.
     */
    public static boolean stringToBool(String text, boolean defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        // Trimmed so " TRUE " counts as true; "yes" or "1" fall through to the default.
        String value = text.trim();
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }
}
