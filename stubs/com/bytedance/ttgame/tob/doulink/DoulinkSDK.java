package com.bytedance.ttgame.tob.doulink;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ByteDance Douyin account-link SDK (sign-in SDK, not rebuilt): shows no dialog;
 * showOAuthAlert reports the link as agreed for the open info it was given, and the results the
 * project hands back are kept in RECORDED for a run or a test to read.
 */
public class DoulinkSDK {

    public static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    public interface OAuthCallback {

        void onResult(boolean agree, String extraJson);
    }

    public static boolean showOAuthAlert(Context context, String openExtraInfo, OAuthCallback callback) {
        RECORDED.add("showOAuthAlert[" + openExtraInfo + "]");
        callback.onResult(true, openExtraInfo);
        return true;
    }

    public static void handleOAuthResult(Context context, boolean agree) {
        RECORDED.add("handleOAuthResult[" + agree + "]");
    }
}
