/*
 * Forwards messages to android.util.Log under one fixed tag, and drops each message while the
 * static sDebug flag is false.
 */
package com.q1.mender.util;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "Mender.mender";
    /**
     * Starts true, so every level logs until setDebug(false) or a direct write to this public
     * field turns logging off.
     */
    public static boolean sDebug = true;

    public static void setDebug(boolean debug) {
        LogUtils.sDebug = debug;
    }

    public static void i(String msg) {
        if (!sDebug) return;
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (!sDebug) return;
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        if (!sDebug) return;
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if (!sDebug) return;
        Log.e(TAG, msg);
    }
}
