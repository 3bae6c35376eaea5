package com.iget.flog;

import android.os.Looper;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Flog library's static log facade (com.iget.flog, not served): writes each call
 * through the {@link Flog} set with setLogImp; before one is set, calls are dropped.
 */
public class Log {

    private static volatile Flog sLogImp;

    public static void setLogImp(Flog flog) {
        sLogImp = flog;
    }

    public static void v(String tag, String msg) {
        write("V", tag, msg);
    }

    public static void d(String tag, String msg) {
        write("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        write("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        write("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        write("E", tag, msg);
    }

    private static void write(String level, String tag, String msg) {
        Flog flog = sLogImp;
        if (flog == null) return;
        LogInfo info = new LogInfo();
        info.mLevel = level;
        info.mTag = tag;
        info.mPid = android.os.Process.myPid();
        info.mTid = Thread.currentThread().getId();
        info.mMaintid = Looper.getMainLooper().getThread().getId();
        flog.write(info, String.valueOf(msg).getBytes(StandardCharsets.UTF_8));
    }
}
