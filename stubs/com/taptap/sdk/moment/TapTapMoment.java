package com.taptap.sdk.moment;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.moment.model.PublishMetaData;

/**
 * Stand-in for the TapTap SDK (sign-in/community SDK, not rebuilt): moments. It shows no moment
 * page and sends no callback; each call is kept in TapTapSdk.RECORDED.
 */
public class TapTapMoment {

    private static TapTapMomentCallback callback;

    public interface TapTapMomentCallback {

        void onCallback(int code, String message);
    }

    public static void setCallback(TapTapMomentCallback momentCallback) {
        callback = momentCallback;
    }

    public static void fetchNotification() {
        TapTapSdk.RECORDED.add("fetchNotification[]");
    }

    public static void open() {
        TapTapSdk.RECORDED.add("open[]");
    }

    public static void openScene(String scene) {
        TapTapSdk.RECORDED.add("openScene[" + scene + "]");
    }

    public static void close() {
        TapTapSdk.RECORDED.add("close[]");
    }

    public static void closeWithTitle(String title, String content) {
        TapTapSdk.RECORDED.add("closeWithTitle[" + title + ", " + content + "]");
    }

    public static void publish(PublishMetaData metaData) {
        TapTapSdk.RECORDED.add("publish[" + metaData + "]");
    }
}
