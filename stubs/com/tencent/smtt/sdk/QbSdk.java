package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Tencent X5 web engine (QbSdk; a renderer, not rebuilt): there is no X5 core
 * here, so initX5Environment reports the core step finished and the view init as not X5, and the
 * SDK keeps using the system WebView. The settings it is given are only kept.
 */
public class QbSdk {

    private static boolean downloadWithoutWifi;
    private static Map<String, Object> tbsSettings;

    public interface PreInitCallback {

        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static void setDownloadWithoutWifi(boolean enable) {
        downloadWithoutWifi = enable;
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static void initTbsSettings(Map<String, Object> settings) {
        tbsSettings = settings;
    }
}
