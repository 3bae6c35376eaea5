/*
 * Exposes the channel's configuration and special features to the plugin layer by delegating each
 * call to U8 singletons. Ids, keys, URLs, flags and the SDK version come straight from
 * U8SDK.getInstance(). Game-center detection, feature calls and custom events go to
 * U8SpecialInterface. Extra data is converted with ChannelUtils and submitted through U8Platform.
 * No value is cached here, so each call reads the U8SDK state current at that moment.
 */
package com.q1.sdk.channel;

import android.app.Activity;
import android.util.Log;

import com.q1.sdk.entity.U8UserExtraData;
import com.q1.sdk.plugin.interf.ISDKProperties;
import com.u8.sdk.U8SDK;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.plugin.U8SpecialInterface;

import java.util.Map;

public class ChannelSDKProperties implements ISDKProperties {

    @Override
    public int getSubChannel() {
        // Each getter returns exactly what U8SDK reports; this class adds no defaults, range
        // checks or null handling, so callers see U8SDK's own values unchanged.
        return U8SDK.getInstance().getSubChannel();
    }

    @Override
    public int getCurrChannel() {
        return U8SDK.getInstance().getCurrChannel();
    }

    @Override
    public int getAppID() {
        return U8SDK.getInstance().getAppID();
    }

    @Override
    public String getAppKey() {
        return U8SDK.getInstance().getAppKey();
    }

    @Override
    public String getPayPrivateKey() {
        return U8SDK.getInstance().getPayPrivateKey();
    }

    @Override
    public boolean isSingleGame() {
        return U8SDK.getInstance().isSingleGame();
    }

    @Override
    public boolean isAuth() {
        return U8SDK.getInstance().isAuth();
    }

    @Override
    public boolean isGetOrder() {
        return U8SDK.getInstance().isGetOrder();
    }

    @Override
    public String getOrderURL() {
        return U8SDK.getInstance().getOrderURL();
    }

    @Override
    public String getAuthURL() {
        return U8SDK.getInstance().getAuthURL();
    }

    @Override
    public String getAnalyticsURL() {
        return U8SDK.getInstance().getAnalyticsURL();
    }

    @Override
    public String getPayCompleteURL() {
        return U8SDK.getInstance().getPayCompleteURL();
    }

    @Override
    public String getPayCheckURL() {
        return U8SDK.getInstance().getPayCheckURL();
    }

    @Override
    public String getU8ServerURL() {
        return U8SDK.getInstance().getU8ServerURL();
    }

    @Override
    public boolean isUseU8Analytics() {
        return U8SDK.getInstance().isUseU8Analytics();
    }

    @Override
    public boolean isSDKShowSplash() {
        return U8SDK.getInstance().isSDKShowSplash();
    }

    @Override
    public String getSDKVersionCode() {
        return U8SDK.getInstance().getSDKVersionCode();
    }

    @Override
    public String getSDKVersionName() {
        return U8SDK.getInstance().getSDKVersionName();
    }

    @Override
    public boolean isFromGameCenter(Activity activity) {
        boolean fromGameCenter = U8SpecialInterface.getInstance().isFromGameCenter(activity);
        return fromGameCenter;
    }

    @Override
    public void performFeature(Activity activity, String featureId) {
        // featureId is passed through unchanged; which ids do anything is decided by
        // U8SpecialInterface, not here.
        U8SpecialInterface.getInstance().performFeature(activity, featureId);
    }

    @Override
    public void submitExtraData(U8UserExtraData data) {
        // Unlike ChannelReport, which builds UserExtraData from GameDataManager, this takes every
        // field from the caller's U8UserExtraData through ChannelUtils.
        U8Platform.getInstance().submitExtraData(ChannelUtils.transformUserExtraData(data));
    }

    /**
     * 自定义事件
     */
    @Override
    public void customEvent(String eventId, Map<String, Object> params) {
        Log.i("Q1SDK_SDK", "ChannelSDKProperties.customEvent() called.");
        // eventId and params reach U8SpecialInterface unchanged, with no mapping like the one
        // ChannelReport applies to its event ids.
        U8SpecialInterface.getInstance().customEvent(eventId, params);

    }
}
