/*
 * Process-wide holder, created lazily, for the H5 tracking callback and the recharge-click
 * callback. Each on... method looks up the registered callback and forwards the event to it. When
 * none is set, it logs a warning and drops the event. The setters can replace either callback at
 * any time.
 */
package com.q1.sdk.callback;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class OtherCallbackManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile OtherCallbackManager sInstance = null;
    private H5Callback mH5Callback;

    private ClickCallback mClickCallback;

    public static OtherCallbackManager getInstance() {
        if (sInstance == null) {
            synchronized (OtherCallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new OtherCallbackManager();
                }
            }
        }
        return sInstance;
    }

    public void setH5Callback(H5Callback mH5Callback) {
        this.mH5Callback = mH5Callback;
    }

    public H5Callback getH5Callback() {
        return mH5Callback;
    }

    public void onH5TrackEventCallback(String type, String params) {
        H5Callback callback = getH5Callback();
        if (callback == null) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "H5Callback is null");
            return;
        }
        callback.onTrackEvent(type, params);
    }

    public void onClickRechargeCallback() {
        ClickCallback callback = getClickCallback();
        if (callback == null) {
            Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "ClickCallback is null");
            return;
        }
        callback.onClickRechargeCallback();
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.mClickCallback = clickCallback;
    }

    public ClickCallback getClickCallback() {
        // Logs the current value on every call, including each recharge click.
        Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "ClickCallback is: " + mClickCallback);
        return mClickCallback;
    }
}
