/*
 * Checks runtime permission grants one at a time, and hasPermissions requires all of them to be
 * granted.
 */
package com.q1.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public final class PermissionUtils {

    private PermissionUtils() {

    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // A null or empty list counts as not granted rather than vacuously true.
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        boolean result = true;
        for (String permission : permissions) {
            if (!hasPermission(permission, context)) {
                result = false;
                // Stops at the first missing permission.
                break;
            }
        }
        return result;
    }

    public static boolean hasPermission(String permission, Context context) {
        // Before Android M permissions are granted at install time, so every permission reports
        // true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean result = true;
        int grantResult = ContextCompat.checkSelfPermission(context, permission);
        if (grantResult != PackageManager.PERMISSION_GRANTED) {
            result = false;
        }
        return result;
    }
}
