/*
 * Streams this process's own logcat output, in time format with stderr merged, on one daemon
 * thread. Each line goes to whichever callback is registered at that moment. start launches the
 * reader at most once per process, and setCallback works before or after it. Lines read while no
 * callback is set are dropped. Reading stops when the logcat stream ends or fails and is not
 * restarted.
 */
package com.q1.sdk.apm.logcat;

import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 在后台线程读取本进程的 logcat 输出，每行交给回调；最近的日志保存在 logBuffer 中，崩溃时写入文件一起上传
 */
public class LogcatManager {

    // 保留最近的 500 行
    public static final RingBuffer logBuffer = new RingBuffer(500);

    private static volatile Callback sCallback;
    private static boolean started = false;

    public interface Callback {
        void onReceiveLog(LogcatInfo info);
    }

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }

    /**
     * 只启动一次
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                readLogcat();
            }
        }, "apm-logcat");
        // Daemon, so the reader thread does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    private static void readLogcat() {
        Process process = null;
        try {
            String pid = String.valueOf(android.os.Process.myPid());
            process = new ProcessBuilder("logcat", "-v", "time", "--pid=" + pid).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // The volatile field is read once per line into a local, so a concurrent
                // setCallback(null) cannot clear it between the null check and the call.
                Callback callback = sCallback;
                if (callback != null) {
                    callback.onReceiveLog(new LogcatInfo(line));
                }
            }
        } catch (Exception e) {
            LogUtils.w(ApmTag.Q1_APM, "LogcatManager, 读取 logcat 失败: " + e);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
