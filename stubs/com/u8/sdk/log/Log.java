package com.u8.sdk.log;

/**
 * Stand-in for the u8 channel SDK (channel SDK, not rebuilt): its log, written to Android's log.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
