/*
 * Rounds to one decimal place, e.g. 2.36 gives 2.4 and 2.34 gives 2.3.
 */
package com.q1.sdk.common.utils;

public class FormatUtils {
    public static double formatNumber(double a) {
        return (double) Math.round(a * 10) / 10;
    }
}
