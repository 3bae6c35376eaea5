/*
 * Classifies the current activity's screen as large by two separate measures. isLargeWindow
 * compares the ratio of the long side to the short side against 1.5. isBigScreen estimates the
 * physical diagonal in inches from the pixel size and dpi. Both return false for a null activity
 * and log what they measured.
 */
package com.q1.sdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 判断是否大屏幕设备
 *
 */
public class FoldScreenUtil {

    /**
     * Ratios below this count as large. For example, 2208x1768 gives about 1.25, which returns
     * true, while 2400x1080 gives about 2.22, which returns false.
     */
    private static final float MIN_ASPECT = 1.5f;

    /**
     * 是否是超大屏，这里简化处理，用比例判断
     *
     * @param activity 当前上下文
     */
    public static boolean isLargeWindow(Activity activity) {
        if (activity == null) {
            return false;
        }
        float shortSize;

        float longSize;
        // On API 30 and above, the current window bounds are measured, so a split-screen or
        // freeform window is judged by its own size; older versions use the display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager manager = activity.getWindowManager();
            Rect bounds = manager.getCurrentWindowMetrics().getBounds();
            longSize = Math.max(bounds.width(), bounds.height());
            shortSize = Math.min(bounds.width(), bounds.height());
        } else {
            DisplayMetrics mertics = activity.getResources().getDisplayMetrics();
            int w = mertics.widthPixels;
            int h = mertics.heightPixels;
            longSize = Math.max(w, h);
            shortSize = Math.min(w, h);
        }
        float aspect = longSize / shortSize;
        boolean foldScreen = aspect < MIN_ASPECT;
        Q1LogUtils.i(Q1Tag.Q1_UTILS,"FoldScreenUtil->isLargeWindow | longSide: " +longSize + ", shortSide: "+shortSize);
        return foldScreen;
    }


    /**
     * 判断设备是否为大屏幕设备
     */
    public static boolean isBigScreen(Activity activity) {
        if (activity == null) {
            return false;
        }
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // 尺寸（寸）= √（(宽/xdpi)²+(高/ydpi)²）
        double x = Math.pow(width / displayMetrics.xdpi, 2);
        double y = Math.pow(height / displayMetrics.ydpi, 2);
        float screenInches = (float) Math.sqrt(x + y);

        // 7.0寸及以上是大屏幕设备
        boolean isBigScreen = screenInches >= 7.0;
        Q1LogUtils.i(Q1Tag.Q1_UTILS,"FoldScreenUtil->isBigScreen | screen inches: " +screenInches);
        return isBigScreen;
    }
}
