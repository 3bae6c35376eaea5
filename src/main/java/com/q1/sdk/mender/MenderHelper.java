/*
 * Deprecated entry points kept for callers; every method body is empty, so each call has no
 * effect.
 */
package com.q1.sdk.mender;

import android.app.Application;
import android.content.Context;

import com.q1.mender.callback.MenderParseCallback;

import java.io.File;

@Deprecated
public class MenderHelper {

    @Deprecated
    public static void init(Application application) {

    }

    @Deprecated
    public static void init(Application application, boolean showLogTrace) {

    }

    @Deprecated
    public static void onPatchReceived(Context context, File file, MenderParseCallback callback) {

    }

    @Deprecated
    public static void uninstall() {

    }
}
