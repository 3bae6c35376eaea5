/*
 * Runs a callback on a java.util.Timer thread every configured number of hours. The first run is
 * aligned with the last fetch time persisted through SpHelper, so a new Scheduler does not restart
 * the interval. Each tick saves the current time in seconds, which the next Scheduler reads at
 * construction.
 */
package com.q1.mender.patch.timer;

import com.q1.mender.patch.helper.SpHelper;
import com.q1.mender.util.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class Scheduler {

    public static final int UNIT_SECONDS = 1000;

    /**
     * Stored in seconds and read once, so ticks from this instance do not update it.
     */
    private long mLastFetchTime;
    private Timer mTimer;
    private Callback mCallback;
    private final int mHour;

    private Scheduler(int hour) {
        mTimer = new Timer();
        mLastFetchTime = SpHelper.getLastFetchTime();
        mHour = hour;
    }

    public static Scheduler with(int hour) {
        return new Scheduler(hour);
    }

    public interface Callback {
        void tick ();
    }

    public void schedule(Callback callback) {
        this.mCallback = callback;

        long nowTime = System.currentTimeMillis() / UNIT_SECONDS; // 当前时间（秒）
        long eachInTime = mHour * 60 * 60; // 间隔（秒）
        // Example with hour 6: the interval is 21600 s, and a fetch 5000 s ago gives a first wait
        // of 16600 s. A fetch older than the interval, or none at all (stored 0), makes the wait
        // negative, so the delay clamps to 0.
        long waitSeconds = eachInTime - (nowTime - mLastFetchTime); // 距上次拉取满一个间隔还需等待的秒数
        long delay = Math.max(waitSeconds, 0);
        LogUtils.d("schedule delay: " + (delay / 60) + " min");

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                long nowTime = System.currentTimeMillis() / UNIT_SECONDS;
                LogUtils.d("fetch update");
                // The callback runs before the time is saved, so a tick that throws records no
                // time, and the Timer thread then stops.
                mCallback.tick();
                SpHelper.saveLastFetchTime(nowTime);
            }
        };

        // Both arguments are in milliseconds; hour must be positive, because Timer rejects a
        // period that is not positive.
        mTimer.schedule(timerTask, delay * UNIT_SECONDS, mHour * 60 * 60 * UNIT_SECONDS);
    }
}
