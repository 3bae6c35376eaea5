package com.q1.sdk.apm.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.device.root.RootHelper;

/**
 * 设备信息，无需传入 context
 */
public class DeviceUtils {

    public static boolean isDeviceRooted() {
        return RootHelper.mobileRoot(Q1ContextWrapper.getContext());
    }

    public static String getAndroidID() {
        Context context = Q1ContextWrapper.getContext();
        return context == null ? "" : com.q1.common.util.DeviceUtils.androidId(context);
    }

    public static boolean isEmulator() {
        Context context = Q1ContextWrapper.getContext();
        return context != null && com.q1.common.util.DeviceUtils.isSimulator(context);
    }

    public static String getModel() {
        String model = Build.MODEL;
        return model == null ? "" : model.trim().replaceAll("\\s*", "");
    }

    /**
     * 状态栏高度（px），取不到时为 0
     */
    public static int getStatusBarHeight() {
        Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
