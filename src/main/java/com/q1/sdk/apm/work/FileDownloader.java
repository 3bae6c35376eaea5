/*
 * Downloads a URL into a local file, resuming from whatever part is already on disk. downloadFile
 * first calls getContentLength for the total size and compares it with the existing file's length.
 * It then requests only the missing byte range and writes the body chunk by chunk, reporting
 * progress to the FileTransferListener. Both requests use the synchronous execute(), so
 * downloadFile blocks its thread; pauseDownload and cancelDownload set volatile flags from another
 * thread, and the copy loop checks them once per chunk.
 */
package com.q1.sdk.apm.work;

import android.text.TextUtils;

import com.q1.common.lib.okhttp3.OkHttpClient;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class FileDownloader {

    /**
     * Nothing in this class resets either flag. Cancel also makes the finally block delete the
     * file; pause keeps the bytes written, so a later call resumes from the file length.
     */
    private volatile boolean isCanceled = false;
    private volatile boolean isPaused = false;
    private int lastProgress;

    protected void downloadFile(String url,
                                String savePath,
                                String fileName,
                                FileTransferListener callback) {
        InputStream is = null;
        RandomAccessFile savedFile = null;
        File file = null;
        long downloadedLength = 0; //记录已下载的文件长度

        if (TextUtils.isEmpty(fileName)) {
            fileName = url.substring(url.lastIndexOf("/"));
        }
        file = new File(savePath + fileName);
        if (file.exists()) {
            downloadedLength = file.length();
        }
        long contentLength = getContentLength(url);
        // getContentLength returns 0 on any error, so 0 means the size lookup failed; a length
        // equal to the file on disk means it is already complete and no range request is sent.
        if (contentLength == 0) {
            callback.onFailed("contentLength == 0");
            return;
        } else if (contentLength == downloadedLength) {
            //已下载字节和文件总字节相等，说明已经下载完成了
            callback.onSuccess();
            return;
        }

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("RANGE", "bytes=" + downloadedLength + "-" + contentLength)
                //断点续传要用到的，指示下载的区间
                .url(url)
                .build();
        try {
            Response response = client.newCall(request).execute();
            // An unsuccessful status closes the body and nulls the response, so the copy block is
            // skipped and the failure callback runs after finally.
            if (response != null && !response.isSuccessful()) {
                response.body().close();
                response = null;
            }
            if (response != null) {
                if (response.code() != 206) {
                    downloadedLength = 0; // 服务器未按区间返回，从头写入
                }
                is = response.body().byteStream();
                savedFile = new RandomAccessFile(file, "rw");
                // Truncates the file to the resume offset; after a non-206 reply the offset is 0,
                // so old contents are cleared and the full body is written from the start.
                savedFile.setLength(downloadedLength);
                savedFile.seek(downloadedLength); //跳过已下载的字节
                byte[] b = new byte[1024];
                int total = 0;
                int len;
                while ((len = is.read(b)) != -1) {
                    // The flags are checked after a chunk is read but before it is written, so
                    // that chunk is dropped; the finally block still runs on these returns.
                    if (isCanceled) {
                        callback.onCanceled();
                        return;
                    } else if (isPaused) {
                        callback.onPaused();
                        return;
                    } else {
                        total += len;
                        savedFile.write(b, 0, len);
                        // Counts the resume offset plus the bytes written in this call:
                        // contentLength 2000, offset 1000 and 500 new bytes give
                        // (500+1000)*100/2000 = 75.
                        int progress = (int) ((total + downloadedLength) * 100 / contentLength);
                        onProgressUpdate(progress);
                        callback.onProgress(progress);
                    }
                }
                response.body().close();
                callback.onSuccess();
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (savedFile != null) {
                    savedFile.close();
                }
                if (isCanceled && file != null) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after an IOException or a null or unsuccessful response. The returns inside the try skip
        // this line once finally has closed the streams.
        callback.onFailed("下载失败");
    }

    protected void onProgressUpdate(Integer... values) {
        // Only the first argument is read, and lastProgress only ever rises.
        int progress = values[0];
        if (progress > lastProgress) {
            lastProgress = progress;
        }
    }

    public void pauseDownload() {
        isPaused = true;
    }

    public void cancelDownload() {
        isCanceled = true;
    }

    /**
     * Sends a full GET only to read the body's declared length and closes the body unread; an
     * unsuccessful status or an IOException yields 0.
     */
    private long getContentLength(String downloadUrl) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(downloadUrl).build();
        try {
            Response response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.body().close();
                return contentLength;
            }
            if (response != null) {
                response.body().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
