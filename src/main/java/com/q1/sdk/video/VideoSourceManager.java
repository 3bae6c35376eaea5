/*
 * Copies the bundled video asset into a temporary file and keeps that file in static state so its
 * absolute path can be handed out. When no file exists yet, getVideoPath runs init lazily with the
 * cached activity. Each successful init creates a new temp file and replaces the stored one.
 */
package com.q1.sdk.video;

import android.app.Activity;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoSourceManager {

    private static File videoSource = null;

    public static String getVideoPath() {
        try {
            if (videoSource == null) {
                init(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
            }
            // If init could not create the file, videoSource is still null here, and the caught
            // NullPointerException becomes an empty path.
            return videoSource.getAbsolutePath();
        } catch (NullPointerException e) {
            return "";
        }
    }

    public static void init(Activity activity) {
        final String VIDEO_NAME = "sdkVideoBg.mp4";

        try {
            // 先把Assets里的视频文件拷贝进临时文件中
            if (activity == null) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, "实名视频背景功能初始化失败，Activity为空");
                return;
            }
            if (activity.getAssets() == null) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, "实名视频背景功能初始化失败，getAssets为空");
                return;
            }
            InputStream is = activity.getAssets().openFd(VIDEO_NAME).createInputStream();

            if (activity.getCacheDir() == null) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, "实名视频背景功能初始化失败，getCacheDir is null");
                is.close();
                return;
            }
            activity.getCacheDir();
            File tempFile;
            try {
                // The two-argument createTempFile uses the default temporary directory. The
                // finally blocks close the output stream first and close the asset stream even
                // when file creation or copying throws.
                tempFile = File.createTempFile("temp_video", ".mp4");
                FileOutputStream fos = new FileOutputStream(tempFile);
                try {
                    copyFile(is, fos);
                } finally {
                    fos.close();
                }
            } finally {
                is.close();
            }
            // The file is assigned only after a complete copy, so a failed copy leaves the
            // previous file in place.
            videoSource = tempFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        // Only the bytes actually read are written: a 2500-byte asset goes out as 1024, 1024 and
        // 452.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
