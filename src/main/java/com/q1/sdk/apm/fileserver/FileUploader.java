/*
 * Uploads a local archive with an HTTP PUT of type application/zip to the address
 * CrashTaskUploader.buildDownloadFileUrl derives from its path, then reports that same address as
 * the file's location. A missing file fails at once on the caller's thread. Network results arrive
 * later on the OkHttp callback thread.
 */
package com.q1.sdk.apm.fileserver;

import com.q1.common.lib.okhttp3.Call;
import com.q1.common.lib.okhttp3.Callback;
import com.q1.common.lib.okhttp3.MediaType;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.RequestBody;
import com.q1.common.lib.okhttp3.Response;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.apm.crash.CrashTaskUploader;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;

import java.io.File;
import java.io.IOException;

/**
 * 把压缩包上传到文件服务器。文件放在 CrashTaskUploader.buildDownloadFileUrl 给出的地址上，
 * 上传成功后回调该地址
 */
public class FileUploader {

    public interface UploadCallback {
        void onSuccess(String fileUrl);

        void onFailed(int errorCode, String errorMsg);
    }

    /**
     * 异步上传，结果在网络线程回调
     */
    public void uploadFile(String filePath, final UploadCallback callback) {
        File file = new File(filePath);
        // isFile also rejects directories. This failure is reported synchronously with code -1.
        if (!file.isFile()) {
            callback.onFailed(-1, "文件不存在: " + filePath);
            return;
        }
        // buildDownloadFileUrl 会在文件名后加 .zip
        String path = file.getAbsolutePath();
        // For example, /a/b/log.zip becomes /a/b/log, so the built address ends in log.zip rather
        // than log.zip.zip. A path without .zip passes unchanged.
        if (path.endsWith(".zip")) {
            path = path.substring(0, path.length() - ".zip".length());
        }
        final String fileUrl = CrashTaskUploader.buildDownloadFileUrl(path);
        LogUtils.d(ApmTag.Q1_APM_UPLOAD, "FileUploader, uploadFile() file: " + filePath + ", url: " + fileUrl);

        Request request = new Request.Builder()
                .url(fileUrl)
                .put(RequestBody.create(MediaType.parse("application/zip"), file))
                .build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors also use code -1. String.valueOf turns a null message into the
                // text "null".
                callback.onFailed(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                // The body is never read, so the response is closed before the result is
                // dispatched.
                response.close();
                // Any 2xx counts as success. For example, 204 calls onSuccess, while 403 calls
                // onFailed with code 403.
                if (code >= 200 && code < 300) {
                    callback.onSuccess(fileUrl);
                } else {
                    callback.onFailed(code, "上传失败, http code: " + code);
                }
            }
        });
    }
}
