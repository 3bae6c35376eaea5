package com.tencent.vasdolly.helper;

import android.content.Context;

/**
 * Stand-in for VasDolly's channel reader (not served): no channel is written into the package
 * here, so getChannel answers null, as it does for a package without one.
 */
public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return null;
    }
}
