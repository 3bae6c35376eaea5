/*
 * Reports whether Xposed appears to be present. It combines a class-load probe for the bridge
 * class with a package lookup for three known manager apps, and writes the answer as a string into
 * the inherited jsonObject.
 */
package com.q1.common.util.device.xposed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.q1.common.util.device.BaseBean;

import org.json.JSONObject;

/**
 * 功能描述：Xposed 检测
 */
public class XposedHookHelper extends BaseBean {

    private static final String XPOSED_BRIDGE = "de.robv.android.xposed.XposedBridge";
    private static final String[] XPOSED_APPS = {
            "de.robv.android.xposed.installer", "org.meowcat.edxposed.manager", "org.lsposed.manager"
    };

    private XposedHookHelper() {
    }

    /**
     * 检测 Xposed：xposedApp 为 "true" 表示已加载 Xposed 框架或装有其管理 App，否则为 "false"
     */
    public static JSONObject checkXposedInjet(Context context) {
        XposedHookHelper info = new XposedHookHelper();
        try {
            // The bridge check runs first and, when it succeeds, skips the package lookup.
            info.jsonObject.put("xposedApp", String.valueOf(hasXposedBridge() || hasXposedApp(context)));
        } catch (Exception ignored) {
        }
        return info.toJSONObject();
    }

    private static boolean hasXposedBridge() {
        try {
            // Any Throwable, including NoClassDefFoundError, counts as not found.
            ClassLoader.getSystemClassLoader().loadClass(XPOSED_BRIDGE);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean hasXposedApp(Context context) {
        // Without a context, only the bridge check can report Xposed.
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        for (String packageName : XPOSED_APPS) {
            try {
                // getPackageInfo throws for a package it does not find, so a normal return means
                // that package is present.
                pm.getPackageInfo(packageName, 0);
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }
}
