/*
 * CacheApi falls back to this layer on a memory miss. In MMKVImpl, expired entries are removed
 * only when read, so keySet and containsKey can still report them until then.
 */
package com.q1.common.cache.persistence;

import com.q1.common.cache.domain.Record;

import java.lang.reflect.Type;
import java.util.Set;

/**
 * 持久化缓存层
 */
public interface Persistence {

    /**
     * 读取并转换为 type；不存在、已过期或无法转换时返回 null
     */
    <T> Record<T> retrieve(String key, Type type);

    /**
     * 读取未经转换的数据字符串；不存在或已过期时返回 null
     */
    String getStringData(String key);

    /**
     * 保存，永不过期
     */
    <T> void save(String key, T data);

    /**
     * 保存
     *
     * @param expireTime 有效期，毫秒，小于 0 表示永不过期
     */
    <T> void save(String key, T data, long expireTime);

    Set<String> keySet();

    boolean containsKey(String key);

    void evict(String key);

    void evictAll();
}
