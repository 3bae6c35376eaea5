/*
 * Generic map that inherits all behaviour from ConcurrentHashMap; each constructor only forwards
 * its arguments to the matching superclass constructor, so null keys or values are rejected as in
 * the parent.
 */
package com.q1.common.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Q1 core hash map
 */
@SuppressWarnings("WeakerAccess")
public class Q1HashMap<K, V> extends ConcurrentHashMap<K, V> {

    public Q1HashMap() {
    }

    public Q1HashMap(Map<? extends K, ? extends V> m) {
        super(m);
    }

    public Q1HashMap(int initialCapacity) {
        super(initialCapacity);
    }

    public Q1HashMap(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public Q1HashMap(int initialCapacity, float loadFactor, int concurrencyLevel) {
        super(initialCapacity, loadFactor, concurrencyLevel);
    }

}
