/*
 * Contract for runtime permission handling. Implementations receive the system permission result
 * and the activity result through the two callback methods, and expose two kinds of operations.
 * Some check whether one permission group is already held. Others ask for a permission, either
 * with a title and PermissionCallback plus a click-filter flag, or with an Activity and
 * InnerPermissionCallback.
 */
package com.q1.sdk.common.usecase.interf;

import android.app.Activity;
import android.content.Intent;

import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;

public interface IPermission {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The "IfNeed" variants take a title and a flag named needFilterOnclick alongside the
     * callback.
     */
    void requestSdcardPermissionIfNeed(String title, PermissionCallback callBack, boolean needFilterOnclick);

    void requestRecordPermissionIfNeed(String title, PermissionCallback callBack, boolean needFilterOnclick);

    void requestCameraPermissionIfNeed(String title, PermissionCallback callBack, boolean needFilterOnclick);

    void requestNotificationIfNeed(String title, PermissionCallback callBack, boolean needFilterOnclick);

    void requestReadPhoneStatePermissionIfNeed(String title, PermissionCallback callBack, boolean needFilterOnclick);

    boolean requestSdcardPermission(Activity activity, InnerPermissionCallback callBack);

    boolean requestCameraPermission(Activity activity, InnerPermissionCallback callBack);

    boolean hasRecordAudioPermission();

    boolean hasPhoneStatePermission();


    boolean hasSdcardPermission();

    boolean hasSdcardWritePermission();

    boolean hasSdcardReadPermission();

    boolean hasCameraPermission();

    boolean hasNotificationPermission();

    /**
     * Takes any number of permission names as varargs.
     */
    boolean hasRefusalPermission(String... permissions);

    void requestPermissions(final Activity activity, String[] permissions, InnerPermissionCallback callBack);

    /**
     * Same as the overload above, with an extra tips string passed alongside the permission names.
     */
    void requestPermissions(final Activity activity, String tips, String[] permissions, final InnerPermissionCallback callBack);

    boolean hasPermission(String[] permissions);
}
