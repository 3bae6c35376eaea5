/*
 * Decides whether the device looks rooted, using the build tags and a fixed list of su binary
 * paths, and returns at the first sign it finds.
 */
package com.q1.common.util.device.root;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * 功能描述：ROOT 检测
 */
public class RootHelper {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
            "/vendor/bin/su", "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    };

    private RootHelper() {
    }

    /**
     * 设备是否已 ROOT：系统以 test-keys 签名，或常见位置存在 su
     *
     * @return true ROOT 机，false 普通机
     */
    public static boolean mobileRoot(Context context) {
        String tags = Build.TAGS;
        // "test-keys" in Build.TAGS marks a build that was not signed with release keys.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        // The paths are checked in list order. A path the app cannot see counts as absent.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
