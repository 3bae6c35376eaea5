/*
 * Static helpers: an IntentFilter for battery-change broadcasts, an MD5 hex digest that
 * Q1SdkHelper uses to sign orders, and a lookup of application meta-data declared in the manifest.
 */
package com.DRALATIA.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.security.MessageDigest;
import java.util.Locale;

public class Utils {
    /**
     * 获取电池电量广播过滤器
     */
    public static IntentFilter getFilter(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        return filter ;
    }

    /**
     * 签名(MD5转码)，失败时返回空字符串
     */
    public static String getMd5(String str) {
        // The input is encoded as UTF-8 before hashing. A null str throws inside the try, which
        // also returns the empty string.
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        byte[] byteArray = messageDigest.digest();

        // bytesToHex returns uppercase text and this call lowercases it again, so the result is 32
        // lowercase hex characters. For example, the MD5 of "abc" begins with 900150983cd2.
        return bytesToHex(byteArray).toLowerCase(Locale.getDefault());
    }

    /**
     * 数据转码
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed, so 0x80 to 0xFF arrive as -128 to -1. Adding 256 maps them
            // back to 128 to 255; for example, -1 becomes 255 and prints as ff.
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            // Pads values below 16 so that each byte yields exactly two characters; for example,
            // 10 becomes 0a instead of a.
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }

        return md5str.toString().toUpperCase(Locale.getDefault());
    }

    /**
     * Reads a manifest meta-data entry. A null context or key, an unknown package, a missing
     * meta-data bundle, or a type other than 0 or 1 all give null.
     */
    public static String getMetaValue(Context context, String key, int type) {
        if (context == null || key == null) {
            return null;
        }
        String value = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (ai != null) {
                bundle = ai.metaData;
            }
            if (bundle != null) {
                // Type 0 returns the entry through getString, so a missing key gives null. Type 1
                // reads it through getInt, so a missing key reads as 0 and the result is "0", not
                // null.
                if (type == 0) {
                    value = bundle.getString(key);
                } else if (type == 1) {
                    value = "" + bundle.getInt(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return value;
    }


}
