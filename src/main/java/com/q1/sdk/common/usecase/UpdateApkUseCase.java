/*
 * Reads the Content-Length of a remote file on the IO pool and reports it through an
 * InnerCallback, and starts an update download through a DownloadManager with automatic install
 * switched off.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.download.OnUpdateStatusChangeListener;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateApkUseCase implements IUseCase {

    /**
     * Written from the IO thread before the positivity check, so it can hold -1 or 0 after a
     * failed lookup.
     */
    private long apkLength = 0;

    public void getApkLength(final String url, final InnerCallback<Long> callback) {

        ThreadPoolSchedulerDef.getInstance().getPoolService()
                .threadPool(ThreadPoolType.IO)
                .run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            URL url1 = new URL(url);
                            HttpURLConnection urlConnection = (HttpURLConnection) url1.openConnection();
                            try {
                                // HttpURLConnection gives -1 when the length is unknown; the
                                // callback then runs on the IO thread, not the caller's.
                                long length = urlConnection.getContentLength();
                                apkLength = length;
                                // A length of zero or below is reported through onFailure.
                                if (length <= 0) {
                                    callback.onFailure(-1, "获取失败");
                                    return;
                                }
                                Q1LogUtils.e(Q1Tag.Q1_OTHER, "download apk length:" + length);
                                callback.onSuccess(length, "获取成功");
                            } finally {
                                // The connection is released whichever callback ran, including
                                // after the early return on a bad length.
                                urlConnection.disconnect();
                            }
                        } catch (IOException e) {
                            // A malformed url or a failure opening the connection ends here with
                            // code -1 and the exception message.
                            callback.onFailure(-1, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void setOnUpdateStatusChangeListener(DownloadManager downloadManager, String url, String newFileName, OnUpdateStatusChangeListener listener) {
        // Install after download is turned off, so anything after the download finishes is left to
        // the listener.
        downloadManager.setOnUpdateStatusChangeListener(listener)
                .setInstallWhenDownloadFinish(false)
                .start(url, newFileName);
    }
}
