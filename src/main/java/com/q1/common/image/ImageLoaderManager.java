/*
 * Holds one eagerly created instance that shows drawable resources in an ImageView. On Android 9
 * and later, ImageDecoder decodes the resource and starts the result when it is Animatable. On
 * older versions, or when decoding throws, it falls back to setImageResource.
 */
package com.q1.common.image;

import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

/**
 * 图片加载
 */
public class ImageLoaderManager {

    private static final ImageLoaderManager sInstance = new ImageLoaderManager();

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return sInstance;
    }

    /**
     * 显示 GIF 资源并播放动画；系统不能解码动图时（Android 9 以下或解码失败）显示为静态图片
     */
    public void displayImageGif(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                ImageDecoder.Source source = ImageDecoder.createSource(imageView.getResources(), resId);
                Drawable drawable = ImageDecoder.decodeDrawable(source);
                imageView.setImageDrawable(drawable);
                // ImageDecoder gives an animatable drawable only for animated sources, so still
                // images skip start.
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
                return;
            } catch (Exception ignored) {
            }
        }
        imageView.setImageResource(resId);
    }
}
