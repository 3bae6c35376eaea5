package com.q1.common.net.httpconnection.callback;

/**
 * 上传进度，在上传线程上调用
 */
public interface UploadListener {

    /**
     * @param progress 0 - 100
     */
    void onProgressUpload(int progress);
}
