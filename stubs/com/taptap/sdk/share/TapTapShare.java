package com.taptap.sdk.share;

import android.app.Activity;

import com.taptap.sdk.core.TapTapSdk;

/**
 * Stand-in for the TapTap SDK (sign-in/community SDK, not rebuilt): a share built by
 * TapTapShareBuilder. No TapTap client can be reached, so share answers -1 (not shared); the share
 * is kept in TapTapSdk.RECORDED.
 */
public class TapTapShare {

    private final String description;

    TapTapShare(String description) {
        this.description = description;
    }

    public int share(Activity activity) {
        TapTapSdk.RECORDED.add("share[" + description + "]");
        return -1;
    }
}
