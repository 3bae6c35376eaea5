package com.q1.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.q1.common.logsys.entity.Q1Tag;

/**
 * 通过 AndroidManifest 中的 Meta-data 读取参数
 */
public class MetaUtils {

    /**
     * Filled by init. Before init every getter hits a null bundle, and the caught exception makes
     * it return the default.
     */
    private static Bundle sMetaBundle;
    private static ApplicationInfo sApplicationInfo;

    /**
     * 初始化
     */
    public static void init(Context context) {
        try {
            // If the package lookup fails, this returns null and reading metaData throws, leaving
            // an empty bundle. metaData itself is null when the manifest declares no meta-data;
            // the getters then fall back to their defaults.
            ApplicationInfo applicationInfo = MetaUtils.getApplicationInfo(context);
            sMetaBundle = applicationInfo.metaData;
        } catch (Exception e) {
            sMetaBundle = new Bundle();
        }
    }

    /**
     * 通过 AndroidManifest 中的 Meta-data 读取一个 int 值
     * @param configKey Meta-data 中的 key
     * @param defaultValue 默认值
     * @return int 值
     */
    public static int getInt(String configKey, int defaultValue) {
        int value = defaultValue;
        try {
            value= sMetaBundle.getInt(configKey, defaultValue);
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * 通过 AndroidManifest 中的 Meta-data 读取一个 int 值
     * @param configKey Meta-data 中的 key
     * @return int 值
     */
    public static int getInt(String configKey) {
        return getInt(configKey, 0);
    }


    /**
     * 通过 AndroidManifest 中的 Meta-data 读取一个 long 值
     * @param configKey Meta-data 中的 key
     * @param defaultValue 默认值
     * @return long 值
     */
    public static long getLong(String configKey, int defaultValue) {
        long value = defaultValue;
        try {
            // The int default widens to long. A value stored under the key as another type, such
            // as an int, yields the default rather than being converted.
            value = sMetaBundle.getLong(configKey, defaultValue);
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * 通过 AndroidManifest 中的 Meta-data 读取一个 long 值
     * @param configKey Meta-data 中的 key
     * @return long 值
     */
    public static long getLong(String configKey) {
        return getLong(configKey, 0);
    }

    /**
     * 通过 AndroidManifest 中的 Meta-data 读取一个 字符串
     * @param configKey Meta-data 中的 key
     * @return 字符串
     */
    public static String getString(String configKey) {
        return getString(configKey, "");
    }

    /**
     * 通过 AndroidManifest 中的 Meta-data 读取一个 字符串
     * @param configKey Meta-data 中的 key
     * @param defVal 默认值
     * @return 字符串
     */
    public static String getString(String configKey, String defVal) {
        String value = defVal;

        try {
            // Manifest values that look numeric are stored as numbers, so reading them here
            // returns the default.
            value = sMetaBundle.getString(configKey, defVal);
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * 通过 AndroidManifest 中的 Meta-data 读取一个 boolean 值
     * @param configKey Meta-data 中的 key
     * @param defaultValue 默认值
     * @return boolean 值
     */
    public static boolean getBoolean(String configKey, boolean defaultValue) {
        boolean value = defaultValue;
        try {
            value = sMetaBundle.getBoolean(configKey, defaultValue);
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * 通过 AndroidManifest 中的 Meta-data 读取一个 boolean 值
     * @param configKey Meta-data 中的 key
     * @return boolean 值
     */
    public static boolean getBoolean(String configKey) {
        return getBoolean(configKey, false);
    }

    /**
     * 读取 ApplicationInfo
     */
    public static ApplicationInfo getApplicationInfo(Context context) {
        // Cached after the first successful lookup. A failed lookup stays null and is retried on
        // the next call.
        if (sApplicationInfo != null) {
            return sApplicationInfo;
        }
        CommLogUtils.d(Q1Tag.Q1_UTILS, "getApplicationInfo 调用时间大于2s 或者信息为空，就调用");
        try {
            sApplicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            CommLogUtils.e(Q1Tag.Q1_UTILS, "DeviceHelper getApplicationInfo exception" + e.getMessage());
        }
        return sApplicationInfo;
    }
}
