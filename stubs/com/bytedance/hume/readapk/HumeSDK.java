package com.bytedance.hume.readapk;

import android.content.Context;

/**
 * Stand-in for ByteDance Hume, the package channel reader (ad SDK, not rebuilt): no channel is
 * written into the package here, so getChannel answers null, and it has no version ("").
 */
public class HumeSDK {

    public static String getChannel(Context context) {
        return null;
    }

    public static String getVersion() {
        return "";
    }
}
