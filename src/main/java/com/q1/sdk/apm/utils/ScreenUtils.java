package com.q1.sdk.apm.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.q1.common.Q1ContextWrapper;

/**
 * 屏幕信息
 */
public class ScreenUtils {

    /**
     * 形如 "1080x2340,440dpi"，没有 context 时返回空串
     */
    public static String getScreenInfo() {
        Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            return "";
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels + "," + dm.densityDpi + "dpi";
    }
}
