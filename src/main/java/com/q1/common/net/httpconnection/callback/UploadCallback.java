package com.q1.common.net.httpconnection.callback;

import com.q1.common.net.callback.ResponseCallback;

/**
 * 上传回调：请求回调加上传进度
 */
public interface UploadCallback<T> extends ResponseCallback<T> {

    /**
     * @param progress 0 - 100
     */
    void onProgressUpload(int progress);
}
