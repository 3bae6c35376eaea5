/*
 * Static helper holding the default onCreate() body, which calls onCreate(null) on the given
 * callback.
 */
package com.q1.sdk.plugin.base;

public final /* synthetic */ class IActivityCallback$_CC {
    @Deprecated
    public static void $default$onCreate(IActivityCallback iActivityCallback) {
        iActivityCallback.onCreate(null);
    }
}
