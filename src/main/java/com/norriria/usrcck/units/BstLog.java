package com.norriria.usrcck.units;

import android.util.Log;

/**
 * Log output of the ad-channel plugin.
 */
public class BstLog {

    private static final String TAG = "BstLog";

    /**
     * Debug mode follows the log level set for the tag "BstLog" (setprop log.tag.BstLog DEBUG); the
     * channel SDKs are told to print their own logs only then.
     */
    public static boolean getDebugMode() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
