/*
 * Stores cache entries as JSON in one private SharedPreferences file, each value wrapped in a
 * CacheHolder with its save time, lifetime and converter name. Reads parse the holder and check
 * expiry against the current clock. Expired entries are removed lazily, only when retrieve or
 * getStringData reads them. retrieve decodes the payload into the requested type and wraps it in a
 * Record marked as coming from persistence, while getStringData returns the payload text
 * undecoded.
 */
package com.q1.common.cache.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.common.cache.domain.CacheHolder;
import com.q1.common.cache.domain.Record;
import com.q1.common.cache.domain.Source;
import com.q1.common.cache.persistence.converter.Converter;
import com.q1.common.cache.persistence.converter.GsonConverter;

import java.lang.reflect.Type;
import java.util.Set;

/**
 * Default persistence implementation
 */
public class DefaltPersistence implements Persistence {

    private static final String Q1_SP_NAME = "q1sdk.newCache";
    private SharedPreferences sPreferences;

    private Converter converter;

    public DefaltPersistence(Context context) {
        sPreferences = context.getSharedPreferences(Q1_SP_NAME, Context.MODE_PRIVATE);
        converter = new GsonConverter();
    }

    @Override
    public <T> Record<T> retrieve(String key, Type type) {
        // A missing key is read as an empty string and handed to the converter like any stored
        // value.
        String cacheStr = sPreferences.getString(key, "");
        CacheHolder holder = converter.fromJson(cacheStr, CacheHolder.class);
        Record<T> record = null;

        if (holder == null) return record;

        long timestamp = holder.getTimestamp();
        long expireTime = holder.getExpireTime();

        T data = null;

        // expire time < 0 means never expire
        if (expireTime < 0) {
            String value = holder.getData();
            data = converter.fromJson(value, type);
        } else {
            // Times are in milliseconds: an entry saved at 1000 with lifetime 500 is returned
            // while the clock is below 1500 and removed from 1500 on.
            if (timestamp + expireTime > System.currentTimeMillis()) {
                String value = holder.getData();
                data = converter.fromJson(value, type);
            } else {
                evict(key);
            }
        }

        // An expired entry, or a payload that decodes to null, yields a null record.
        if (data != null) {
            record = new Record<>(Source.PERSISTENCE, key, data, timestamp, expireTime);
        }
        return record;
    }

    @Override
    public String getStringData(String key) {
        String cacheStr = sPreferences.getString(key, "");
        CacheHolder holder = converter.fromJson(cacheStr, CacheHolder.class);

        if (holder == null) return null;

        long timestamp = holder.getTimestamp();
        long expireTime = holder.getExpireTime();

        String data = null;

        if (expireTime < 0) {
            data = holder.getData();
        } else {
            // Same expiry rule as retrieve, so expired text is removed here too rather than
            // returned.
            if (timestamp + expireTime > System.currentTimeMillis()) {
                data = holder.getData();
            } else {
                evict(key);
            }
        }
        return data;
    }

    @Override
    public <T> void save(String key, T data) {
        // -1 falls into the negative-lifetime branch on read, so the entry never expires.
        save(key, data, -1);
    }

    @Override
    public <T> void save(String key, T data, long expireTime) {
        // The data is serialized first and then serialized again inside the holder; apply() writes
        // in the background without reporting failure.
        CacheHolder holder = new CacheHolder(converter.toJson(data), System.currentTimeMillis(), expireTime, converter.converterName());
        sPreferences.edit().putString(key, converter.toJson(holder)).apply();
    }


    @Override
    public Set<String> keySet() {
        // Expired entries stay listed here, and containsKey stays true for them, until a read
        // evicts them.
        return sPreferences.getAll().keySet();
    }

    @Override
    public boolean containsKey(String key) {
        return sPreferences.contains(key);
    }

    @Override
    public void evict(String key) {
        sPreferences.edit().remove(key).apply();
    }

    @Override
    public void evictAll() {
        sPreferences.edit().clear().apply();
    }
}
