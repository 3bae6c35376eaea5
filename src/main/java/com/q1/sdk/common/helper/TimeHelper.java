/*
 * Shows a live countdown in a TextView, refreshing it once a second until a future moment given in
 * epoch seconds. A java.util.Timer runs a TimerTask every second on its own thread, and each tick
 * posts to the UI thread of the Activity captured at construction, formats the time left and
 * prefixes a string resource. start schedules the task, stop and release cancel and drop the Timer
 * and task, and restart rebuilds them before starting again. isStart keeps a running timer from
 * being scheduled twice.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.widget.TextView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

import java.util.Timer;
import java.util.TimerTask;

public class TimeHelper {
    private final long ONE_SECOND_OF_MILLIS = 1000L;
    private final long ONE_MINUTE_OF_MILLIS = 60000L;
    private final long ONE_HOURS_OF_MILLIS = 3600000L;
    private final long ONE_DAY_OF_MILLIS = 86400000L;

    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * True only between a successful start and the next stop; it keeps start from scheduling the
     * same task twice, which Timer rejects with an exception.
     */
    private boolean isStart;
    // 展示时间的控件， 一般为TextView
    private TextView mTimeView;
    // 未来时间的秒形式
    private long mFutureTimestamp;
    /**
     * Captured once at construction from ContextRepository; if it is null, every tick does nothing
     * and the view is never updated.
     */
    private Activity mActivity;

    public TimeHelper(TextView textView, long futureTimestamp) {
        // A null view is only reported as an SDK developer error; construction continues, and the
        // null check in task skips every update.
        if (textView == null) Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("TimeHelper：count down view is null");
        mFutureTimestamp = futureTimestamp;
        mTimer = new Timer();
        mTimeView = textView;
        mActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        isStart = false;
        // The task is created here but not scheduled; nothing runs until start is called.
        initTimer();
    }

    private void initTimer() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                task();
            }
        };
    }

    /**
     * Runs on the Timer thread, so the view is updated through runOnUiThread; the remaining time
     * is computed inside the posted Runnable from the clock at that moment.
     */
    private void task() {
        if (mActivity != null) {// 如果activity 存在，则从主线程更新UI
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTimeView != null && mTimeView instanceof TextView) {
                        String text = getCountDownTimeSeconds(mFutureTimestamp);
                        mTimeView.setText(ResUtils.getString(R.string.q1_activities_time) + text);
                    }
                }

            });
        }
    }

    private String getCountDownTimeMillis(long futureTimestamp) {
        return getCountDownTime(System.currentTimeMillis(), futureTimestamp);
    }

    private String getCountDownTimeSeconds(long futureTimestamp) {
        // mFutureTimestamp is in seconds, so it is scaled to milliseconds to compare with
        // System.currentTimeMillis.
        return getCountDownTime(System.currentTimeMillis(), futureTimestamp * 1000);
    }

    private String getCountDownTime(long currentTimestamp, long futureTimestamp) {
        // 活动已结束

        if (currentTimestamp >= futureTimestamp) {
            // Once the target is reached or passed, the count is pinned at zero, which wrapTime
            // renders as "0天 00:00:00" because days get a leading zero only from 1 to 9.
            return wrapTime(0, 0, 0, 0).toString();
        }

        // Example: 90061000 ms left gives 1 day with 3661000 remaining, then 1 hour with 61000
        // remaining, then 1 minute with 1000 remaining, then 1 second, shown as "01天 01:01:01".
        long lefTimeMills = futureTimestamp - currentTimestamp;

        int days = (int) (lefTimeMills / ONE_DAY_OF_MILLIS);
        long leftRemainDayTimeMills = lefTimeMills % ONE_DAY_OF_MILLIS;
        int hours = (int) (leftRemainDayTimeMills / ONE_HOURS_OF_MILLIS);
        long leftRemainHoursTimeMills = leftRemainDayTimeMills % ONE_HOURS_OF_MILLIS;
        int minutes = (int) (leftRemainHoursTimeMills / ONE_MINUTE_OF_MILLIS);
        long leftRemainMinutesTimeMills = leftRemainHoursTimeMills % ONE_MINUTE_OF_MILLIS;
        int seconds = (int) (leftRemainMinutesTimeMills / ONE_SECOND_OF_MILLIS);

        return wrapTime(days, hours, minutes, seconds).toString();
    }

    /**
     * Joins days, "天" and a space, then hours:minutes:seconds, with each time part padded to two
     * digits when below 10.
     */
    private StringBuilder wrapTime(int days, int hours, int minutes, int seconds) {
        StringBuilder builder = new StringBuilder();

        if (days > 0 && days < 10) {
            builder.append("0");
        }
        builder.append(days).append("天").append(" ");

        if (hours >= 0 && hours < 10) {
            builder.append("0");
        }
        builder.append(hours).append(":");

        if (minutes >= 0 && minutes < 10) {
            builder.append("0");
        }
        builder.append(minutes).append(":");

        if (seconds >= 0 && seconds < 10) {
            builder.append("0");
        }
        builder.append(seconds);

        return builder;
    }

    /**
     * 计时器结束
     */
    public void stop() {
        if (isStart) {
            release();
            isStart = false;
        }
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are set to null and
     * restart must build fresh ones.
     */
    private void release() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 开始计时
     */
    public void start() {
        if (isStart) return;
        if (mTimer != null || mTimerTask != null) {
            // The first tick runs immediately, then one runs every second.
            mTimer.schedule(mTimerTask, 0, ONE_SECOND_OF_MILLIS);
            isStart = true;
        }
    }

    /**
     * Recreates whichever of the timer and task stop or onDestroy released, then schedules through
     * start; when already running, start returns without change.
     */
    public void restart() {
        if (mTimer == null) mTimer = new Timer();
        if (mTimerTask == null) mTimerTask = new TimerTask() {

            @Override
            public void run() {
                task();
            }
        };
        start();
    }

    public void setFutureTimestamp(long futureTimestamp) {
        // Takes epoch seconds like the constructor argument; the next tick reads the new value, so
        // a running countdown switches target without restarting.
        mFutureTimestamp = futureTimestamp;
    }

    public void onDestroy() {
        // release is also called directly so the timer is cancelled even when start was never
        // called and stop therefore did nothing.
        stop();
        release();
    }

}
