/*
 * Immutable once built. CacheApi keeps records from both layers in memory, and its get checks
 * getData against the requested class before returning a memory hit.
 */
package com.q1.common.cache.domain;

/**
 * 一条读出的缓存：数据及其来源、保存时间和有效期（毫秒，小于 0 表示永不过期）
 */
public class Record<T> {
    private final Source source;
    private final String key;
    private final T data;
    private final long timestamp;
    private final long expireTime;

    public Record(Source source, String key, T data, long timestamp, long expireTime) {
        this.source = source;
        this.key = key;
        this.data = data;
        this.timestamp = timestamp;
        this.expireTime = expireTime;
    }

    public T getData() {
        return data;
    }
}
