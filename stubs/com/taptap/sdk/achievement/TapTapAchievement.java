package com.taptap.sdk.achievement;

import com.taptap.sdk.core.TapTapSdk;

/**
 * Stand-in for the TapTap SDK (sign-in/community SDK, not rebuilt): achievements. There is no
 * achievement service here, so unlock and increment answer onAchievementFailure (code -1) to the
 * registered callback; each call is kept in TapTapSdk.RECORDED.
 */
public class TapTapAchievement {

    private static TapAchievementCallback callback;

    public static void registerCallback(TapAchievementCallback achievementCallback) {
        callback = achievementCallback;
    }

    public static void unlock(String achievementId) {
        TapTapSdk.RECORDED.add("unlock[" + achievementId + "]");
        fail(achievementId);
    }

    public static void increment(String achievementId, int steps) {
        TapTapSdk.RECORDED.add("increment[" + achievementId + ", " + steps + "]");
        fail(achievementId);
    }

    private static void fail(String achievementId) {
        if (callback != null) {
            callback.onAchievementFailure(achievementId, -1, "no TapTap achievement service");
        }
    }

    public static void showAchievements() {
        TapTapSdk.RECORDED.add("showAchievements[]");
    }

    public static void setToastEnable(boolean enable) {
        TapTapSdk.RECORDED.add("setToastEnable[" + enable + "]");
    }
}
