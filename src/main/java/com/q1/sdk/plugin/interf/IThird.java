package com.q1.sdk.plugin.interf;

import android.app.Activity;
import android.content.Context;

import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

/**
 * 第三方能力接口
 */
public interface IThird {

    /**
     * 第三方初始化接口
     * @param context
     * @param thirdEntity
     */
    void thirdInit(Context context, ThirdEntity thirdEntity);
    /**
     * 更新游戏
     * @param context
     * @param thirdCallback
     */
    void updateGame(Activity context, IQ1ThirdCallback thirdCallback);

    /**
     * 评论功能
     * 打开Tap应用评论
     */
    void openReview();
    /**
     * 分享
     *
     * @param shareInfo
     * @return
     */
     int openShare(Activity context, ThirdShareInfo shareInfo);
    /**
     * Tap上传成就
     *
     * @param tapAchievement 成就id
     */
    void unlock(String tapAchievement);
    /**
     * Tap上传累计成就
     *
     * @param tapAchievement 成就id
     */
    void increment(String tapAchievement,int tapStep);
    /**
     * 获取公告信息
     */
    void fetchNotification();
    /**
     * 打开论坛
     */
    void momentOpen();
    /**
     * 展示成就
     */
    void showAchievements();
    /**
     * 打开分享场景
     * @param sceneID 分享场景id
     */
    void openScene(String sceneID);
    /**
     * 关闭论坛SDK悬浮窗
     *
     * @param title   自定义标题
     * @param content 自定义内容
     */
    void closeWithTitle(String title,String content);
    /**
     * 关闭论坛SDK悬浮窗
     */
    void close();
    /**
     * 帖子上传方法，上传帖子到Tap
     */
    void publish(PublishMetaData metaData);
    /**
     * 设置偏好语言
     *
     * @param tapTapLanguage
     */
    void setPreferredLanguage(TapTapLanguage tapTapLanguage);

    /**
     * 设置是否显示Toast信息
     *
     * @param ToastEnable
     */
    void setToastEnable(boolean ToastEnable);

    /**
     * 论坛回调
     * @param callback
     */
    void setMomentCallback(IQ1ThirdCallback callback);
    /**
     * 成就回调
     * @param callback
     */
    void setAchievementCallback(IQ1ThirdCallback callback);
}
