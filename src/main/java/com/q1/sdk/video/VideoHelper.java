/*
 * Static entry point that turns the verification video background on only when the Jzvd library is
 * present and the config flag allows it. init must run first, because isInit stays false until it
 * succeeds and show, dismiss and onBackPressed do nothing while it is false.
 */
package com.q1.sdk.video;

import android.util.Log;

import cn.jzvd.Jzvd;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;

/**
 * 实名认证视频背景的入口
 */
public class VideoHelper {

    private static boolean isInit = false;

    public static void init() {
        try {
            // Checks that the player library is present. If it is absent, the
            // ClassNotFoundException skips both the asset copy and the setting of isInit.
            Class.forName("cn.jzvd.Jzvd");

            VideoSourceManager.init(CacheFactory.obtainRepository(ContextRepository.class).getActivity());

            isInit = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示一个视频背景
     */
    public static void show() {
        if (isShowAuthenticationVideo()) {
            VideoFragmentManager.instance().show(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
        }
    }

    /**
     * 隐藏视频背景
     */
    public static void dismiss() {
        if (isShowAuthenticationVideo()) {
            VideoFragmentManager.instance().close();
        }
    }

    /**
     * 是否初始化
     *
     * @return 是否初始化
     */
    public static boolean isInit() {
        return isInit;
    }

    public static boolean isShowAuthenticationVideo() {
        if (!isInit) {
            return false;
        }
        // The config flag is read fresh on every call, once for the log line and once for the
        // return value.
        Log.i("Q1SDK-LDQ", "isShowAuthenticationVideo = " + CacheFactory.obtainUseCase(ConfigUseCase.class).isShowAuthenticationVideo());
        return CacheFactory.obtainUseCase(ConfigUseCase.class).isShowAuthenticationVideo();
    }

    /**
     * 返回键的监听
     */
    public static void onBackPressed() {
        if (!isInit) {
            return;
        }

        if (Jzvd.backPress()) {
            return;
        }
    }
}
