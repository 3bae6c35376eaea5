/*
 * Set only through its constructor. MMKVImpl writes it as JSON with the same converter as the
 * data, and on reading drops it once timestamp plus a non-negative expireTime is at or before now.
 */
package com.q1.common.cache.domain;

/**
 * 持久化层中保存的一条缓存：已转换为字符串的数据、保存时间、有效期（毫秒，小于 0 表示永不过期）和所用转换器的名称
 */
public class CacheHolder {
    private String data;
    private long timestamp;
    private long expireTime;
    private String converterName;

    public CacheHolder(String data, long timestamp, long expireTime, String converterName) {
        this.data = data;
        this.timestamp = timestamp;
        this.expireTime = expireTime;
        this.converterName = converterName;
    }

    public String getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
