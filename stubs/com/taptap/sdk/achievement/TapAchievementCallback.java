package com.taptap.sdk.achievement;

/**
 * Stand-in for the TapTap SDK (sign-in/community SDK, not rebuilt): the answer to an achievement call.
 */
public interface TapAchievementCallback {

    void onAchievementSuccess(int type, TapTapAchievementResult result);

    void onAchievementFailure(String achievementId, int code, String message);
}
