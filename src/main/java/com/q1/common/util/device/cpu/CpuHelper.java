/*
 * Reports CPU facts. mobGetCpuInfo writes the preferred ABI and the core count into the inherited
 * jsonObject. getAvailMemory samples the aggregate cpu line of /proc/stat twice, 100 ms apart, and
 * reports the share of elapsed CPU time spent idle. readCpuTimes parses one sample, and a null
 * from either read gives an empty string.
 */
package com.q1.common.util.device.cpu;

import android.os.Build;

import com.q1.common.util.DeviceUtils;
import com.q1.common.util.device.BaseBean;

import org.json.JSONObject;

/**
 * 功能描述：CPU 信息
 */
public class CpuHelper extends BaseBean {

    private CpuHelper() {
    }

    /**
     * 获取 CPU 信息：cpuAbi（首选 ABI，如 arm64-v8a）、cpuCores（核数）
     */
    public static JSONObject mobGetCpuInfo() {
        CpuHelper info = new CpuHelper();
        try {
            String[] abis = Build.SUPPORTED_ABIS;
            // The first entry of SUPPORTED_ABIS is the device's preferred ABI; an empty or missing
            // array passes null on.
            info.jsonObject.put("cpuAbi", info.isEmpty(abis != null && abis.length > 0 ? abis[0] : null));
            info.jsonObject.put("cpuCores", String.valueOf(DeviceUtils.getNumberOfCPUCores()));
        } catch (Exception ignored) {
        }
        return info.toJSONObject();
    }

    /**
     * 可用 cpu：100 毫秒内整机 CPU 空闲时间的占比，如 "87.5%"；/proc/stat 不可读时返回空串
     */
    public static String getAvailMemory(android.content.Context context) {
        long[] first = readCpuTimes();
        if (first == null) {
            return "";
        }
        try {
            // The calling thread is blocked for 100 ms.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the second read follows without the full wait.
            Thread.currentThread().interrupt();
        }
        long[] second = readCpuTimes();
        // A total that did not grow would divide by zero, so an empty string is returned instead.
        // Example: totals 1000 then 1080 and idle 600 then 670 give 70 * 100 / 80 = "87.5%".
        if (second == null || second[0] <= first[0]) {
            return "";
        }
        return String.format(java.util.Locale.US, "%.1f%%", (second[1] - first[1]) * 100f / (second[0] - first[0]));
    }

    /**
     * @return {总时间, 空闲时间（idle + iowait）}，单位 jiffies；读不到时为 null
     */
    private static long[] readCpuTimes() {
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader("/proc/stat"))) {
            String line = reader.readLine();
            // Only the first line is used, the aggregate line labelled "cpu " with a trailing
            // space; per-core lines are cpu0, cpu1 and so on.
            if (line == null || !line.startsWith("cpu ")) {
                return null;
            }
            String[] parts = line.trim().split("\\s+");
            long total = 0;
            // The total is the sum of every time column after the label.
            for (int i = 1; i < parts.length; i++) {
                total += Long.parseLong(parts[i]);
            }
            // Column 4 is idle time and column 5, when present, is iowait.
            long idle = Long.parseLong(parts[4]) + (parts.length > 5 ? Long.parseLong(parts[5]) : 0);
            return new long[]{total, idle};
        } catch (Exception e) {
            // Any read or parse error, including a non-numeric column, gives null.
            return null;
        }
    }
}
