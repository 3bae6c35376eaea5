package com.taptap.sdk.update;

import android.app.Activity;

import com.taptap.sdk.core.TapTapSdk;

/**
 * Stand-in for the TapTap SDK (sign-in/community SDK, not rebuilt): the game update through the
 * TapTap store, which is not here, so updateGame answers onCancel; the call is kept in
 * TapTapSdk.RECORDED.
 */
public class TapTapUpdate {

    public static void updateGame(Activity activity, TapTapUpdateCallback callback) {
        TapTapSdk.RECORDED.add("updateGame[]");
        callback.onCancel();
    }
}
