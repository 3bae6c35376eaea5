/*
 * Declares the Activity lifecycle hooks an implementer receives, from onCreate through onDestroy,
 * plus base-context attachment, configuration, new-intent, permission, activity-result, back-press
 * and window-focus events.
 */
package com.q1.sdk.plugin.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity 生命周期接口
 *
 */
public interface IActivityCallback {

    /**
     * Kept for callers without a Bundle; it delegates to onCreate(null), so implementations must
     * accept a null savedInstanceState.
     */
    @Deprecated
    default void onCreate() {
        onCreate(null);
    }

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onRestart();

    void onPause();

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void attachBaseContext(Activity activity, Context base);

    void onWindowFocusChanged(boolean hasFocus);

}
