/*
 * Placeholder ISDKProperties for builds without a channel package. Every method shows a toast
 * naming itself and asking to retry after sub-packaging. Each getter then returns a neutral value:
 * 0 for ids and channels, "" for keys, URLs and versions, and false for flags. No method throws,
 * so code reading these values gets ordinary-looking results and must treat 0 and empty strings as
 * not configured.
 */
package com.q1.sdk.plugin.impl;

import android.app.Activity;

import com.q1.sdk.entity.U8UserExtraData;
import com.q1.sdk.plugin.interf.ISDKProperties;
import com.q1.common.util.ToastUtils;

import java.util.Map;

public class DefaultProperties implements ISDKProperties {

    @Override
    public int getSubChannel() {
        ToastUtils.show("调用 [getSubChannel] 默认方法，请分包后重试");
        // A real sub-channel, channel or app id of 0 cannot be told apart from these defaults.
        return 0;
    }

    @Override
    public int getCurrChannel() {
        ToastUtils.show("调用 [getCurrChannel] 默认方法，请分包后重试");
        return 0;
    }

    @Override
    public int getAppID() {
        ToastUtils.show("调用 [getAppID] 默认方法，请分包后重试");
        return 0;
    }

    @Override
    public String getAppKey() {
        ToastUtils.show("调用 [getAppKey] 默认方法，请分包后重试");
        // Returns an empty key rather than null, as do the other string getters here, so string
        // operations on the result do not fail.
        return "";
    }

    @Override
    public String getPayPrivateKey() {
        ToastUtils.show("调用 [getPayPrivateKey] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public boolean isSingleGame() {
        ToastUtils.show("调用 [isSingleGame] 默认方法，请分包后重试");
        return false;
    }

    @Override
    public boolean isAuth() {
        ToastUtils.show("调用 [isAuth] 默认方法，请分包后重试");
        return false;
    }

    @Override
    public boolean isGetOrder() {
        ToastUtils.show("调用 [isGetOrder] 默认方法，请分包后重试");
        return false;
    }

    @Override
    public String getOrderURL() {
        ToastUtils.show("调用 [getOrderURL] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public String getAuthURL() {
        ToastUtils.show("调用 [getAuthURL] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public String getAnalyticsURL() {
        ToastUtils.show("调用 [getAnalyticsURL] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public String getPayCompleteURL() {
        ToastUtils.show("调用 [getPayCompleteURL] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public String getPayCheckURL() {
        ToastUtils.show("调用 [getPayCheckURL] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public String getU8ServerURL() {
        ToastUtils.show("调用 [getU8ServerURL] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public boolean isUseU8Analytics() {
        ToastUtils.show("调用 [isUseU8Analytics] 默认方法，请分包后重试");
        // Like every other flag getter in this class, returns false only after showing the toast.
        return false;
    }

    @Override
    public boolean isSDKShowSplash() {
        ToastUtils.show("调用 [isSDKShowSplash] 默认方法，请分包后重试");
        return false;
    }

    @Override
    public String getSDKVersionCode() {
        ToastUtils.show("调用 [getSDKVersionCode] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public String getSDKVersionName() {
        ToastUtils.show("调用 [getSDKVersionName] 默认方法，请分包后重试");
        return "";
    }

    @Override
    public boolean isFromGameCenter(Activity activity) {
        // The activity argument is not read.
        ToastUtils.show("调用 [isFromGameCenter] 默认方法，请分包后重试");
        return false;
    }

    /**
     * The action methods from here on only show the toast; the activity, feature, extra data,
     * event id and options arguments are ignored.
     */
    @Override
    public void performFeature(Activity activity,String feature) {
        ToastUtils.show("调用 [performFeature] 默认方法，请分包后重试");
    }

    @Override
    public void submitExtraData(U8UserExtraData data) {
        ToastUtils.show("调用 [submitExtraData] 默认方法，请分包后重试");
    }

    @Override
    public void customEvent(String eventID, Map<String, Object> options) {
        ToastUtils.show("调用 [customEvent] 默认方法，请分包后重试");
    }

}
