package com.q1.sdk.apm.utils;

/**
 * 异常信息
 */
public class Exceptions {

    /**
     * 最底层的原因，形如 "java.io.IOException: msg"
     */
    public static String cause(Throwable e) {
        if (e == null) {
            return "null";
        }
        Throwable root = e;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        return root.toString();
    }
}
