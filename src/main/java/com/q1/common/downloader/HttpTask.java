/*
 * Base for retried HTTP work: run repeats buildRequest while it returns false and fewer than three
 * retries have been counted through retry(), then resets the count so the task can run again.
 */
package com.q1.common.downloader;

import android.util.Log;

abstract class HttpTask implements Runnable {

    public static final String TAG = HttpTask.class.getSimpleName();

    private static final int MAX_REQUEST_COUNT = 3;

    protected static final int CONNECT_TIME_OUT = 30_000;

    private int mRequestCount = 0;

    protected abstract boolean buildRequest();

    @Override
    public void run() {
        do {
            Log.e(TAG, "Retry request " + mRequestCount);
        } while (!buildRequest() && mRequestCount < MAX_REQUEST_COUNT);
        mRequestCount = 0;                      // reset request count
    }

    protected boolean retry() {
        mRequestCount++;
        return mRequestCount >= MAX_REQUEST_COUNT;
    }

}
