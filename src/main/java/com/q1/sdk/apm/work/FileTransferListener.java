package com.q1.sdk.apm.work;

/**
 * 文件下载进度与结果回调
 */
public interface FileTransferListener {
    void onProgress(int progress);

    void onSuccess();

    void onFailed(String msg);

    void onPaused();

    void onCanceled();
}
