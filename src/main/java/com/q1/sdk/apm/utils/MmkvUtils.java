package com.q1.sdk.apm.utils;

import com.q1.common.Q1ContextWrapper;
import com.tencent.mmkv.MMKV;

/**
 * APM 的键值存储，数据放在 MMKV 的 q1_apm 实例中
 */
public class MmkvUtils {

    private static final String MMKV_ID = "q1_apm";

    private final MMKV mmkv;

    private MmkvUtils() {
        MMKV.initialize(Q1ContextWrapper.getContext());
        mmkv = MMKV.mmkvWithID(MMKV_ID);
    }

    /**
     * 首次调用时初始化 MMKV，此前须已有 Q1ContextWrapper 的 context
     */
    public static MmkvUtils getInstance() {
        return SingleHolder.instance;
    }

    public void put(String key, String value) {
        mmkv.encode(key, value);
    }

    public void put(String key, int value) {
        mmkv.encode(key, value);
    }

    public void put(String key, long value) {
        mmkv.encode(key, value);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mmkv.decodeString(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return mmkv.decodeInt(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return mmkv.decodeLong(key, defValue);
    }

    public void remove(String key) {
        mmkv.removeValueForKey(key);
    }

    private static class SingleHolder {
        static MmkvUtils instance = new MmkvUtils();
    }
}
