package com.kwai.monitor.payload;

import android.content.Context;

/**
 * Stand-in for the Kuaishou package channel reader (ad SDK, not rebuilt): no channel is written
 * into the package here, so getChannel answers null.
 */
public class TurboHelper {

    public static String getChannel(Context context) {
        return null;
    }
}
