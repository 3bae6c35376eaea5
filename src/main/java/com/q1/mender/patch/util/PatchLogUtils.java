/*
 * Routes patch-side debug and error messages through one shared logger, built once with the
 * MenderPatch tag.
 */
package com.q1.mender.patch.util;

import com.q1.mender.log.Logger;

public class PatchLogUtils {
    private static final Logger sLogger = generateLogger();

    private static Logger generateLogger() {
        return new Logger.Builder().tag("MenderPatch").build();
    }

    public static void d(Object msg) {
        sLogger.d(msg);
    }

    public static void e(Object msg) {
        sLogger.e(msg);
    }
}
