package com.q1.sdk.apm.utils.memory;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 内存信息
 */
public class MemoryInfo {

    /**
     * 系统可用内存，如 "1536MB"；没有 context 时返回空串
     */
    public static String getAvailMemory(Context context) {
        if (context == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem / 1024 / 1024 + "MB";
    }
}
