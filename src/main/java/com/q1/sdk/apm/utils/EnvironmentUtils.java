package com.q1.sdk.apm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.q1.common.Q1ContextWrapper;

/**
 * 运行环境
 */
public class EnvironmentUtils {

    /**
     * 当前 apk 是否为 debuggable 包
     */
    public static boolean isApkInDebug() {
        Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
