package com.hjq.logcat;

import android.content.Context;

/**
 * Stand-in for the hjq Logcat in-app log viewer (not served): init does nothing; there is no
 * viewer, and the log stays in Android's logcat.
 */
public class LogcatSDK {

    public static void init(Context context) {
    }
}
