package com.q1.sdk.common.utils;

public class StackUtils {

    /**
     * Frames start inside Thread.getStackTrace and this method itself, before reaching the caller.
     */
    public static String getStackTrace(String e) {
        StringBuilder sb = new StringBuilder(e + " -> ");
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : elements) {
            sb.append("\tat ").append(element).append("\r\n");
        }
        return sb.toString();
    }

}
