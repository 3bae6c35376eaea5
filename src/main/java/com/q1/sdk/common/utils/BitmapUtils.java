/*
 * Scales bitmaps with a Matrix and keeps each result in a static map keyed by the source bitmap's
 * identity and the target size. zoomImg and clear share the class lock, so lookups, inserts and
 * clearing never overlap.
 */
package com.q1.sdk.common.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片处理。缩放结果按（原图, 目标宽高）缓存在内存中，clear() 清空缓存。
 */
public class BitmapUtils {

    private static final Map<Key, Bitmap> sCache = new HashMap<>();

    /**
     * 把图片缩放到指定宽高
     *
     * @param bm        原图
     * @param newWidth  目标宽
     * @param newHeight 目标高
     * @return 缩放后的图片；原图为 null 或目标宽高不大于 0 时返回原图
     */
    public static synchronized Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // A null bitmap or a non-positive size skips both scaling and caching.
        if (bm == null || newWidth <= 0 || newHeight <= 0) {
            return bm;
        }
        Key key = new Key(bm, newWidth, newHeight);
        Bitmap cached = sCache.get(key);
        // A cached bitmap that has been recycled counts as a miss and is replaced by a fresh
        // result.
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }
        Matrix matrix = new Matrix();
        // The x and y factors are separate, so scaling 200x100 to 100x100 uses 0.5 and 1.0 and
        // does not keep the aspect ratio.
        matrix.postScale((float) newWidth / bm.getWidth(), (float) newHeight / bm.getHeight());
        // The final true turns on filtering for smoother scaling.
        Bitmap result = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        sCache.put(key, result);
        return result;
    }

    /**
     * 清空缓存的图片
     */
    public static synchronized void clear() {
        // Only the map entries are dropped; the cached bitmaps are not recycled here.
        sCache.clear();
    }

    /**
     * 缓存 key：原图按引用比较，加上目标宽高
     */
    private static final class Key {
        private final Bitmap source;
        private final int width;
        private final int height;

        Key(Bitmap source, int width, int height) {
            this.source = source;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Key)) {
                return false;
            }
            Key other = (Key) o;
            // Compares source by reference, so two bitmaps with identical pixels are still
            // separate keys.
            return source == other.source && width == other.width && height == other.height;
        }

        @Override
        public int hashCode() {
            // Uses the identity hash so the hash agrees with the reference comparison in equals.
            return (System.identityHashCode(source) * 31 + width) * 31 + height;
        }
    }
}
