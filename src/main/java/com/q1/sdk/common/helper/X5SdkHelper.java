/*
 * Starts the Tencent X5 web engine and, when a URL is opened, chooses between an X5-backed page
 * and the regular GamesWebActivity. initX5SDK begins X5 setup and records through a callback
 * whether the X5 view engine came up. openUrl reads that flag together with the web loading type
 * from the SDK config. Until the callback reports true, each open falls back to GamesWebActivity.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.GamesWebActivity;
import com.q1.sdk.common.webview.X5WebActivity;
import com.tencent.smtt.sdk.QbSdk;

/**
 * X5SDK的辅助类
 */
public class X5SdkHelper {
    /**
     * Written by the X5 init callback and read by both openUrl methods; it stays false if X5 is
     * absent, fails or has not finished.
     */
    private static boolean mInitX5 = false;

    /**
     * 初始化X5SDK
     */
    public static void initX5SDK() {
        try {
            // Probes for the X5 class first, so an app built without that library lands in the
            // catch blocks and only logs a warning.
            Class.forName("com.tencent.smtt.sdk.QbSdk");
            //允许x5内核在非wifi下载
            QbSdk.setDownloadWithoutWifi(true);
            QbSdk.initX5Environment(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext(), new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean isX5) {
                    // Only a true result here enables the X5 branch of openUrl.
                    mInitX5 = isX5;
                    Q1LogUtils.i(Q1Tag.Q1_OTHER, "QbSdk X5SDK预初始化结束 isX5:" + isX5);
                }

                @Override
                public void onCoreInitFinished() {
                    Q1LogUtils.i(Q1Tag.Q1_OTHER, "QbSdk X5SDK内核初始化完成");
                }
            });
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "QbSdk X5SDK集成异常, " + e.getMessage());
        } catch (Error e) {
            // Errors such as NoClassDefFoundError from a missing X5 library are caught as well, so
            // setup failure does not propagate out of this method.
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "QbSdk X5SDK集成错误, " + e.getMessage());
        }
    }

    /**
     * 打开Url
     */
    public static void openUrl(String url, boolean androidBackPress, int theming) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        int webLoadingType = CacheFactory.obtainRepository(GameConfigRepository.class).getSdkConfig().getWebLoadingType();
        Log.e("Q1SDK_SDK","openUrl webLoadingType:"+webLoadingType+",mInitX5:"+mInitX5);
        // X5WebActivity is used only when the config asks for loading type 1 and X5 finished
        // setup; type 1 with X5 not ready still opens GamesWebActivity.
        if (webLoadingType == 1 && mInitX5) {
            X5WebActivity.launch(activity, url, androidBackPress, theming);
        } else {
            GamesWebActivity.launch(activity, url, androidBackPress, theming);
        }
    }

    public static void openUrl(String url, boolean showTopBar, boolean showBottomBar, int type, int reloadTimes, boolean isShowFloatLogo) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        int webLoadingType = CacheFactory.obtainRepository(GameConfigRepository.class).getSdkConfig().getWebLoadingType();
        // A floating-logo request also forces GamesWebActivity. The X5 page receives only url,
        // showTopBar and type, while showBottomBar and reloadTimes reach only GamesWebActivity.
        if (webLoadingType == 1 && mInitX5 && !isShowFloatLogo) {
            X5WebActivity.launch(activity, url, showTopBar, type);
        } else {
            GamesWebActivity.launch(activity, url, showTopBar, showBottomBar, type, reloadTimes);
        }
    }
}
