/*
 * Opens the system app-details settings page for this package, where the user can grant
 * permissions by hand.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限相关的页面跳转
 */
public class PermissionHelper {

    /**
     * 打开本应用的系统设置详情页，用户可在此手动开启权限
     */
    public static void gotoPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI with this app's name selects this app's own details page rather than a
        // general settings screen.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // 非 Activity 的 context 需要新任务栈
        if (!(context instanceof Activity)) {
            // Starting an Activity from a non-Activity context without this flag makes the
            // framework throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
