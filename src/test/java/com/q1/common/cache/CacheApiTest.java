/*
 * Checks the two cache layers: a value saved to persistence survives reconfiguring the cache,
 * while a memory-only value does not. remove clears a key from both layers, as a further
 * reconfiguration shows. Each call to configure builds a new memory layer over the same disk
 * store.
 */
package com.q1.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.q1.common.cache.domain.Record;
import com.q1.common.cache.memory.impl.LRUMemoryImpl;
import com.q1.common.cache.persistence.disk.impl.MMKVImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheApiTest {

    /** Configures the cache as Q1CacheUtils.init does; a new configuration starts with empty memory, as after a restart. */
    private static CacheApi configure(Context context) {
        // The memory layer is an LRU sized 1024, and it is created fresh on every call.
        CacheApi.config(new CacheApi.Builder().persistence(new MMKVImpl(context)).memory(new LRUMemoryImpl(1024)));
        return CacheApi.getCache();
    }

    @Test
    public void persistedValuesOutliveMemoryAndRemoveDropsBothLayers() {
        Context context = RuntimeEnvironment.getApplication();
        CacheApi cache = configure(context);
        cache.savePersistence("count", 3);
        // Saved to memory only, so it is lost when the cache is configured again.
        cache.saveMemory("flag", true);

        cache = configure(context);
        Record<Integer> count = cache.get("count", Integer.class);
        assertEquals(Integer.valueOf(3), count.getData());
        // A missing key gives null rather than a Record holding null.
        assertNull(cache.get("flag", Boolean.class));

        cache.remove("count");
        assertNull(cache.get("count", Integer.class));
        // Reconfiguring proves the value was dropped from disk too, not only from memory.
        assertNull(configure(context).get("count", Integer.class));
    }
}
