/*
 * Builds the device header once, at class load, with one CRLF-ended line each for brand, model,
 * release with API level, and CPU architecture.
 */
package com.q1.sdk.apm.utils;

import android.os.Build;

import com.q1.sdk.apm.utils.cpu.CpuInfo;

/**
 * 设备信息，放在卡顿日志的开头
 */
public class DeviceInfo {

    public static final String HEAD_INFO = "品牌: " + Build.BRAND + "\r\n"
            + "型号: " + Build.MODEL + "\r\n"
            + "系统版本: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\r\n"
            + "CPU架构: " + CpuInfo.getCpuArchitecture() + "\r\n";
}
