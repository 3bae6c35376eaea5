package com.q1.sdk.common.utils;

public class FormatUtils {
    public static double formatNumber(double a) {
        double b = (double) Math.round(a * 10) / 10;
        return b;
    }
}
