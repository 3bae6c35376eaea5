/*
 * Gathers screen metrics into the inherited jsonObject: the full display size and density from
 * getRealMetrics, and the status and navigation bar heights looked up as system dimension
 * resources. All values are stored as strings. An exception stops the filling and leaves only the
 * keys already put.
 */
package com.q1.common.util.screen;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import org.json.JSONObject;

/**
 * 功能描述：屏幕信息
 */
public class ScreenInfo extends BaseBean {

    protected ScreenInfo() {
    }

    /**
     * 获取屏幕信息：width、height（整屏像素）、densityDpi、getStatusBarHeight、getNavigationBarHeight（像素）。
     * mWindow 为空时用 context 的 WindowManager。
     */
    public static JSONObject getMobScreen(Context mContext, Window mWindow) {
        ScreenInfo info = new ScreenInfo();
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            // A given window's WindowManager is used first, so a dialog window works too; the
            // context's window service is the fallback.
            WindowManager windowManager = mWindow != null ? mWindow.getWindowManager()
                    : (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // getRealMetrics includes the area behind the system bars, unlike getMetrics.
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            info.jsonObject.put("width", String.valueOf(metrics.widthPixels));
            info.jsonObject.put("height", String.valueOf(metrics.heightPixels));
            info.jsonObject.put("densityDpi", String.valueOf(metrics.densityDpi));
            info.jsonObject.put("getStatusBarHeight", String.valueOf(getSystemDimen(mContext, "status_bar_height")));
            info.jsonObject.put("getNavigationBarHeight", String.valueOf(getSystemDimen(mContext, "navigation_bar_height")));
        } catch (Exception ignored) {
        }
        return info.toJSONObject();
    }

    private static int getSystemDimen(Context context, String name) {
        Resources resources = context.getResources();
        // Looks the name up among the platform's "android" dimensions. An id of 0 means there is
        // no such resource, which gives 0.
        int id = resources.getIdentifier(name, "dimen", "android");
        // The size is converted to whole pixels for the current density.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
