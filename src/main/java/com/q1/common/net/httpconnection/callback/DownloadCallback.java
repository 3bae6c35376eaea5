/*
 * Download outcome callbacks, success or failure with a Throwable, plus whole-percent progress
 * updates.
 */
package com.q1.common.net.httpconnection.callback;

/**
 * 下载回调，均在主线程调用
 */
public interface DownloadCallback {

    void onSuccess();

    void onFailure(Throwable t);

    /**
     * @param progress 0 - 100
     */
    void onProgressUpdate(int progress);
}
