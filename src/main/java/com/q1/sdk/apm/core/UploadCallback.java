package com.q1.sdk.apm.core;

/**
 * 日志文件上传结果回调
 */
public interface UploadCallback {
    /**
     * @param succ 是否成功
     * @param url  上传后的文件地址，失败时为空串
     */
    void uploadResult(boolean succ, String url);
}
