/*
 * Reads application meta-data from the manifest for SDK ids, keys and flags. Every accessor goes
 * through read(), which loads the ApplicationInfo once and caches it, and most use getString,
 * which falls back to "". init supplies a fallback context for when Q1ContextWrapper has none yet.
 * The debug flag is also cached in a static field after its first read, and the radid, rsid and
 * bugly ids after their first non-empty read.
 */
package com.q1.sdk.apm.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.apm.utils.EnvironmentUtils;

/**
 * 一些在AndroidManifests.xml中 meta-data中获取的变量放在这里
 */
public class MetaUtils {

    private static ApplicationInfo sApplicationInfo = null;

    private static Context sContext = null;

    public static void init(Context context) {
        sContext = context;
    }

    /**
     * The ApplicationInfo is cached after the first successful read. Q1ContextWrapper's context is
     * preferred, with the init context as fallback. Once cached, the manifest metaData is
     * returned, or an empty Bundle when it has no meta-data.
     */
    private static Bundle read() {
        if (null != sApplicationInfo) {
            return null != sApplicationInfo.metaData ? sApplicationInfo.metaData : new Bundle();
        }
        try {
            Context context = null;
            context = Q1ContextWrapper.getContext();
            if (null == context) {
                context = sContext;
            }
            // If this lookup fails, including when no context is available, sApplicationInfo stays
            // null. The next call then tries again, while this one gets an empty Bundle.
            sApplicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            mMetaBundle = null != sApplicationInfo.metaData ? sApplicationInfo.metaData : new Bundle();
        } catch (Exception e) {
            mMetaBundle = new Bundle();
        } catch (Error e) {}

        return mMetaBundle;
    }

    // debug 时使用的 key
    public static String debugKey() {
        return getString("Q1_DEBUG");
    }

    // 1是debug状态  0是正常状态
    private static int isDebugMode = -1;

    /**
     * -1 means not read yet. The flag is read once, and if that read saw an empty Bundle the
     * answer stays false for the life of the process.
     */
    public static boolean isDebugMode() {
        if(-1 == isDebugMode)
            isDebugMode = read().getBoolean("Q1Debug",false)? 1 : 0;
        return isDebugMode == 1;
    }
    public static boolean isOpenScene() {
        return read().getBoolean("Q1Scene",false)? true : false;
    }

    public static String appKey() {
        // Debug builds, as judged by EnvironmentUtils, use the Q1_DEBUG key instead of Q1_APPKEY.
        if (EnvironmentUtils.isApkInDebug()) {
            return debugKey();
        } else {
            return getString("Q1_APPKEY");
        }
    }

    public static String thinkingAppId() {
        return getString("Q1_THINKING_APPID");
    }
    public static String thinkingServerUrl() {
        return getString("Q1_THINKING_URL");
    }

    /**
     * A missing or non-int Q1_APPID gives "0", since Bundle.getInt falls back to its default.
     */
    public static String appId() {
        return String.valueOf(read().getInt("Q1_APPID", 0));
    }

    public static String awAppId() {
        return getString("AW_APP_ID");
    }

    public static String shAppId() {
        return getString("SHENHUN_APP_ID");
    }

    public static String twAppId() {
        try {
            // A string value is returned as written. Otherwise the int is read, and a missing key
            // gives "0".
            if (read().get("TPLAY_APP_ID") instanceof String) {
                return getString("TPLAY_APP_ID");
            }
            return String.valueOf(read().getInt("TPLAY_APP_ID"));
        } catch (ClassCastException exception){
            exception.printStackTrace();
            return getString("TPLAY_APP_ID");
        }
    }

    /**
     * Bundle.getInt without a default returns 0 when Q1_Pid is missing or not an int; puid below
     * behaves the same.
     */
    public static int pid() {
        return read().getInt("Q1_Pid");
    }

    public static int puid() {
        return read().getInt("Q1_Puid");
    }

    private static String radid = "";

    /**
     * Cached only once non-empty, so an absent Q1_Radid is looked up again on each call.
     */
    public static String radid(){
        if(TextUtils.isEmpty(radid) && TextUtils.isEmpty(radid)){
            radid = getString("Q1_Radid");
        }
        return radid;
    }

    private static String rsid = "";

    public static String rsid(){
        // Same caching as radid, for Q1_Rsid.
        if(TextUtils.isEmpty(rsid) && TextUtils.isEmpty(rsid)){
            rsid = getString("Q1_Rsid");
        }
        return rsid;
    }

    // bugly.qq.com 平台的id
    private static String buglyAppId = "";
    private static Bundle mMetaBundle;

    public static String buglyAppId() {
        // Same caching as radid, for the buglyAppId key.
        if (TextUtils.isEmpty(buglyAppId)) {
            buglyAppId = getString("buglyAppId");
        }
        return buglyAppId;
    }

    public static String getMenderId() {
        return getString("Q1_MENDER_ID");
    }

    public static String sensorsServerUrl() {
        return getString("Q1_SENSORS_SERVER_URL");
    }

    /**
     * The value is read as an int or a string, and a missing key or -1 gives "".
     */
    public static String toutiaoAppId() {
        String toutiaoAppId;
        try{
            if (read().get("Q1_TOUTIAO_APPID") instanceof String) {
                return getString("Q1_TOUTIAO_APPID");
            }
            int appId = read().getInt("Q1_TOUTIAO_APPID", -1);
            if (-1 == appId) {
                toutiaoAppId = "";
            } else {
                toutiaoAppId =""+ appId;
            }
        } catch (Exception e) {
            toutiaoAppId = getString("Q1_TOUTIAO_APPID");
        }

        return toutiaoAppId;
    }

    public static String googleClientId(){
        return getString("Q1_Google_Client_Id");
    }

    public static String payKey(){
        return getString("Q1_PAY_KEY");
    }

    /**
     * A missing key, a null value or a value of another type gives "".
     */
    public static String getString(String key) {
        return read().getString(key, "");
    }

    public static String pidName() {
        return "";
    }

    public static String adjustAppToken() {
        // Unlike getString above, this uses no default, so a missing token gives null.
        return read().getString("Q1_ADJUST_APP_TOKEN");
    }
}
