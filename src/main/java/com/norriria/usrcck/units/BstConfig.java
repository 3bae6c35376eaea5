package com.norriria.usrcck.units;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Settings of the ad-channel plugin read from the application's meta-data in the manifest.
 */
public class BstConfig {

    /**
     * The value of a meta-data key as text. aapt stores a value that looks like a number as a
     * number, so it is turned back into text ("50" gives "50"). A missing key or a failed lookup
     * gives null.
     */
    public static String getStringMeta(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = ai.metaData == null ? null : ai.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            BstLog.e("BstConfig", "getStringMeta error: " + key, e);
            return null;
        }
    }
}
