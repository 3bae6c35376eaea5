package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the QQ open SDK (tauth; share/sign-in SDK, not rebuilt): it cannot reach QQ, so
 * shareToQQ keeps the share it is given in SHARED, for a run or a test to read, and answers
 * onError (code -1, saying whether QQ is installed). isQQInstalled asks the package manager for
 * QQ's package. onActivityResultData answers from the result it is given: cancelled gives
 * onCancel, anything else onComplete with the result's extras.
 */
public class Tencent {

    public static final List<Bundle> SHARED = new CopyOnWriteArrayList<>();

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static boolean permissionGranted;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        SHARED.add(params);
        String reason = isQQInstalled(activity) ? "QQ cannot be reached from here" : "QQ is not installed";
        if (listener != null) {
            listener.onError(new UiError(-1, reason, "app " + appId));
        }
    }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onComplete(String.valueOf(data == null ? null : data.getExtras()));
        }
    }
}
