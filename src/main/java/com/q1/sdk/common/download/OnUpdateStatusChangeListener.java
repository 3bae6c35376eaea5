package com.q1.sdk.common.download;

/**
 * APK 下载与安装的状态回调，均在主线程调用
 */
public interface OnUpdateStatusChangeListener {

    void onDownloadStart();

    /**
     * @param progress 下载进度 0-100
     */
    void onDownloading(int progress);

    void onDownloadCompleted();

    /**
     * 下载中断（网络错误等），已下载的部分保留，下次 start 时继续
     */
    void onDownloadCancel();

    void onInstallStart();
}
