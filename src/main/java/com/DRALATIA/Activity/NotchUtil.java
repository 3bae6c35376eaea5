/*
 * Decides whether the screen has a notch by choosing a vendor-specific check from the lower-cased
 * Build.MANUFACTURER and calling it. Most checks reach vendor APIs through reflection (class
 * loading, then a method or field lookup) and fall back to false when any of that fails. The OPPO
 * check asks PackageManager for a system feature, and the OnePlus check compares Build.MODEL. An
 * unmatched manufacturer gives false.
 */
package com.DRALATIA.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotchUtil {

    public static final String TAG = "NotchUtil";

    /**
     * Argument passed to the reflected Smartisan isFeatureSupport method.
     */
    public static final int SMARTISAN_NOTCH = 0x00000001;
    /**
     * Argument passed to the reflected vivo isFeatureSupport method.
     */
    public static final int VIVO_NOTCH = 0x00000020;

    /**
     * 是否有刘海屏
     */
    public static boolean isNotchScreen(Activity activity){
        String manufacturer = Build.MANUFACTURER;
        // An empty or null manufacturer throws IllegalArgumentException rather than returning
        // false, so callers on such builds must catch it.
        if (TextUtils.isEmpty(manufacturer)) {
            throw new IllegalArgumentException("manufacturer can't be false");
        }
        // 根据生产厂商名称判断是否有刘海
        manufacturer = manufacturer.toLowerCase();

        // Branches are tested in order with contains, so a manufacturer string holding several of
        // these names takes the first match. For example, "HUAWEI" lowers to "huawei" and goes to
        // huaweiNotchCheck.
        if (manufacturer.contains("huawei")) {/** 是否有水滴/刘海 */

            return huaweiNotchCheck(activity);

        }else if (manufacturer.contains("xiaomi")) {/**是否有刘海*/

            return xiaomiNotchCheck(activity);

        }else if (manufacturer.contains("oppo")) {/**是否有刘海*/

            return oppoNotchCheck(activity);

        }else if (manufacturer.contains("vivo")) {/**是否有刘海*/

            return vivoNotchCheck(activity);

        }else if (manufacturer.contains("smartisan")) {/**是否有刘海*/

            return smartisanNotchCheck(activity);

        }else if (manufacturer.contains("lenovo")) {/**是否有刘海*/

            // The Lenovo check needs no Activity because it reads a boolean resource field by
            // reflection.
            return lenovoNotchCheck();

        }else if (manufacturer.contains("oneplus")) {/**是否有刘海*/

            return oneplusNotCheck();

        }else {
            return false;
        }
    }

    /**
     * 华为 判断是否刘海屏
     */
    private static boolean huaweiNotchCheck(Context context) {

        // Stays false unless the reflected call succeeds. The return inside finally also discards
        // any exception the catches let through, so a boolean is always returned.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // A null return would fail unboxing and land in the generic catch, leaving ret false.
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 小米 判断是否刘海屏
     */
    private static boolean xiaomiNotchCheck(Context context) {

        // Starts at 0, so any failure to read the property counts as no notch.
        int result = 0;
        boolean ret = false;
        ClassLoader classLoader = context.getClassLoader();
        try {
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = int.class;
            Method getInt = SystemProperties.getMethod("getInt", paramTypes);
            //参数
            Object[] params = new Object[2];
            // Reads the system property ro.miui.notch with a default of 0 through the hidden
            // SystemProperties.getInt(String, int), called as a static method.
            params[0] = "ro.miui.notch";
            params[1] = 0;
            result = (Integer) getInt.invoke(SystemProperties, params);

        } catch (Exception e) {
        } finally {
            // Only a value of exactly 1 means a notch; 0, the default, or any other number gives
            // false.
            if (result == 1) {
                ret = true;
            }
            return ret;
        }
    }


    /**
     *  oppo 判断是否刘海屏
     */
    private static boolean oppoNotchCheck(Context context) {

        // A missing feature simply yields false, so no reflection or exception handling is needed
        // here.
        PackageManager packageManager = context.getPackageManager();
        //指定判断是否刘海屏参数
        return packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism");

    }

    /**
     *  vivo 判断是否刘海屏
     */
    private static boolean vivoNotchCheck(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // Calls isFeatureSupport(VIVO_NOTCH) on FtFeature, loaded through the activity's class
            // loader. Any failure leaves ret false.
            ret = (Boolean) get.invoke(ftFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVoio ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVoio NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVoio Exception");
        } finally {
            return ret;
        }
    }


    /**
     *  smartisan 判断是否刘海屏
     */
    private static boolean smartisanNotchCheck(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class displayUtilsSmt = cl.loadClass("smartisanos.api.DisplayUtilsSmt");
            Method get = displayUtilsSmt.getMethod("isFeatureSupport", int.class);
            // Same pattern as the vivo check, with SMARTISAN_NOTCH passed to
            // DisplayUtilsSmt.isFeatureSupport.
            ret = (Boolean) get.invoke(displayUtilsSmt, SMARTISAN_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtSMARTISAN ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtSMARTISAN NoSuchMethodException");
        }  catch (Exception e) {
            Log.e("Notch", "hasNotchAtSMARTISAN Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 联想判断是否刘海屏
     */
    private static boolean lenovoNotchCheck(){
        boolean ret = false;
        try {
            Class config_screen_has_notch = Class.forName("com.android.internal.R$bool");
            // field.get is given an instance created by newInstance. If class loading,
            // instantiation or the field lookup fails, the empty catch leaves ret false.
            Object obj = config_screen_has_notch.newInstance();
            Field field = config_screen_has_notch.getField("config_screen_has_notch");
            ret = (Boolean) field.get(obj);
        } catch (Exception ignored) {
        }
        return ret;
    }

    /**
     * 一加 按机型判断是否刘海屏
     */
    private static boolean oneplusNotCheck(){
        String model = Build.MODEL;
        // Exact, case-sensitive match on two model strings, so every other OnePlus model reports
        // no notch.
        return "ONEPLUS A6000".equals(model) || "ONEPLUS A6010".equals(model);
    }

}
