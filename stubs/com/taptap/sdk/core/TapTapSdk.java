package com.taptap.sdk.core;

import android.content.Context;

import com.taptap.sdk.achievement.options.TapTapAchievementOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the TapTap SDK (sign-in/community SDK, not rebuilt): reaches no TapTap service.
 * Every TapTap call the project makes (init, moment, review, share, update, achievements) is kept
 * in RECORDED, one "name[args]" line each, for a run or a test to read.
 */
public class TapTapSdk {

    public static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    public static void init(Context context, TapTapSdkOptions options, TapTapAchievementOptions... moduleOptions) {
        RECORDED.add("init[" + options.clientId + ", " + options.region + ", " + moduleOptions.length + "]");
    }

    public static void setPreferredLanguage(TapTapLanguage language) {
        RECORDED.add("setPreferredLanguage[" + language + "]");
    }
}
