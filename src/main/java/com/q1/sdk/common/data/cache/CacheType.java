/*
 * Supplies cache capacities from the app's memory class as reported by ActivityManager. Two
 * constants share one formula: 0.2% of the memory class converted from MB to KB, truncated, then
 * capped at 50 for use cases or 100 for repositories. Each asks the patch proxy first.
 */
package com.q1.sdk.common.data.cache;

import android.app.ActivityManager;
import android.content.Context;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

/**
 * Default cache types for generic cache
 *
 */

public interface CacheType {

    int calculateCacheSize(Context context);

    //UseCase实现类缓存
    CacheType USE_CASE_FACTORY_CACHE = new CacheType() {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final float MAX_SIZE_MULTIPLIER = 0.002f; //0.2%
        private final int MAX_SIZE = 50; //最大为50个cache

        @Override
        public int calculateCacheSize(Context context) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 598,
                    new Class[]{Context.class}, int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Requires a non-null context; a null one fails here with NullPointerException.
            final int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                    .getMemoryClass(); //获取应用程序的分配内存-MB

            // Example: memory class 16 gives 0.002 × 16 × 1024 = 32.768, truncated to 32; 256
            // gives 524.288, so the cap applies.
            final int size = (int) (MAX_SIZE_MULTIPLIER * memoryClass * 1024);
            // With the cap of 50, any memory class of 25 or more hits it (0.002 × 25 × 1024 =
            // 51.2).
            if (size >= MAX_SIZE) {
                return MAX_SIZE;
            }

            return size;
        }
    };

    //Repository实现类缓存
    CacheType REPOSITORY_FACTORY_CACHE = new CacheType() {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final float MAX_SIZE_MULTIPLIER = 0.002f; //0.2%
        private final int MAX_SIZE = 100; //最大为100个cache

        @Override
        public int calculateCacheSize(Context context) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 599,
                    new Class[]{Context.class}, int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            final int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                    .getMemoryClass(); //获取应用程序的分配内存-MB

            // Same formula as the use-case cache; only the cap differs.
            final int size = (int) (MAX_SIZE_MULTIPLIER * memoryClass * 1024);
            // The cap of 100 is reached from memory class 49 upward (0.002 × 49 × 1024 = 100.352);
            // 48 yields 98.
            if (size >= MAX_SIZE) {
                return MAX_SIZE;
            }

            return size;
        }
    };

}
