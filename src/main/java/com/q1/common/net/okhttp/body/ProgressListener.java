/*
 * Progress callback that receives the bytes written so far and the total content length.
 */
package com.q1.common.net.okhttp.body;

/**
 * 上传、下载进度监听
 */
public interface ProgressListener {

    void onProgress(long bytesWritten, long contentLength);
}
