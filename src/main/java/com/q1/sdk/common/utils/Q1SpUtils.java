/*
 * Reads and writes SDK settings in the shared preferences kept by SpUtils, using a fixed key for
 * each setting. A few keys are built from a user id, and the auth-tip key falls back to no prefix
 * when the id is empty. Device identifiers go through convertEncrypt, which prefers the newer
 * Base64-encoded key and falls back to the older plain key. Most methods are getters; the save
 * methods pair with the getters of the same key.
 */
package com.q1.sdk.common.utils;

import android.text.TextUtils;

import com.q1.common.util.SpUtils;

/**
 * sdk 内部 SharePreference 数据存储类
 */
@Deprecated
public class Q1SpUtils {
    public static boolean hasAgreePrivacyPolicy() {
        return SpUtils.getBoolean("q1_pri_policy");
    }
    public static boolean isReporterOnStart() {
        return SpUtils.getBoolean("is_reporter_onstart");
    }
    /**
     * 同意条款
     *
     * @return
     */
    public static boolean hasPolicy() {
        // Unlike hasAgreePrivacyPolicy, this passes an explicit default, so a missing key reads as
        // false.
        return SpUtils.getBoolean("q1_policy", false);
    }

    public static String getDeviceId() {
        return convertEncrypt("device_id_2", "device_id");
    }

    public static String getOldDeviceId() {
        return convertEncrypt("old_device_id_2", "old_device_id");
    }

    public static String getImei() {
        return convertEncrypt("imei_2", "imei");
    }

    public static String getOaid() {
        return convertEncrypt("q1_oaid_2", "q1_oaid");
    }

    /**
     * 为了兼容老版本,先取新key(Base64解码),新key没有则使用老key取值
     */
    private static String convertEncrypt(String newKey, String oldKey) {
        // When the new key has a value, it is Base64-decoded. Otherwise the old key's value is
        // returned as stored, and if both are empty the result is "" rather than null.
        String result = SpUtils.getString(newKey);
        if (TextUtils.isEmpty(result)) {
            result = SpUtils.getString(oldKey);
            if (TextUtils.isEmpty(result)) {
                result = "";
            }
        } else {
            result = Base64Util.decode(result);
        }
        return result;
    }

    /**
     * 启动次数
     * @return
     */
    public static int getStartNum() {
        return SpUtils.getInt("q1_start_num",0);
    }

    /**
     * 获取access token
     *
     * @return
     */
    public static String getAccessToken() {
        return SpUtils.getString("q1_access_token");
    }

    /**
     * 获取refresh token
     */
    public static String getRefreshToken() {
        return SpUtils.getString("q1_refresh_token");
    }

    public static String getSavePhone() {
        String phone = SpUtils.getString("q1_save_phone");
        // A value of exactly 11 characters is taken as a number stored in plain text and returned
        // unchanged. Any other length is treated as Base64 and decoded.
        if (phone.length() != 11) {
            phone = Base64Util.decode(phone);
        }
        return phone;
    }

    public static int getLoginType() {
        return SpUtils.getInt("q1_save_login_type", 0);
    }


    /**
     * Reporter_ID
     * @return
     */
    public static String getRadid() {
        return SpUtils.getString("q1_radid");
    }

    /**
     * 重置/设备ID
     * @return
     */
    public static String getRsid() {
        return SpUtils.getString("q1_rsid");
    }

    /**
     * 渠道隐私信息开关
     *
     * @return
     */
    public static boolean shouldShowChannelPrivacyPolicy() { 
        // Unlike most flags here, this one defaults to true when the key has never been written.
        return SpUtils.getBoolean("q1_channel_pri_policy", true);
    }

    public static boolean needMender() {
        // Also defaults to true when unset.
        return SpUtils.getBoolean("q1_need_mender_flag", true);
    }

    public static long getAppVersion() {
        return SpUtils.getLong("q1_protocol_version");
    }

    /**
     * 保存上报渠道内接入上报类列表的状态
     */
    public static void saveReporterAdInitState(String key, String state) {
        SpUtils.putString(key, state);
    } 

    /**
     * 是否需要重新上报渠道内接入上报类列表
     * @return
     */
    public static boolean isNeedReporterADInitState(String key, String appVersion) {
        // Returns true only when a stored state exists and equals appVersion. With a stored "5",
        // appVersion "5" gives true and "4" gives false, and a missing or empty state gives false.
        String state = SpUtils.getString(key);
        if(state == null || state.isEmpty()) {
            return false;
        }
        return state.equals(appVersion);
    }

    /**
     * 获取用户是否是首次授权
     * @return
     */
    public static boolean hasAuthTipStatus(String userId) {
        // The key is the user id followed by the suffix. A null or empty id falls back to the bare
        // suffix, so such users share one flag.
        return SpUtils.getBoolean((TextUtils.isEmpty(userId)?"":userId) + "q1_auth_tip_status", false);
    }

    /**
     * 获取手机号登录还是游客登录或者 没有登录
     * @return
     */
    public static int getBindPhoneNumber(String userID) {
        // Unlike hasAuthTipStatus, the id is concatenated directly, so a null userID produces a
        // key starting with "null".
        return SpUtils.getInt(userID + "q1_save_phone_number");
    }

    /**
     * 是否是首次登录
     * @return
     */
    public static boolean getFirstLogin() {
        // An unset flag reads as true, so the first read before any save reports a first login.
        return SpUtils.getBoolean("q1_first_login", true);
    }

    /**
     * checkId
     *
     * @return
     */
    public static String getCheckId() {
        return SpUtils.getString("q1_check_id");
    }

    public static void saveThinkingDebug(boolean flag) {
        SpUtils.putBoolean("thinking_debug_open", flag);
    }

    /**
     * Thinking debug
     * @return
     */
    public static boolean getThinkingDebug() {
        return SpUtils.getBoolean("thinking_debug_open");
    }

    /**
     * Pairs with getDomain; both use the key q1_save_domain.
     */
    public static void saveDomain(String host) {
        SpUtils.putString("q1_save_domain", host);
    }

    public static String getDomain() {
        return SpUtils.getString("q1_save_domain");
    }

    /**
     * Pairs with getHostType under the key hostType.
     */
    public static void saveHostType(int hostType) {
        SpUtils.putInt("hostType",hostType);
    }

    public static int getHostType() {
        return SpUtils.getInt("hostType");
    }

    public static void saveConfigVersion(String version) {
        SpUtils.putString("q1_config_version",version);
    }

    public static String getConfigVersion() {
        return SpUtils.getString("q1_config_version");
    }

    public static void saveLaunchActivityName(String name) {
        SpUtils.putString("q1_launch_activity_name",name);
    }

    public static String getLaunchActivityName() {
        return SpUtils.getString("q1_launch_activity_name");
    }

}
