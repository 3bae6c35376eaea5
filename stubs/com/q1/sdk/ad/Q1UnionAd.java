package com.q1.sdk.ad;

import android.content.Context;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * Stand-in for the union ad module (an ad service, which is not rebuilt here). It serves no ad:
 * every load or show request is answered with an error, so no caller can take an ad as shown or
 * a reward as earned.
 */
public class Q1UnionAd {
    /**
     * 没有可用的广告
     */
    public static final int ERROR_NO_AD = -1;

    private static final String TAG_START = "[union-ad stand-in]";

    public static void init(Context context) {
        Q1LogUtils.i(Q1Tag.Q1_AD, TAG_START + "init");
    }

    public static void loadAd(AdTransInfo adTransInfo, UnionAdParam adParam, DefaultAdCallback callback) {
        noAd("loadAd", callback);
    }

    public static void showAd(AdTransInfo adTransInfo, UnionAdParam adParam, DefaultAdCallback callback) {
        noAd("showAd", callback);
    }

    public static void loadAndShowAD(AdTransInfo adTransInfo, UnionAdParam adParam, DefaultAdCallback callback) {
        noAd("loadAndShowAD", callback);
    }

    private static void noAd(String method, DefaultAdCallback callback) {
        Q1LogUtils.w(Q1Tag.Q1_AD, TAG_START + method + ": no ad service");
        if (callback != null) {
            callback.onError(ERROR_NO_AD, "no ad service");
        }
    }
}
