package com.q1.sdk.apm.utils.cpu;

import android.os.Build;

/**
 * CPU 信息
 */
public class CpuInfo {

    /**
     * 首选的 ABI，如 arm64-v8a、x86_64
     */
    public static String getCpuArchitecture() {
        if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS[0];
        }
        return System.getProperty("os.arch", "");
    }
}
