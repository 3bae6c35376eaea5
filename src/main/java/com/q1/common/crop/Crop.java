/*
 * Each Crop builds one Intent in its constructor. asSquare adds to that Intent and returns the
 * same object, so setup calls chain before start launches it.
 */
package com.q1.common.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

/**
 * 图片裁剪：Crop.of(源图, 输出).asSquare().start(activity)。
 * 交给系统的裁剪页面完成，结果以请求码 {@link #REQUEST_CROP} 回到 activity 的 onActivityResult，裁剪后的图片写入输出 Uri。
 */
public class Crop {

    public static final int REQUEST_CROP = 6709;

    private static final String ACTION_CROP = "com.android.camera.action.CROP";

    private final Intent cropIntent;

    private Crop(Uri source, Uri destination) {
        cropIntent = new Intent(ACTION_CROP);
        cropIntent.setDataAndType(source, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
        // Keeps the bitmap out of the result Intent, so the cropped image can only be read from
        // the output Uri.
        cropIntent.putExtra("return-data", false);
        // Lets the crop activity read the source and write the destination when they are content
        // Uris.
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * @param source      待裁剪图片
     * @param destination 裁剪结果的保存位置
     */
    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /**
     * 裁剪框固定为正方形
     */
    public Crop asSquare() {
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        return this;
    }

    /**
     * 打开裁剪页面；设备没有裁剪页面时记录日志，不会回调 onActivityResult
     */
    public void start(Activity activity) {
        try {
            // A device with no activity for the crop action throws ActivityNotFoundException,
            // which is caught below.
            activity.startActivityForResult(cropIntent, REQUEST_CROP);
        } catch (Exception e) {
            Log.e("Crop", "start crop failed: " + e.getMessage());
        }
    }
}
