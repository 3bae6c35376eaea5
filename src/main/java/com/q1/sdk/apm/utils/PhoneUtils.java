package com.q1.sdk.apm.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.q1.common.Q1ContextWrapper;

/**
 * 手机卡相关信息
 */
public class PhoneUtils {

    /**
     * 没有 READ_PHONE_STATE 权限或系统不允许读取时返回空串
     */
    public static String getIMEI() {
        TelephonyManager tm = telephonyManager();
        if (tm == null || Q1ContextWrapper.getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String imei = tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 按 sim 卡的 MCC+MNC 给出运营商名称，未知的返回 MCC+MNC 本身
     */
    public static String getSimOperatorByMnc() {
        TelephonyManager tm = telephonyManager();
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return "";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                return operator;
        }
    }

    private static TelephonyManager telephonyManager() {
        Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
