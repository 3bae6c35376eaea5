/*
 * Declares the channel, app, URL, flag and version settings a project supplies, plus three
 * extension hooks; PropertiesManager keeps one implementation and forwards each of its same-named
 * methods here.
 */
package com.q1.sdk.plugin.interf;

import android.app.Activity;

import com.q1.sdk.entity.U8UserExtraData;

import java.util.Map;

/**
 * 配置文件描述类，实际的值由具体的项目来实现。
 */
public interface ISDKProperties {
    //----------扩展属性----------
    void performFeature(Activity activity, String featureId);
    void submitExtraData(U8UserExtraData extraData);
    void customEvent(String eventName, Map<String,Object> eventData);
    //------------------------

    //----------注入属性-----------
    int getSubChannel();

    int getCurrChannel();

    int getAppID();

    String getAppKey();

    String getPayPrivateKey();

    boolean isSingleGame();

    boolean isAuth();

    boolean isGetOrder();

    String getOrderURL();

    String getAuthURL();

    String getAnalyticsURL();

    String getPayCompleteURL();

    String getPayCheckURL();

    String getU8ServerURL();

    boolean isUseU8Analytics();

    boolean isSDKShowSplash();

    String getSDKVersionCode();

    String getSDKVersionName();

    /**
     * The only getter that takes an Activity, so callers need one at hand even just to read this
     * flag.
     */
    boolean isFromGameCenter(Activity activity);
}
