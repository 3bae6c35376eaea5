package com.q1.sdk.callback;

import java.util.List;

/**
 * Result of a permission request for a list of permissions. The granted list may be null when
 * every permission was already held.
 */
public interface InnerPermissionCallback {

    /**
     * 权限已授予
     */
    void onPermissionGranted(List<String> permissions);

    /**
     * 权限被拒绝
     */
    void onPermissionDenied(List<String> permissions);

    /**
     * 权限被永久拒绝（不再询问）
     */
    void onPermissionDeniedPermanently(List<String> permissions);
}
