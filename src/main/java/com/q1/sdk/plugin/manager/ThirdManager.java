/*
 * Fronts an optional third-party plugin that uses TapTap SDK types: each public method checks that
 * an IThird is registered and, if so, forwards its arguments unchanged. Without one, the void
 * methods return doing nothing and openShare returns -2, with no toast or log. Unlike the other
 * managers here there is no default implementation, and registerPlugin accepts null, which puts
 * every call back on the no-op path.
 */
package com.q1.sdk.plugin.manager;

import android.app.Activity;
import android.content.Context;

import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.interf.IThird;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

/**
 * 管理第三方能力
 */
public class ThirdManager {

    private static volatile ThirdManager sInstance;
    /**
     * The single registered plugin; null means third-party features are unavailable.
     */
    private IThird thirdPlugin;
    /**
     * Returned only by openShare when no plugin is registered; other results come straight from
     * the plugin.
     */
    private final int ERROR_NOT_SUPPORT  = -2;

    public static ThirdManager getInstance() {
        if (sInstance == null) {
            synchronized (ThirdManager.class) {
                if (sInstance == null) {
                    sInstance = new ThirdManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册第三方能力
     *
     * @param thirdPlugin
     */
    public void registerPlugin(IThird thirdPlugin) {
        // No null check: null clears an earlier registration, and a second call replaces the first
        // plugin.
        this.thirdPlugin = thirdPlugin;
    }

    /**
     * 第三方初始化接口
     *
     * @param context
     * @param thirdEntity
     */
    public void thirdInit(Context context, ThirdEntity thirdEntity){
        // Same guard as every method below: an unregistered call is skipped silently, so callers
        // cannot tell it from a forwarded one.
        if (thirdPlugin == null) return;
        thirdPlugin.thirdInit(context,thirdEntity);
    }

    /**
     * 更新游戏
     *
     * @param context
     * @param thirdCallback
     */
    public void updateGame(Activity context, IQ1ThirdCallback thirdCallback) {
        if (thirdPlugin == null) return;
        thirdPlugin.updateGame(context,thirdCallback);
    }

    /**
     * 评论功能
     * 打开Tap应用评论
     */
    public void openReview() {
        if (thirdPlugin == null) return;
        thirdPlugin.openReview();
    }

    /**
     * 分享功能调用
     *
     * @param shareInfo
     * @return
     */
    public int openShare(Activity context, ThirdShareInfo shareInfo) {
        if (thirdPlugin == null) return ERROR_NOT_SUPPORT;
        // The result code is the plugin's own; this class does not interpret it.
        return thirdPlugin.openShare(context,shareInfo);
    }

    /**
     * Tap上传成就
     *
     * @param tapAchievement 成就id
     */
    public void unlock(String tapAchievement){
        if (thirdPlugin == null) return;
        thirdPlugin.unlock(tapAchievement);
    }

    /**
     * Tap上传累计成就
     *
     * @param tapAchievement 成就id
     */
    public void increment(String tapAchievement,int tapStep){
        if (thirdPlugin == null) return;
        // tapStep is not range-checked here, so zero or negative steps reach the plugin as given.
        thirdPlugin.increment(tapAchievement,tapStep);
    }

    /**
     * 获取公告信息
     */
    public void fetchNotification(){
        if (thirdPlugin == null) return;
        thirdPlugin.fetchNotification();
    }

    /**
     * 打开论坛
     */
    public void momentOpen(){
        if (thirdPlugin == null) return;
        thirdPlugin.momentOpen();
    }

    /**
     * 展示成就
     */
    public void showAchievements(){
        if (thirdPlugin == null) return;
        thirdPlugin.showAchievements();
    }

    /**
     * 打开分享场景
     * @param sceneID 分享场景id
     */
    public void openScene(String sceneID){
        if (thirdPlugin == null) return;
        thirdPlugin.openScene(sceneID);
    }

    /**
     * 关闭论坛SDK悬浮窗
     *
     * @param title   自定义标题
     * @param content 自定义内容
     */
    public void closeWithTitle(String title,String content){
        if (thirdPlugin == null) return;
        thirdPlugin.closeWithTitle(title,content);
    }

    /**
     * 关闭论坛SDK悬浮窗
     */
    public void close(){
        if (thirdPlugin == null) return;
        thirdPlugin.close();
    }

    /**
     * 帖子上传方法，上传帖子到Tap
     */
    public void publish(PublishMetaData metaData){
        if (thirdPlugin == null) return;
        thirdPlugin.publish(metaData);
    }

    /**
     * 设置偏好语言
     *
     * @param tapTapLanguage
     */
    public void setPreferredLanguage(TapTapLanguage tapTapLanguage){
        if (thirdPlugin == null) return;
        // The preference is not remembered here; a language set before registerPlugin is lost and
        // must be set again.
        thirdPlugin.setPreferredLanguage(tapTapLanguage);
    }

    /**
     * 设置是否显示Toast信息
     *
     * @param ToastEnable
     */
    public void setToastEnable(boolean ToastEnable){
        if (thirdPlugin == null) return;
        thirdPlugin.setToastEnable(ToastEnable);
    }

    /**
     * 论坛回调
     * @param callback
     */
    public void setMomentCallback(IQ1ThirdCallback callback){
        if (thirdPlugin == null) return;
        // Callbacks are held only by the plugin, so one set before registerPlugin is dropped and
        // must be set again afterwards.
        thirdPlugin.setMomentCallback(callback);
    }
    /**
     * 成就回调
     * @param callback
     */
    public void setAchievementCallback(IQ1ThirdCallback callback){
        if (thirdPlugin == null) return;
        thirdPlugin.setAchievementCallback(callback);
    }
}
