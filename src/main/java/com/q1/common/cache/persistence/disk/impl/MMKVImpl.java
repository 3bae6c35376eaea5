package com.q1.common.cache.persistence.disk.impl;

import android.content.Context;

import com.q1.common.cache.domain.CacheHolder;
import com.q1.common.cache.domain.Record;
import com.q1.common.cache.domain.Source;
import com.q1.common.cache.persistence.Persistence;
import com.q1.common.cache.persistence.converter.Converter;
import com.q1.common.cache.persistence.converter.GsonConverter;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * MMKV persistence implementation. Entries are stored the same way as in DefaltPersistence: a
 * CacheHolder as JSON, holding the converted data, the save time and the expire time.
 */
public class MMKVImpl implements Persistence {

    private static final String Q1_MMKV_ID = "q1sdk.newCache";
    private final MMKV mmkv;

    private final Converter converter;

    /**
     * Throws when MMKV cannot be initialized; Q1CacheUtils then falls back to DefaltPersistence.
     */
    public MMKVImpl(Context context) {
        MMKV.initialize(context);
        mmkv = MMKV.mmkvWithID(Q1_MMKV_ID);
        converter = new GsonConverter();
    }

    @Override
    public <T> Record<T> retrieve(String key, Type type) {
        CacheHolder holder = readHolder(key);
        if (holder == null) return null;
        T data = converter.fromJson(holder.getData(), type);
        if (data == null) return null;
        return new Record<>(Source.PERSISTENCE, key, data, holder.getTimestamp(), holder.getExpireTime());
    }

    @Override
    public String getStringData(String key) {
        CacheHolder holder = readHolder(key);
        return holder == null ? null : holder.getData();
    }

    @Override
    public <T> void save(String key, T data) {
        save(key, data, -1);
    }

    @Override
    public <T> void save(String key, T data, long expireTime) {
        CacheHolder holder = new CacheHolder(converter.toJson(data), System.currentTimeMillis(), expireTime, converter.converterName());
        mmkv.encode(key, converter.toJson(holder));
    }

    @Override
    public Set<String> keySet() {
        String[] keys = mmkv.allKeys();
        return keys == null ? new HashSet<String>() : new HashSet<>(Arrays.asList(keys));
    }

    @Override
    public boolean containsKey(String key) {
        return mmkv.containsKey(key);
    }

    @Override
    public void evict(String key) {
        mmkv.removeValueForKey(key);
    }

    @Override
    public void evictAll() {
        mmkv.clearAll();
    }

    /**
     * The holder of key, or null when it is absent or unreadable. An expired entry is removed and
     * null is returned; an expire time below 0 never expires.
     */
    private CacheHolder readHolder(String key) {
        CacheHolder holder = converter.fromJson(mmkv.decodeString(key, ""), CacheHolder.class);
        if (holder == null) return null;
        long expireTime = holder.getExpireTime();
        if (expireTime >= 0 && holder.getTimestamp() + expireTime <= System.currentTimeMillis()) {
            evict(key);
            return null;
        }
        return holder;
    }
}
