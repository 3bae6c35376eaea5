/*
 * Measures foreground app time and logged-in role time and reports each period as an "onlineTime"
 * event. Construction submits the run loop to the IO pool, and onResume and onPause toggle the
 * flag that the loop reads. Each foreground tick adds 2 seconds to the period counters and the
 * running counters. A period is reported and zeroed when it reaches 300 app seconds or on onPause,
 * under the same monitor that counting uses.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.usecase.interf.IOnlineTimeUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class OnlineTimeManager implements IOnlineTimeUseCase, Runnable {
    /**
     * Set lazily by getInstance with double-checked locking; volatile so readers see a fully
     * constructed instance whose loop is already running.
     */
    private static volatile OnlineTimeManager sInstance = null;
    public static final String TAG = "OnlineTimeManager";
    private volatile long mRoleOnlineTime = 0L; // 单位为秒
    private volatile long mAppOnlineTime = 0L; // 单位为秒
    /**
     * Period length in seconds: 150 ticks of 2 seconds reach 300 and trigger a report.
     */
    private final long mHeartbeatTime = 300L; // 心跳测试最长时间
    private volatile boolean mResume = false;
    private volatile boolean isRunning = false;
    /**
     * These are only ever incremented here, so they survive the period resets.
     */
    private volatile long mGameOnlineTimeGrandTotal = 0L; // 单位为秒
    private volatile long mAppOnlineTimeGrandTotal = 0L; //单位为秒

    private OnlineTimeManager() {
        start();
    }

    public static OnlineTimeManager getInstance() {
        if (sInstance == null) {
            synchronized (OnlineTimeManager.class) {
                if (sInstance == null) {
                    sInstance = new OnlineTimeManager();
                }
            }
        }
        return sInstance;
    }

    public void start() {
        // An unlocked fast check, then a recheck under the lock, so the loop is submitted only
        // once.
        if (isRunning) {
            return;
        }
        synchronized (this) {
            if (isRunning) {
                return;
            }
            isRunning = true;
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(this);

        }
    }

    @Override
    public void onResume() {
        mResume = true;
    }

    @Override
    public void onPause() {
        mResume = false;
        reportOnlineTimeInternal();
    }

    @Override
    public void run() {
        // The loop never exits; swallowed exceptions, interruptions included, just lead to the
        // next tick.
        while (true) {
            // Read on each tick, so role time counts only while a role is logged in.
            boolean hasRole = GameDataManager.getInstance().isRoleLogin(); // 是否有角色
            try {
                if (mResume) {
                    // 记录在线时长(应用启动时长与角色在线时长)，每2秒记录一次数据
                    synchronized (this) {
                    mAppOnlineTime = mAppOnlineTime + 2;
                    mAppOnlineTimeGrandTotal = mAppOnlineTimeGrandTotal + 2;

                    // 有角色则记录游戏内时长
                    if (hasRole) {
                        mRoleOnlineTime = mRoleOnlineTime + 2;
                        mGameOnlineTimeGrandTotal = mGameOnlineTimeGrandTotal + 2;
                    }

                    // 如果在线时长已经满了五分钟，则结束当前时段，发送在线时长，并开始一段新的在线时长统计
                    if (mAppOnlineTime >= mHeartbeatTime) {
                        reportOnlineTimeInternal();
                    }
                    }

                    // Sleeping outside the lock lets onPause report without waiting for a tick to
                    // finish.
                    Thread.sleep(2000);
                } else {
                    // app未处于前台
                    Thread.sleep(1000);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 发送游戏在线事件
     */
    @Override
    public synchronized void reportOnlineTimeInternal() {
        if (mAppOnlineTime == 0 && mRoleOnlineTime == 0) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "上报onlineTime事件的AppOnline和GameOnline都为0，不进行上报");
            return;
        }

        String roleId = GameDataManager.getInstance().getRoleId();
        // Without a role id, the role seconds are dropped and GameOnline is sent as 0.
        if (TextUtils.isEmpty(roleId)) {
            mRoleOnlineTime = 0;
        }

        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_LOGIN)
                .action("onlineTime")
                .ext("AppOnline", mAppOnlineTime)
                .ext("GameOnline", mRoleOnlineTime)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER)
                .track();
        // Cleared only after track; the running totals are left as they are.
        mRoleOnlineTime = 0;
        mAppOnlineTime = 0;
    }

    @Override
    public long getGameOnlineTimeTotal() {
        return mGameOnlineTimeGrandTotal;
    }

    @Override
    public long getAppOnlineTimeTotal() {
        return mAppOnlineTimeGrandTotal;
    }
}
