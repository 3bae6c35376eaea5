/*
 * Process-wide static map from string keys to objects. put ignores null values, so get returns
 * null only for keys never stored, and a later put with the same key replaces the earlier object.
 */
package com.q1.mender.helper;

import java.util.HashMap;
import java.util.Map;

public class ObjectCacheHelper {
    private static final Map<String, Object> mCache = new HashMap<>();

    public static Object get(final String key) {
        if (mCache.containsKey(key)) {
            return mCache.get(key);
        }

        return null;
    }

    public static void put(String key, Object object) {
        if (object == null) {
            return;
        }

        mCache.put(key, object);
    }

}
