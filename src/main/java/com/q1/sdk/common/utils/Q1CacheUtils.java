/*
 * Wraps CacheApi for the SDK. init configures CacheApi with an LRU memory layer and a persistence
 * layer that falls back from MMKV to DefaltPersistence; the other methods then reach it through
 * CacheApi.getCache(). The three setters share the isToSave gate, which turns a null value or an
 * empty string into a removal of the key. Each getter pair goes through the same getCacheData
 * overloads, which return null on a miss or an error.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.cache.CacheApi;
import com.q1.common.cache.domain.Record;
import com.q1.common.cache.memory.impl.LRUMemoryImpl;
import com.q1.common.cache.persistence.DefaltPersistence;
import com.q1.common.cache.persistence.Persistence;
import com.q1.common.cache.persistence.disk.impl.MMKVImpl;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Type;

public class Q1CacheUtils {

    public static void init (Context context) {
        // With a null context, CacheApi is left unconfigured and only a log line records it.
        if (context == null) {
            Log.e("GAMESDK_SDK", Q1Tag.Q1_UTILS + "\tQ1CacheUtils.init context is null");
            return;
        }

        // 初始化Cache
        initCacheApi(context);
    }

    private static void initCacheApi (Context context) {
        // 1024 is the size given to the LRU memory layer.
        LRUMemoryImpl lruMemory = new LRUMemoryImpl(1024);
        CacheApi.config(new CacheApi.Builder()
                .persistence(getPersistence(context))
                .memory(lruMemory)
        );
    }

    private static Persistence getPersistence (Context context) {
        Persistence persistence = null;
        try {
            // If the MMKV store cannot be created, the exception is caught and DefaltPersistence
            // on the same context is used, so init still gets a persistence layer.
            persistence = new MMKVImpl(context);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("GAMESDK_SDK", Q1Tag.Q1_UTILS + "Q1CacheUtils.getPersistence, mmkv初始化失败，使用兜底的方案");
            persistence = new DefaltPersistence(context);
        }
        return persistence;
    }

    /**
     * 存储内存数据
     *
     * @param key
     * @param data
     * @param <T>
     */
    public static <T> void setMemoryData (String key, T data) {
        // A null or empty-string value removes the key instead of storing it.
        if (!isToSave(key, data)) return;
        CacheApi.getCache().saveMemory(key, data);
    }

    /**
     * 存储SharedPreferences数据
     *
     * @param key  key
     * @param data value
     * @param <T>  value类型
     */
    public static <T> void setSPreferencesData (String key, T data) {
        if (!isToSave(key, data)) return;
        // Stored through the persistence layer configured in init.
        CacheApi.getCache().savePersistence(key, data);
    }

    /**
     * 存储磁盘数据
     *
     * @param key
     * @param data
     * @param <T>
     */
    public static <T> void setDiskData (String key, T data) {
        // The key is logged before the isToSave check, so rejected and removed keys are logged
        // too.
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "setDiskData key = " + key);
        if (!isToSave(key, data)) return;
        CacheApi.getCache().saveDisk(key, data);
    }

    /**
     * 获取内存数据
     *
     * @param key   key
     * @param clazz 获取数据的Class类型，目前不支持多泛型
     * @param <T>   b返回结果
     * @return T
     */
    public static <T> T getMemoryData (String key, Class<T> clazz) {
        // The memory, SharedPreferences and disk getters all call the same getCacheData, so
        // CacheApi.get decides which layer answers, not the getter's name.
        return getCacheData(key, clazz);
    }

    /**
     * Type overload for generic types such as lists, which a Class cannot express.
     */
    public static <T> T getMemoryData (String key, Type type) {
        return getCacheData(key, type);
    }

    /**
     * 获取SharedPreferences数据
     *
     * @param key   key
     * @param clazz 获取数据的Class类型，目前不支持多泛型
     * @param <T> b返回结果
     * @return T
     */
    public static <T> T getSPreferencesData (String key, Class<T> clazz) {
        return getCacheData(key, clazz);
    }

    public static <T> T getSPreferencesData (String key, Type type) {
        return getCacheData(key, type);
    }

    /**
     * 获取磁盘数据
     *
     * @param key
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T getDiskData (String key, Class<T> clazz) {
        return getCacheData(key, clazz);
    }

    public static <T> T getDiskData (String key, Type type) {
        return getCacheData(key, type);
    }

    /**
     * Calls clear on the shared cache instance that every setter and getter here uses.
     */
    public static void clearAllData () {
        CacheApi.getCache().clear();
    }

    private static <T> T getCacheData (String key, Class<T> clazz) {
        Record<T> record = null;
        try {
            record = CacheApi.getCache().get(key, clazz);
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "Q1CacheUtils getCacheData error: " + e.toString());
        }

        // A missing record gives null, and so does an exception from get, after it is logged.
        return record != null ? record.getData() : null;
    }

    private static <T> T getCacheData (String key, Type type) {
        Record<T> record = null;
        try {
            record = CacheApi.getCache().get(key, type);

        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "Q1CacheUtils getCacheData error: " + e.toString());
        }
        return record != null ? record.getData() : null;
    }

    private static <T> boolean isToSave (String key, T data) {
        // An empty key is reported to the developer listener, and the save is skipped.
        if (TextUtils.isEmpty(key)) {
            // The key problem goes to the developer exception listener, and nothing is written.
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("Q1CacheUtil: key must not be null");
            return false;
        }

        // Null data acts as a delete: the key is removed from the cache and nothing is saved; an
        // empty string below works the same, so setMemoryData(key, "") removes key.
        if (data == null) {
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "value为空，执行remove key: " + key);
            CacheApi.getCache().remove(key);
            return false;
        }

        //string
        if (data instanceof String) {
            if (TextUtils.isEmpty((String) data)) {
                Q1LogUtils.d(Q1Tag.Q1_UTILS, "value为空，执行remove key: " + key);
                CacheApi.getCache().remove(key);
                return false;
            }
        }

        return true;
    }


}
