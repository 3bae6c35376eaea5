package com.taptap.sdk.update;

/**
 * Stand-in for the TapTap SDK (sign-in/community SDK, not rebuilt): told when the game update is not taken.
 */
public interface TapTapUpdateCallback {

    void onCancel();
}
