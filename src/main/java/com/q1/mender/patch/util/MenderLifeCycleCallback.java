package com.q1.mender.patch.util;

import android.app.Activity;

import com.q1.common.context.DefaultActivityLifecycleCallback;

/**
 * Keeps the activity resumed last, on which MenderPatch shows its restart dialog.
 */
public class MenderLifeCycleCallback extends DefaultActivityLifecycleCallback {

    private static final MenderLifeCycleCallback sInstance = new MenderLifeCycleCallback();

    public Activity topActivity;

    public static MenderLifeCycleCallback getInstance() {
        return sInstance;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }
}
