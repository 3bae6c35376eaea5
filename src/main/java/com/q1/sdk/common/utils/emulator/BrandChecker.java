/*
 * Compares the device's Build.BRAND, ignoring case, with three brand lists in the current
 * ConfigBean's customConfig. Each method logs brand and model, scans one list and returns on the
 * first match.
 */
package com.q1.sdk.common.utils.emulator;

import android.os.Build;
import android.util.Log;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;

public class BrandChecker {
    public static final String TAG = "BrandChecker";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The result is inverted: a brand found in brands gives false and any other gives true, so an
     * empty list makes every device count as custom.
     */
    public static boolean isCustomBrand(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2702, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String brand = Build.BRAND;
        Log.d(TAG, "Build.BRAND: " + Build.BRAND + ", Build.MODEL: " + Build.MODEL);
        for (String b : ConfigBean.getCurrConfig().customConfig.brands) {
            if (brand.equalsIgnoreCase(b)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when the brand appears in brandsWithNoTab; an empty list gives false.
     */
    public static boolean brandNoTab() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2703, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String brand = Build.BRAND;
        Log.d(TAG, "Build.BRAND: " + Build.BRAND + ", Build.MODEL: " + Build.MODEL);
        for (String b : ConfigBean.getCurrConfig().customConfig.brandsWithNoTab) {
            if (brand.equalsIgnoreCase(b)) {
                return true;
            }
        }
        return false;
    }
    /**
     * True only when the brand appears in brandsBlackList; an empty list gives false.
     */
    public static boolean brandInBlackList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2704, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String brand = Build.BRAND;
        Log.d(TAG, "Build.BRAND: " + Build.BRAND + ", Build.MODEL: " + Build.MODEL);
        for (String b : ConfigBean.getCurrConfig().customConfig.brandsBlackList) {
            if (brand.equalsIgnoreCase(b)) {
                return true;
            }
        }
        return false;
    }
}
