/*
 * Wraps Android window calls for the status bar color, immersive full screen, and soft keyboard
 * visibility. Each method does nothing, or returns false, when it is given null.
 */
package com.q1.common.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * 状态栏、导航栏与软键盘相关工具类
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity 当前 Activity
     * @param colorId  颜色资源 ID
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int colorId) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor only shows when the translucent status flag is cleared and system bar
        // background drawing is enabled.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorId is a resource ID, which ContextCompat resolves to the actual color value.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    /**
     * 全屏沉浸：隐藏状态栏和导航栏，滑动边缘时暂时显示
     */
    public static void fullScreenImmersive(View decorView) {
        if (decorView == null) {
            return;
        }
        // The LAYOUT_ flags let content lie under the hidden bars so it does not shift when they
        // appear. IMMERSIVE_STICKY hides bars swiped into view again on their own.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 软键盘是否正在显示；Activity 为空或窗口尚未附着时返回 false
     */
    public static boolean isSoftShowing(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        // Root insets are null until the decor view is attached, which yields false. The ime type
        // reports the soft keyboard.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }
}
