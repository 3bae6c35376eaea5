/*
 * Reads total and available bytes of external storage and of the data partition through StatFs,
 * and writes them in GB into the inherited jsonObject. Each storage is read in its own try, so a
 * failure on one still reports the other.
 */
package com.q1.common.util.device.memory;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.q1.common.util.device.BaseBean;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 功能描述：存储空间信息，单位 GB（不带单位，保留两位小数）
 */
public class MemoryHelper extends BaseBean {

    /**
     * A binary gigabyte: 1073741824 bytes.
     */
    private static final double GB = 1024d * 1024d * 1024d;

    private MemoryHelper() {
    }

    /**
     * 获取存储信息：sdCardMemoryTotal、sdCardMemoryAvailable（外部存储），romMemoryTotal、romMemoryAvailable（内部存储）。
     * 读不到的项不写入。
     */
    public static JSONObject getMemoryInfo(Context context) {
        MemoryHelper info = new MemoryHelper();
        try {
            // External storage is read only when it is mounted; otherwise its two keys are left
            // out.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File sdCard = Environment.getExternalStorageDirectory();
                StatFs sdStat = new StatFs(sdCard.getPath());
                info.jsonObject.put("sdCardMemoryTotal", toGB(sdStat.getTotalBytes()));
                info.jsonObject.put("sdCardMemoryAvailable", toGB(sdStat.getAvailableBytes()));
            }
        } catch (Exception ignored) {
        }
        try {
            StatFs romStat = new StatFs(Environment.getDataDirectory().getPath());
            info.jsonObject.put("romMemoryTotal", toGB(romStat.getTotalBytes()));
            info.jsonObject.put("romMemoryAvailable", toGB(romStat.getAvailableBytes()));
        } catch (Exception ignored) {
        }
        return info.toJSONObject();
    }

    private static String toGB(long bytes) {
        // 5368709120 bytes gives "5.00". Locale.US keeps a dot as the decimal separator.
        return String.format(Locale.US, "%.2f", bytes / GB);
    }
}
