package com.taptap.sdk.achievement;

/**
 * Stand-in for the TapTap SDK (sign-in/community SDK, not rebuilt): an achievement that succeeded; the stand-in has no achievement service and makes none.
 */
public class TapTapAchievementResult {
}
