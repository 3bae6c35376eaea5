/*
 * A single instance serves all callers. config replaces it, and getCache creates it lazily with a
 * 1024-entry memory layer and no persistence. Writes to persistence also refresh memory, and reads
 * that hit persistence copy the record into memory. The memory layer never checks a record's
 * expireTime.
 */
package com.q1.common.cache;

import com.q1.common.cache.domain.Record;
import com.q1.common.cache.domain.Source;
import com.q1.common.cache.memory.impl.LRUMemoryImpl;
import com.q1.common.cache.persistence.Persistence;

import java.lang.reflect.Type;

/**
 * 两级缓存：内存层在前，持久化层在后。
 * 读取时先查内存，未命中再查持久化层，命中后放入内存。
 * 用 {@link #config(Builder)} 配置；配置之前 {@link #getCache()} 返回只有内存层的缓存。
 */
public class CacheApi {

    private static final int DEFAULT_MEMORY_SIZE = 1024;

    private static volatile CacheApi sCache;

    private final LRUMemoryImpl memory;
    private final Persistence persistence;

    private CacheApi(Builder builder) {
        this.memory = builder.memory != null ? builder.memory : new LRUMemoryImpl(DEFAULT_MEMORY_SIZE);
        this.persistence = builder.persistence;
    }

    /**
     * 配置缓存，替换之前的配置
     */
    public static void config(Builder builder) {
        // Not synchronized; callers that already hold the previous instance keep using its layers.
        sCache = new CacheApi(builder);
    }

    public static CacheApi getCache() {
        // The double check on the volatile field lets concurrent first calls create a single
        // default instance and see it fully built.
        if (sCache == null) {
            synchronized (CacheApi.class) {
                if (sCache == null) {
                    sCache = new CacheApi(new Builder());
                }
            }
        }
        return sCache;
    }

    /**
     * 只存入内存，进程结束后丢失
     */
    public <T> void saveMemory(String key, T data) {
        memory.save(key, new Record<>(Source.MEMORY, key, data, System.currentTimeMillis(), -1));
    }

    /**
     * 存入持久化层（SharedPreferences 或 MMKV）和内存
     */
    public <T> void savePersistence(String key, T data) {
        if (persistence != null) {
            persistence.save(key, data);
        }
        saveMemory(key, data);
    }

    /**
     * 存入磁盘。磁盘即配置的持久化层，与 {@link #savePersistence(String, Object)} 相同
     */
    public <T> void saveDisk(String key, T data) {
        savePersistence(key, data);
    }

    /**
     * 读取，先内存后持久化层；都没有时返回 null。
     * 内存中的数据不是所要的类时，改从持久化层按 type 转换读取。
     */
    public <T> Record<T> get(String key, Type type) {
        Record<T> record = memory.retrieve(key);
        // The class check applies only when type is a Class. With a String in memory, get(key,
        // Integer.class) skips memory and converts from persistence, while a generic Type from
        // TypeToken accepts the memory record as it is.
        if (record != null && (!(type instanceof Class) || ((Class<?>) type).isInstance(record.getData()))) {
            return record;
        }
        if (persistence == null) {
            return null;
        }
        record = persistence.retrieve(key, type);
        if (record != null) {
            // The persistence record replaces the memory entry, so the next read of this type hits
            // memory.
            memory.save(key, record);
        }
        return record;
    }

    /**
     * 从内存和持久化层删除
     */
    public void remove(String key) {
        memory.evict(key);
        if (persistence != null) {
            persistence.evict(key);
        }
    }

    /**
     * 清空内存和持久化层
     */
    public void clear() {
        memory.evictAll();
        if (persistence != null) {
            persistence.evictAll();
        }
    }

    public static class Builder {
        private Persistence persistence;
        private LRUMemoryImpl memory;

        public Builder persistence(Persistence persistence) {
            this.persistence = persistence;
            return this;
        }

        public Builder memory(LRUMemoryImpl memory) {
            this.memory = memory;
            return this;
        }
    }
}
