/*
 * Reads the SDK's configuration from the application's manifest meta-data bundle, found through
 * the context held by Q1ContextWrapper. Each public accessor names one key and hands it to one of
 * three private readers: getValue fetches the raw bundle entry, and getString, getInt and
 * getBoolean coerce it to the wanted type. Nothing is cached here, so every call looks the key up
 * again. Until a context is set, every accessor returns its empty or default value.
 */
package com.q1.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.MetaUtils;
import com.q1.sdk.common.constants.MetaConstants;

/**
 * The SDK's settings in the AndroidManifest meta-data (keys in MetaConstants). A value the manifest
 * writes as a number (for example Q1_APPID) is read as text too; a missing value gives "" for
 * text, and the stated default for numbers and flags.
 */
public class Q1MetaUtils {

    private Q1MetaUtils() {
    }

    public static String appId() {
        return getString(MetaConstants.KEY_APPID);
    }

    public static String appKey() {
        return getString(MetaConstants.KEY_APPKEY);
    }

    public static String getPid() {
        return getString(MetaConstants.KEY_PID);
    }

    public static String radid() {
        return getString(MetaConstants.KEY_RADID);
    }

    public static String rsid() {
        return getString(MetaConstants.KEY_RSID);
    }

    /**
     * @return 运行环境，未配置时为 -1
     */
    public static int getEnvironment() {
        // -1 keeps an unset environment apart from any configured value, including 0.
        return getInt(MetaConstants.KEY_ENVIRONMENT, -1);
    }

    public static String hostProUrl() {
        return getString(MetaConstants.HOST_PRO_URL);
    }

    public static String hostAppDataEA() {
        return getString(MetaConstants.KEY_HOST_APPDATA_EA);
    }

    public static String hostAppDataSA() {
        return getString(MetaConstants.KEY_HOST_APPDATA_SA);
    }

    public static String thinkingHost() {
        return getString(MetaConstants.KEY_THINKING_HOST);
    }

    public static String thinkingAppId() {
        return getString(MetaConstants.KEY_THINKING_APPID);
    }

    public static int getThinkingIdentify() {
        return getInt(MetaConstants.KEY_THINKING_IDENTIFY, 0);
    }

    public static boolean isUnitySDK() {
        return getBoolean(MetaConstants.KEY_IS_UNITY_SDK);
    }

    public static String getUnityActivity() {
        return getString(MetaConstants.KEY_UNITY_ACTIVITY);
    }

    /**
     * 版署版本
     */
    public static boolean isBanShu() {
        return getBoolean(MetaConstants.KEY_Q1_IS_BS);
    }

    /**
     * @return 隐私协议的类型（PrivacyContext.PRIVACY_TYPE_*），未配置时为 0
     */
    public static int getPrivacyType() {
        return getInt(MetaConstants.KEY_GAME_PRIVACY_UI, 0);
    }

    public static String couponKey() {
        return getString(MetaConstants.KEY_COUPON_KEY);
    }

    public static String uploadImageKey() {
        return getString(MetaConstants.KEY_UPLOAD_DEBUG_KEY);
    }

    public static int getVisitorUpgrade() {
        return getInt(MetaConstants.KEY_VISITOR_UPGRADE, 0);
    }

    public static boolean isNotShowPermission() {
        return getBoolean(MetaConstants.KEY_NO_SHOW_PERMISSION);
    }

    /**
     * Q1_PERMISSION_STATUS 为 0 时，永久拒绝过的权限不再申请；未配置时为 1
     */
    public static boolean isPermanentRefusalPer() {
        return getInt(MetaConstants.KEY_PERMISSION_STATUS, 1) == 0;
    }

    public static boolean isOpenPaste() {
        return getBoolean(MetaConstants.OPEN_PASTE);
    }

    public static boolean isShowAuthenticationVideo() {
        return getBoolean(MetaConstants.KEY_SHOW_VIDEO_BG);
    }

    /**
     * @return 首次延迟注册成功后的广告上报状态，未配置时为 0
     */
    public static int getDelayAdStatus() {
        return getInt(MetaConstants.DELAY_AD_STATUS, 0);
    }

    public static String getTencentUserActionSetId() {
        return getString(MetaConstants.KEY_TENCENT_SET_ID);
    }

    public static String getTencentAppSecret() {
        return getString(MetaConstants.KEY_TENCENT_APP_SECRET);
    }

    public static long getBaiduUserActionSetId() {
        // Goes through getString, so a numeric manifest value is first turned into its decimal
        // text and then parsed back as a long, with 0 as the default.
        return ParseUtils.stringToLong(getString(MetaConstants.KEY_BAIDU_SET_ID), 0L);
    }

    public static String getBaiduAppSecret() {
        return getString(MetaConstants.KEY_BAIDU_APP_SECRET);
    }

    public static String getUcAppId() {
        return getString(MetaConstants.KEY_UC_APPID);
    }

    public static String getUcAppName() {
        return getString(MetaConstants.KEY_UC_APPNAME);
    }

    public static String getKuaishouAppId() {
        return getString(MetaConstants.KEY_KUAISHOU_APPID);
    }

    public static String getKuaishouAppName() {
        return getString(MetaConstants.KEY_KUAISHOU_APPNAME);
    }

    public static String toutiaoAppId() {
        return getString(MetaConstants.KEY_TOUTIAO_APPID);
    }

    public static String getZXAppId() {
        return getString(MetaConstants.KEY_ZX_APPID);
    }

    public static String getZXChannelLId() {
        return getString(MetaConstants.KEY_ZX_CHANNEL_ID);
    }

    public static String getQqAppId() {
        return getString(MetaConstants.KEY_QQ_APPID);
    }

    public static String getWxAppId() {
        return getString(MetaConstants.KEY_WEIXIN_APPID);
    }

    public static String getWxSecret() {
        return getString(MetaConstants.KEY_WEIXIN_SECRET);
    }

    public static String getTapClientId() {
        return getString(MetaConstants.KEY_TAP_CLIENT_ID);
    }

    public static String getTapClientToken() {
        return getString(MetaConstants.KEY_TAP_CLIENT_TOKEN);
    }

    public static boolean getTapEnableToast() {
        return getBoolean(MetaConstants.KEY_TAP_ENABLE_TOAST);
    }

    public static boolean getTapAchievement() {
        return getBoolean(MetaConstants.KEY_TAP_ACHIEVEMENT);
    }

    /**
     * The raw meta-data value, or null when it is missing or no application context is set yet.
     */
    private static Object getValue(String key) {
        // The context may not be set yet early in startup; returning null lets each reader fall
        // back to its default instead of failing.
        Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            return null;
        }
        ApplicationInfo applicationInfo = MetaUtils.getApplicationInfo(context);
        if (applicationInfo == null) {
            return null;
        }
        // metaData is null when the application declares no meta-data or the info was fetched
        // without it, so it is checked before get.
        Bundle metaData = applicationInfo.metaData;
        return metaData == null ? null : metaData.get(key);
    }

    private static String getString(String key) {
        Object value = getValue(key);
        // String.valueOf covers values the manifest stores as Integer, Float or Boolean: an app id
        // written as 12345 comes back as "12345". A missing key gives "" rather than null, so
        // callers need no null check.
        return value == null ? "" : String.valueOf(value);
    }

    private static int getInt(String key, int defaultValue) {
        Object value = getValue(key);
        // Values stored as Integer or Float are used directly; a Float such as 1.9 is cut to 1 by
        // intValue.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // Any other type, such as a String value, is turned into text and parsed with the caller's
        // default.
        return value == null ? defaultValue : ParseUtils.stringToInt(String.valueOf(value), defaultValue);
    }

    /**
     * true for the manifest value true, a non-zero number, or the text "true" or "1".
     */
    private static boolean getBoolean(String key) {
        Object value = getValue(key);
        // A manifest value of true or false arrives as a Boolean and is returned as it is.
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Numeric flags: 1 or 2 give true and 0 gives false; a Float 0.5 is cut to 0 and so
            // gives false.
            return ((Number) value).intValue() != 0;
        }
        // For text, only "true" in any case or exactly "1" counts; " true" with spaces, "yes" or a
        // missing key give false, so every flag defaults to off.
        return value != null && ("true".equalsIgnoreCase(String.valueOf(value)) || "1".equals(String.valueOf(value)));
    }
}
