package com.q1.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 操作类
 */
public class SpUtils {

    // SP 名称
    private static final String Q1_SP_NAME = "q1sdk.cache";

    /**
     * Set once by init. Every read and write checks it, so before init writes are dropped silently
     * and reads return their defaults.
     */
    private static SharedPreferences sPreferences;

    /**
     * 初始化
     * @param context 上下文
     */
    public static void init(Context context) {
        // Later calls, even with another context, keep the first instance.
        if (sPreferences == null) {
            sPreferences = context.getSharedPreferences(Q1_SP_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * 保存 string
     * @param key key
     * @param value value
     */
    public static void putString(String key, String value) {
        if (sPreferences != null) {
            // apply updates memory at once and writes to disk asynchronously, so an immediate read
            // sees the new value.
            sPreferences.edit().putString(key, value).apply();
        }
    }

    /**
     * 保存 int
     * @param key key
     * @param pin 值
     */
    public static void putInt(String key, int pin) {
        if (sPreferences != null) {
            sPreferences.edit().putInt(key, pin).apply();
        }
    }

    /**
     * 保存 long
     * @param key key
     * @param pin 值
     */
    public static void putLong(String key, long pin) {
        if (sPreferences != null) {
            sPreferences.edit().putLong(key, pin).apply();
        }
    }

    /**
     * 保存 boolean
     * @param key key
     * @param pin 值
     */
    public static void putBoolean(String key, boolean pin) {
        if (sPreferences != null) {
            sPreferences.edit().putBoolean(key, pin).apply();
        }
    }

    /**
     * 读取 long，未初始化时返回默认值
     * @param key key
     * @param def 默认值
     * @return 保存的 long 值
     */
    public static long getLong(String key, long def) {
        if (sPreferences != null) {
            // Reading a key that was saved with a different type throws ClassCastException, and
            // none of these readers catch it.
            return sPreferences.getLong(key, def);
        }
        return def;
    }

    /**
     * 读取 long，未初始化时返回 0
     * @param key key
     * @return 保存的 long 值
     */
    public static long getLong(String key) {
        if (sPreferences != null) {
            return sPreferences.getLong(key, 0);
        }
        return 0;
    }

    /**
     * 读取 int，未初始化时返回 0
     * @param key key
     * @return 保存的 int 值
     */
    public static int getInt(String key) {
        if (sPreferences != null) {
            return sPreferences.getInt(key, 0);
        }
        return 0;
    }

    /**
     * 读取 int，未初始化时返回默认值
     * @param key key
     * @return 保存的 int 值
     */
    public static int getInt(String key, int defValue) {
        if (sPreferences != null) {
            return sPreferences.getInt(key, defValue);
        }
        return defValue;
    }

    /**
     * 读取 String，未初始化时返回空字符串
     * @param key key
     * @return 保存的 String 值
     */
    public static String getString(String key) {
        if (sPreferences != null) {
            return sPreferences.getString(key, "");
        }
        return "";
    }

    /**
     * 读取 String，未初始化时返回默认值
     * @param key key
     * @param defStr 默认值
     * @return 保存的 String 值
     */
    public static String getString(String key, String defStr) {
        if (sPreferences != null) {
            return sPreferences.getString(key, defStr);
        }
        return defStr;
    }

    /**
     * 读取 boolean，未初始化时返回 false
     * @param key key
     * @return 保存的 boolean 值
     */
    public static boolean getBoolean(String key) {
        if (sPreferences != null) {
            // Delegates to the two-argument overload, which repeats the null check.
            return getBoolean(key, false);
        }
        return false;
    }

    /**
     * 读取 boolean，未初始化时返回默认值
     * @param key key
     * @param defValue 默认值
     * @return 保存的 boolean 值
     */
    public static boolean getBoolean(String key, boolean defValue) {
        if (sPreferences != null) {
            return sPreferences.getBoolean(key, defValue);
        }
        return defValue;
    }

    /**
     * 清除全部 SP 数据
     */
    public static void clear() {
        if (sPreferences != null) {
            // Removes every key in the q1sdk.cache file, not only those written through this
            // class.
            sPreferences.edit().clear().apply();
        }
    }

    /**
     * 删除 SP
     * @param key key
     */
    public static void remove(String key) {
        if (sPreferences != null) {
            sPreferences.edit().remove(key).apply();
        }
    }

}
