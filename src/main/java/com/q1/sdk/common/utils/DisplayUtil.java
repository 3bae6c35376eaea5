/*
 * Converts between px, dp and sp using display density factors, and reads screen size, status and
 * navigation bar heights, and orientation. Each method first lets PatchProxy supply its result
 * from a hot patch. Status bar height has two routes: getStatusBarHeight reads the framework dimen
 * resource and falls back to 30dp, while getStatusBarHeightByReflect reads an internal resource
 * field once and caches it in a static field. backgroundAlpha needs an Activity context because it
 * casts the context to reach the window.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.utils.ParseUtils;

import java.lang.reflect.Field;

public class DisplayUtil {

    /**
     * Passed into every PatchProxy.proxy call in this class so that a patch can take over the
     * matching method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将px值转换为dip或dp值，保证尺寸大小不变
     *
     * @param pxValue px值，按DisplayMetrics类中属性density换算
     */
    public static int px2dip(Context context, float pxValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 2335, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer. For
        // example, 100px at density 2.75 is 36.36, plus 0.5 is 36.86, which gives 36.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     *
     * @param dipValue dip值，按DisplayMetrics类中属性density换算
     */
    public static int dip2px(Context context, float dipValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(dipValue)}, null, changeQuickRedirect, true, 2336, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 11dp at density 1.5 is 16.5, plus 0.5 is 17.0, which gives 17.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 将px值转换为sp值，保证文字大小不变
     *
     * @param pxValue px值，按DisplayMetrics类中属性scaledDensity换算
     */
    public static int px2sp(Context context, float pxValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 2337, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        // scaledDensity includes the user's font-scale setting, so sp conversions follow the
        // system text size.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     *
     * @param spValue sp值，按DisplayMetrics类中属性scaledDensity换算
     */
    public static int sp2px(Context context, float spValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(spValue)}, null, changeQuickRedirect, true, 2338, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Example: 14sp with scaledDensity 3.3 is 46.2, plus 0.5 is 46.7, which truncates to 46.
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2339, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // getWidth reports the app-usable width in the current orientation, excluding decorations
        // such as the navigation bar.
        return display.getWidth();
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2340, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Height counterpart of getScreenWidth; rotating the device swaps the two values.
        return display.getHeight();
    }

    /**
     * 获取屏幕宽高
     */
    public static int[] getScreenWidthHeight(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2341, new Class[]{Context.class}, int[].class);
        if (patchProxyResult.isSupported) {
            return (int[]) patchProxyResult.result;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Fills dm from the default display. The returned array holds width at index 0 and height
        // at index 1, in the current orientation.
        display.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return new int[]{width, height};
    }

    /**
     * Cache used only by getStatusBarHeightByReflect. A value of 0 means unresolved or failed, so
     * a failed lookup is tried again on the next call.
     */
    private static int statusBarHeight = 0;

    public static int getStatusBarHeight(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2342, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        // A zero height from the resource falls back to 30dp through dip2px, which gives 90px at
        // density 3.0.
        int statusHeight = getStatusBarHeightByRes(context);
        if (statusHeight == 0) {
            statusHeight = dip2px(context, 30);
        }
        return statusHeight;
    }

    public static int getNavigationBarHeight(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2343, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        int result = 0;
        // getIdentifier returns 0 when the framework has no navigation_bar_height dimen, which
        // leaves the result at 0. The value is the configured bar size, not a sign that the bar is
        // shown.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reads the framework status_bar_height dimen in pixels for the display density of the given
     * context.
     */
    private static int getStatusBarHeightByRes(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2344, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Resolves the height once and caches any positive result. It reads the resource id from the
     * internal R$dimen class by reflection, parses it with ParseUtils.stringToInt (default 0), and
     * converts it with getDimensionPixelSize.
     */
    public static int getStatusBarHeightByReflect(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2345, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int top = ParseUtils.stringToInt(field.get(obj).toString(), 0);
            statusBarHeight = context.getResources().getDimensionPixelSize(top);
        } catch (Exception e) {
            // Any reflection failure resets the cache to 0, so this call returns 0.
            statusBarHeight = 0;
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Sets the window alpha to bgAlpha, where 1.0 is opaque and lower values are more transparent,
     * and adds FLAG_DIM_BEHIND. A null context is ignored; otherwise the context must be an
     * Activity.
     */
    public static void backgroundAlpha(Context context, float bgAlpha) {
        if (PatchProxy.proxy(new Object[]{context, new Float(bgAlpha)}, null, changeQuickRedirect, true, 2346, new Class[]{Context.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Unlike dip2px, this uses the system Resources metrics and truncates without rounding: 1.5dp
     * at density 2.75 is 4.125, returned as 4.
     */
    public static int dp2px(float dp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Float(dp)}, null, changeQuickRedirect, true, 2347, new Class[]{Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 是否横屏
     *
     * @param activity activity
     * @return true 横屏 false 竖屏
     */
    public static boolean isScreenLandscape(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2348, new Class[]{Activity.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Reports landscape only when both the configuration orientation and the measured
        // width-to-height check agree; if either says portrait, the result is false.
        return isScreenLandscapeByConfiguration(activity) && isScreenLandscapeByDisplay(activity);
    }

    /**
     * 由窗口的配置信息，判断屏幕是否是横屏
     *
     * @param activity activity
     * @return true 横屏 false 竖屏
     */
    private static boolean isScreenLandscapeByConfiguration(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2349, new Class[]{Activity.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        boolean isLandscape;
        // ORIENTATION_UNDEFINED and any other value fall to the default case and count as
        // portrait.
        switch (activity.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                isLandscape = true;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                isLandscape = false;
                break;
            default:
                isLandscape = false;
                break;
        }
        return isLandscape;
    }

    /**
     * 由窗口的宽高判断屏幕是否是横屏
     *
     * @param activity activity
     * @return true 横屏 false 竖屏
     */
    private static boolean isScreenLandscapeByDisplay(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2350, new Class[]{Activity.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A square display, with width equal to height, counts as landscape here.
        return dm.widthPixels >= dm.heightPixels;
    }
}
