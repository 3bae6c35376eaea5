/*
 * Runs a Runnable on a single daemon Timer thread, and start is synchronized so concurrent calls
 * create at most one Timer.
 */
package com.q1.common.reporter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时任务：start 后立即执行一次，之后每隔 interval 秒执行一次。重复 start 不会重复调度。
 */
public class RetryTask {
    private final int interval;
    private final Runnable runnable;
    private Timer timer;

    /**
     * @param interval 间隔，单位秒
     */
    public RetryTask(int interval, Runnable runnable) {
        this.interval = interval;
        this.runnable = runnable;
    }

    public synchronized void start() {
        if (timer != null) {
            return;
        }
        timer = new Timer("ReportRetryTask", true);
        // Seconds become milliseconds as a long, so 3,000,000 s gives 3,000,000,000 ms without int
        // overflow. An interval of 0 or less makes schedule throw, and the timer field is already
        // set by then, so later start calls return without scheduling.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runnable.run();
            }
        }, 0, interval * 1000L);
    }
}
