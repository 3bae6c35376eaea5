package com.q1.sdk.callback;

/**
 * Host-facing result of a single permission request (the request*IfNeed calls). Each event
 * carries the display name of the permission asked for.
 */
public interface PermissionCallback {

    /**
     * 权限已授予
     */
    void onPermissionGranted(String permissionName);

    /**
     * 权限被拒绝
     */
    void onPermissionDenied(String permissionName);

    /**
     * 权限被永久拒绝（不再询问）
     */
    void onPermissionDeniedPermanently(String permissionName);
}
