package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Stand-in for the u8 channel SDK (channel SDK, not rebuilt): its core object. It has no channel
 * configuration, so the channel properties are 0, false or empty, and the application and
 * activity events that the project forwards to it do nothing.
 */
public class U8SDK {

    private static final U8SDK INSTANCE = new U8SDK();

    private U8SDK() {
    }

    public static U8SDK getInstance() {
        return INSTANCE;
    }

    public int getSubChannel() {
        return 0;
    }

    public int getCurrChannel() {
        return 0;
    }

    public int getAppID() {
        return 0;
    }

    public String getAppKey() {
        return "";
    }

    public String getPayPrivateKey() {
        return "";
    }

    public boolean isSingleGame() {
        return false;
    }

    public boolean isAuth() {
        return false;
    }

    public boolean isGetOrder() {
        return false;
    }

    public String getOrderURL() {
        return "";
    }

    public String getAuthURL() {
        return "";
    }

    public String getAnalyticsURL() {
        return "";
    }

    public String getPayCompleteURL() {
        return "";
    }

    public String getPayCheckURL() {
        return "";
    }

    public String getU8ServerURL() {
        return "";
    }

    public boolean isUseU8Analytics() {
        return false;
    }

    public boolean isSDKShowSplash() {
        return false;
    }

    public String getSDKVersionCode() {
        return "";
    }

    public String getSDKVersionName() {
        return "";
    }

    public void onAppCreateAll(Application application) {
    }

    public void onAppCreate(Application application) {
    }

    public void onAppAttachBaseContext(Application application, Context base) {
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
    }

    public void onTerminate() {
    }

    public void attachBaseContext(Activity activity, Context baseContext) {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
