/*
 * Saves a bitmap as a PNG into the shared DCIM collection through MediaStore, and reads the status
 * bar height from system resources. The save inserts a pending entry, writes the compressed image,
 * then clears the pending flag and the expiry. If writing throws an IOException, the entry is
 * deleted so no half-written image stays visible.
 */
package com.q1.sdk.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageSaveUtil {

    /**
     * 保存图片到图库
     *
     * @param context activity上下文
     * @param bmp     bitmap图片
     * @return true true-保存成功 false-保存失败
     */
    public static boolean saveImageToGallery(@NonNull Context context, @NonNull Bitmap bmp) {
        ContentValues values;
        ContentResolver resolver;

        if (isEmptyBitmap(bmp)) return false;

        Long date = System.currentTimeMillis();
        // The name comes from the local time to the second, so two saves within the same second
        // get the same display name.
        String fileName = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(date)) + "_reg.png";
        values = new ContentValues();
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // MediaStore date columns hold seconds, hence the millisecond clock divided by 1000.
        values.put(MediaStore.Images.Media.DATE_ADDED, date / 1000);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, date / 1000);
        // The entry stays pending and expires one day later, so the system can discard it if the
        // final update never runs.
        values.put(MediaStore.Images.Media.DATE_EXPIRES, (date + DateUtils.DAY_IN_MILLIS) / 1000);
        values.put(MediaStore.Images.Media.IS_PENDING, 1);

        resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        if (null == uri) return false;

        try {
            // try-with-resources closes the stream before the update below, so the entry is
            // published only after the write has finished.
            try (OutputStream outputStream = resolver.openOutputStream(uri)) {
                boolean compress = bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                if (!compress) {
                    Q1SDKExceptionManager.getInstance().onException("Failed to compress", Q1Tag.Q1_OTHER);
                    throw new IOException("Failed to compress");
                }
            }
            // Reuses the cleared values so only IS_PENDING=0 and a null DATE_EXPIRES are sent,
            // which makes the image visible and cancels its expiry.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            values.putNull(MediaStore.Images.Media.DATE_EXPIRES);
            resolver.update(uri, values, null, null);
        } catch (IOException err) {
            resolver.delete(uri, null, null);
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "图片存储异常,msg:" + err.getMessage());
            return false;
        }
        return true;
    }


    /**
     * 获取 Status bar 高度
     *
     * @param context context
     * @return statusBarHeight
     */
    public static int getStatusBarHeight(@NonNull Context context) {
        int result = 0;
        // Looks up the framework dimension by name; an id of 0 means not found, and 0 is then
        // returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isEmptyBitmap(@Nullable Bitmap bmp) {
        // A recycled bitmap, or one with a zero width or height, counts as empty, so
        // saveImageToGallery returns false before touching MediaStore.
        return bmp == null || bmp.isRecycled() || bmp.getWidth() == 0 || bmp.getHeight() == 0;
    }
}
