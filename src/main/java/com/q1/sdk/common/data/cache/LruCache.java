package com.q1.sdk.common.data.cache;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 按最近最少使用淘汰的 {@link Cache}：条目数超过 maxSize 时移除最久未访问的条目
 */
public class LruCache<K, V> implements Cache<K, V> {

    private final int maxSize;
    private final LinkedHashMap<K, V> cache;

    /**
     * @param maxSize 最多缓存的条目数
     */
    public LruCache(int maxSize) {
        this.maxSize = maxSize;
        // accessOrder 为 true：get 也会把条目移到最新的位置
        this.cache = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > LruCache.this.maxSize;
            }
        };
    }

    @Override
    public synchronized V put(K key, V value) {
        return cache.put(key, value);
    }

    @Override
    public synchronized V get(K key) {
        return cache.get(key);
    }

    @Override
    public synchronized V remove(K key) {
        return cache.remove(key);
    }

    @Override
    public synchronized int size() {
        return cache.size();
    }

    @Override
    public synchronized void clear() {
        cache.clear();
    }

    @Override
    public synchronized boolean containsKey(K key) {
        return cache.containsKey(key);
    }

    @Override
    public synchronized Set<K> keySet() {
        return new LinkedHashSet<K>(cache.keySet());
    }

    @Override
    public int getMaxSize() {
        return maxSize;
    }
}
