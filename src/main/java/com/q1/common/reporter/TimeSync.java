/*
 * Keeps a server-calibrated clock. syncServerTime records the server time together with the
 * elapsed-realtime reading at that moment. getDate adds the time elapsed since then, so changes to
 * the device clock do not shift the result. Until a sync happens, the device's wall clock is
 * returned. A read-write lock lets readers proceed together while a sync updates the three fields
 * at once.
 */
package com.q1.common.reporter;

import android.os.SystemClock;

import java.util.Date;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 服务器同步时间.
 */
public class TimeSync {

    private static final long DEF_TIME = -1;
    private static final ReentrantReadWriteLock sCalibratedTimeLock = new ReentrantReadWriteLock();
    private long initTime = DEF_TIME;
    private long serverTime;
    private boolean isSync = false;

    public static TimeSync getInstance() {
        return Handel.TIME_SYNC;
    }

    public void init() {
        if (initTime == DEF_TIME) {
            initTime = SystemClock.elapsedRealtime();
        }
    }

    public void syncServerTime(long time) {
        sCalibratedTimeLock.writeLock().lock();
        try {
            initTime = SystemClock.elapsedRealtime();
            serverTime = time;
            isSync = true;
        } finally {
            sCalibratedTimeLock.writeLock().unlock();
        }
    }

    /**
     * 返回校准后的时间，未同步服务器时间时返回本地时间.
     */
    public Date getDate() {
        Date result = new Date();
        sCalibratedTimeLock.readLock().lock();
        if (isSync) {
            long current = SystemClock.elapsedRealtime();
            // Example: synced to 1,000,000 when elapsedRealtime read 5,000; at a reading of 8,000
            // the result is 1,003,000.
            long cost = current - initTime;
            result = new Date(serverTime + cost);
        }
        sCalibratedTimeLock.readLock().unlock();
        return result;
    }

    /**
     * 校准后的当前时间（毫秒）
     */
    public static long currentTimeMillis() {
        return getInstance().getDate().getTime();
    }

    /**
     * Holder class, so the singleton is created when getInstance first runs.
     */
    private static final class Handel {
        private static final TimeSync TIME_SYNC = new TimeSync();

    }
}
