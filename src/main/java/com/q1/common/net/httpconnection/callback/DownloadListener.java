package com.q1.common.net.httpconnection.callback;

/**
 * 下载进度，在下载线程上调用
 */
public interface DownloadListener {

    /**
     * @param progress 0 - 100
     */
    void onProgressUpdate(int progress);
}
