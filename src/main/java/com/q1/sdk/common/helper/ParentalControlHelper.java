/*
 * Guesses whether the device has an OS-level parental-control mode on, choosing a check by the
 * upper-cased Build.MANUFACTURER and reading vendor-specific system settings, a reflected vendor
 * class, or on Xiaomi a file read through a su shell. Each vendor check falls back on failure:
 * Honor to the Huawei method, OPPO and vivo to the generic Secure setting, Xiaomi to a Global
 * setting, and Huawei to a Secure setting. isParentalControlActive adds the generic check whenever
 * the vendor result is false, and any exception reaching isOsParentalControlActive is logged and
 * counted as not active.
 */
package com.q1.sdk.common.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * @apiNote 防沉迷检查工具类
 */
public class ParentalControlHelper {
    // MIUI防沉迷状态检测标志文件路径
    private static final String XIAOMI_MINOR_STATUS_FILE = "/sys/devices/platform/msm_pm/modes";
    /**
     * A line read from the status file counts as enabled only if it contains this text.
     */
    private static final String XIAOMI_MODE_ENABLED = "mi_mode=1";
    
    /**
     * 检测当前系统是否开启了防沉迷功能
     * @param context 上下文
     * @return true表示开启了防沉迷，false表示未开启或检测失败
     */
    public static boolean isParentalControlActive(Context context) {
        boolean result = isOsParentalControlActive(context);
        if (!result){
            // Devices not on the vendor list already ran the generic check inside
            // isOsParentalControlActive, so for them it runs twice with the same result.
            result = checkGenericParentalControl(context);
        }
        return result;
    }
    
    /**
     * 检测当前系统是否开启了防沉迷功能
     * @param context 上下文
     * @return true表示开启了防沉迷，false表示未开启或检测失败
     */
    public static boolean isOsParentalControlActive(Context context) {
        try {
            // 1. 尝试不同厂商特定的检测方法
            String manufacturer = Build.MANUFACTURER.toUpperCase();
            // Matching is on exact upper-case names, so "Xiaomi" matches, but a manufacturer
            // string with extra words falls to the default.
            switch (manufacturer) {
                case "XIAOMI":
                    return checkXiaomiParentalControl(context);
                case "HUAWEI":
                    return checkHuaweiParentalControl(context);
                case "OPPO":
                    return checkOppoParentalControl(context);
                case "VIVO":
                    return checkVivoParentalControl(context);
                case "HONOR":
                    return checkHonorParentalControl(context);
                default:
                    return checkGenericParentalControl(context);
            }
        } catch (Exception e) {
            // 防止任何异常情况影响主流程
            Q1LogUtils.w(Q1Tag.Q1_OTHER,"ParentalControlUtils Detection failed: " + e.toString());
            // This also catches exceptions thrown from inside a vendor fallback, such as the
            // Huawei path reached from the Honor catch block.
            return false;
        }
    }
    
    // 华为防沉迷检测
    private static boolean checkHuaweiParentalControl(Context context) {
        try {
            Class<?> cls = Class.forName("com.huawei.hsm.healthmanager.HealthManager");
            Method m = cls.getMethod("checkHealthManagerStatus");
            Object instance = cls.newInstance();
            // The reflected result is unboxed straight to boolean; any reflection failure,
            // including a missing class or method or a null return, lands in the catch.
            return (Boolean) m.invoke(instance);
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER,"ParentalControlUtils Huawei check failed: " + e.toString());
            // 回退方案
            try {
                // This overload has no default and throws SettingNotFoundException when the key is
                // absent, which is mapped to false; other exceptions leave this method.
                int status = Settings.Secure.getInt(context.getContentResolver(), "parental_control_enabled");
                return status == 1;
            } catch (Settings.SettingNotFoundException ex) {
                
                return false;
            }
        }
    }
    
    // 小米防沉迷检测
    private static boolean checkXiaomiParentalControl(Context context) {
        try {
            // 通过su读取MIUI防沉迷状态文件
            Process process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("cat " + XIAOMI_MINOR_STATUS_FILE + "\n");
            os.flush();
            
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            
            String line = reader.readLine();
            return line != null && line.contains(XIAOMI_MODE_ENABLED);
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER,"ParentalControlUtils Using alternative for Xiaomi；" + e.toString());
            // 替代检测方案：读取Settings.Global
            int status = Settings.Global.getInt(context.getContentResolver(), "parental_control_status", 0);
            return status == 1;
        }
    }
    
    // OPPO防沉迷检测
    private static boolean checkOppoParentalControl(Context context) {
        try {
            // The default of 0 makes a missing key read as off, so the generic fallback runs only
            // when the read itself throws.
            int status = Settings.Global.getInt(context.getContentResolver(), "parental_control_status", 0);
            return status == 1;
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER,"ParentalControlUtils Using generic check for OPPO；" + e.toString());
            return checkGenericParentalControl(context);
        }
    }
    
    // vivo防沉迷检测
    private static boolean checkVivoParentalControl(Context context) {
        try {
            int status = Settings.Secure.getInt(context.getContentResolver(), "parental_control_active", 0);
            return status == 1;
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER,"ParentalControlUtils Using generic check for VIVO；" + e.toString());
            return checkGenericParentalControl(context);
        }
    }
    
    // 荣耀防沉迷检测
    private static boolean checkHonorParentalControl(Context context) {
        try {
            // Android 10 uses a Secure key. Older versions read a Global key instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10+
                int status = Settings.Secure.getInt(context.getContentResolver(), 
                        "parental_controls_enabled", 0);
                return status == 1;
            } else {
                int status = Settings.Global.getInt(context.getContentResolver(), 
                        "honour_parental_control_switch", 0);
                return status == 1;
            }
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER,"ParentalControlUtils Honor detection failed, falling back to Huawei method；" + e.toString());
            // 回退到华为检测方式
            return checkHuaweiParentalControl(context);
        }
    }
    
    // 通用防沉迷检测
    private static boolean checkGenericParentalControl(Context context) {
        // 尝试常见的Settings检测点
        try {
            // 检测Secure设置
            int status = Settings.Secure.getInt(context.getContentResolver(), "parental_control_enabled", 0);
            return status == 1;
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER,"ParentalControlUtils Fallback check failed；" + e.toString());
            return false;
        }
    }
}
