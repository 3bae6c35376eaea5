package com.taptap.sdk.achievement.options;

/**
 * Stand-in for the TapTap SDK (sign-in/community SDK, not rebuilt): the achievement settings given to TapTapSdk.init.
 */
public class TapTapAchievementOptions {

    private final boolean enableToast;

    public TapTapAchievementOptions(boolean enableToast) {
        this.enableToast = enableToast;
    }
}
