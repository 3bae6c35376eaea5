/*
 * Each record counts as one entry because LruCache's sizeOf keeps its default. Reads and saves
 * mark an entry as most recently used, and expireTime is never checked here.
 */
package com.q1.common.cache.memory.impl;

import android.util.LruCache;

import com.q1.common.cache.domain.Record;

/**
 * 内存缓存层：最多保存 maxSize 条，超出时淘汰最久未使用的一条
 */
public class LRUMemoryImpl {

    private final LruCache<String, Record<?>> cache;

    public LRUMemoryImpl(int maxSize) {
        cache = new LruCache<>(maxSize);
    }

    /**
     * 读取；不存在时返回 null
     */
    @SuppressWarnings("unchecked")
    public <T> Record<T> retrieve(String key) {
        // The cast is unchecked, so a record of another type only fails where the caller uses its
        // data; CacheApi.get checks the data's class first.
        return (Record<T>) cache.get(key);
    }

    public void save(String key, Record<?> record) {
        cache.put(key, record);
    }

    public void evict(String key) {
        cache.remove(key);
    }

    public void evictAll() {
        cache.evictAll();
    }
}
