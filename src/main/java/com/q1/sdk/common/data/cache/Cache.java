/*
 * Key-value cache contract with a bound reported by getMaxSize; Factory builds a cache for a given
 * CacheType.
 */
package com.q1.sdk.common.data.cache;

import java.util.Set;

/**
 * A simple generic interface for a cache
 *
 */

public interface Cache<K, V> {

    interface Factory {
        Cache build(CacheType cacheType);
    }

    V put(K key, V value);

    V get(K key);

    V remove(K key);

    int size();

    void clear();

    boolean containsKey(K key);

    Set<K> keySet();

    int getMaxSize();

}
