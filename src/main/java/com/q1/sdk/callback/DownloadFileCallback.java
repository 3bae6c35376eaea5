package com.q1.sdk.callback;

/**
 * Progress and result of a file download. Each event names the file being downloaded.
 */
public interface DownloadFileCallback {

    /**
     * 下载进度
     */
    void onProgressUpdate(String fileName, int progress);

    /**
     * 下载失败
     */
    void onFailure(String fileName, Throwable throwable);

    /**
     * 下载成功
     */
    void onSuccess(String fileName);
}
