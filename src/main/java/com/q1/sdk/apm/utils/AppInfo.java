/*
 * Reports the Java heap limit, allocated size and free space from Runtime, plus the native heap
 * allocation, each divided by 1024 to give KB.
 */
package com.q1.sdk.apm.utils;

import android.os.Debug;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前进程的内存信息，单位 KB
 */
public class AppInfo {

    public static String memoryInfo() {
        JSONObject json = memoryInfoJson();
        // Any missing key reads as 0 through optLong. For example, a 268435456-byte heap limit
        // prints as 262144KB.
        return "Java堆最大: " + json.optLong("java_max") + "KB\r\n"
                + "Java堆已分配: " + json.optLong("java_total") + "KB\r\n"
                + "Java堆空闲: " + json.optLong("java_free") + "KB\r\n"
                + "Native堆已分配: " + json.optLong("native_allocated") + "KB\r\n";
    }

    public static JSONObject memoryInfoJson() {
        Runtime runtime = Runtime.getRuntime();
        JSONObject json = new JSONObject();
        try {
            json.put("java_max", runtime.maxMemory() / 1024);
            json.put("java_total", runtime.totalMemory() / 1024);
            json.put("java_free", runtime.freeMemory() / 1024);
            json.put("native_allocated", Debug.getNativeHeapAllocatedSize() / 1024);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
