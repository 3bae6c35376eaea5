/*
 * Carries display options for a web window: closeable, back flag, request code, full screen,
 * screen orientation, window mode, open mode and an H5-game flag. Each option is a field with a
 * default and a plain getter and setter, so a caller only sets what differs from the defaults.
 */
package com.q1.sdk.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class WebEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true, so a window counts as closeable unless setSdk_closeable(false) is called.
     */
    private boolean sdk_closeable = true;

    public boolean isSdk_closeable() {
        return sdk_closeable;
    }

    public void setSdk_closeable(boolean sdk_closeable) {
        this.sdk_closeable = sdk_closeable;
    }

    /**
     * sdk_backup, sdk_requestCode and sdk_isH5Games keep Java defaults (false, 0, false) until
     * they are set.
     */
    private boolean sdk_backup;
    private int sdk_requestCode;//请求码
    private boolean sdk_isFullScreen = false;//是否全屏
    private int sdk_screenType = 2;//屏幕方向： 0代表横屏（SCREEN_ORIENTATION_LANDSCAPE）
    // 1代表竖屏（SCREEN_ORIENTATION_PORTRAIT） 2代表自动旋转（SCREEN_ORIENTATION_UNSPECIFIED）
    private int sdk_windowType = 1;//窗口模式：0为悬浮窗，1为对话框模式
    private int sdk_openType = 2;//0为半开，1为全开,2为默认
    private boolean sdk_isH5Games;
    public boolean isSdk_backup() {
        return sdk_backup;
    }

    public void setSdk_backup(boolean sdk_backup) {
        this.sdk_backup = sdk_backup;
    }

    public int getSdk_requestCode() {
        return sdk_requestCode;
    }

    public void setSdk_requestCode(int sdk_requestCode) {
        this.sdk_requestCode = sdk_requestCode;
    }

    public boolean isSdk_isFullScreen() {
        return sdk_isFullScreen;
    }

    public void setSdk_isFullScreen(boolean sdk_isFullScreen) {
        this.sdk_isFullScreen = sdk_isFullScreen;
    }

    public int getSdk_screenType() {
        return sdk_screenType;
    }

    /**
     * No range check: values outside 0 to 2 are stored and returned unchanged.
     */
    public void setSdk_screenType(int sdk_screenType) {
        this.sdk_screenType = sdk_screenType;
    }

    public int getSdk_windowType() {
        return sdk_windowType;
    }

    public void setSdk_windowType(int sdk_windowType) {
        this.sdk_windowType = sdk_windowType;
    }

    public int getSdk_openType() {
        return sdk_openType;
    }

    public void setSdk_openType(int sdk_openType) {
        this.sdk_openType = sdk_openType;
    }

    public boolean isSdk_isH5Games() {
        return sdk_isH5Games;
    }

    public void setSdk_isH5Games(boolean sdk_isH5Games) {
        this.sdk_isH5Games = sdk_isH5Games;
    }

}
