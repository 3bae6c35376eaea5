/*
 * Stores app and device facts. Release, version, model and install/update times are fetched once
 * and kept in fields. Counters, flags, check id, scheme and intent data are kept in preferences
 * through Q1CacheUtils under "AppRepository_" keys. The server time lives only in memory and is
 * lost when the process ends. getStartReason builds a JSON summary of the current activity's
 * launch intent, taking the activity from ContextRepository.
 */
package com.q1.sdk.common.repository;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.JSONObjectUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.device.DeviceHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONObject;

import java.util.Set;

public class AppRepository extends AbsRepository {
    private static final String TAG = "AppRepository.";
    private static final String KEY_PRE = "AppRepository_";

    private static final String SP_KEY_LAUNCH_ACTIVITY_NAME = KEY_PRE + "LaunchActivityName";
    private static final String SP_KEY_START_APP_TIMES = KEY_PRE + "StartAppTimes";
    private static final String SP_KEY_CHECK_ID = KEY_PRE + "CheckId";
    private static final String SP_KEY_ACTIVE_TIME = KEY_PRE + "ActiveTime";
    private static final String SP_KEY_START_COUNT = KEY_PRE + "StartCount";
    private static final String SP_KEY_APP_INSTALL = KEY_PRE + "AppInstall";
    private static final String SP_KEY_AD_ACTIVE = KEY_PRE + "adActive";
    private static final String SP_KEY_SCHEME = KEY_PRE + "scheme";
    private static final String SP_KEY_INTENT_DATA = KEY_PRE + "IntentData";

    private String model = "";
    private String version = "";
    private String release = "";
    private long serverTime;
    private int start_count = 0;
    private String installTime = "";
    private String appUpdateDate = "";

    @Override
    public Q1Tag getTag() {
        return Q1Tag.Q1_UTILS;
    }

    @Override
    public void doMigrate() {
        // Copies the start count kept by Q1SpUtils into this repository's own key.
        // CacheDataRepository calls this only while its migrate-done flag is unset.
        Q1CacheUtils.setSPreferencesData(SP_KEY_START_APP_TIMES, Q1SpUtils.getStartNum());
    }

    public String getRelease() {
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for release:" + release);

        // Only a non-empty value stays cached, so an empty result from AppUtils is queried again
        // on the next call. getVersion and getModel work the same way.
        if (TextUtils.isEmpty(release)) {
            this.release = AppUtils.getRelease();
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for release for loc:" + release);
        }

        return release;
    }

    public String getVersion() {
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for version:" + version);
        if (TextUtils.isEmpty(version)) {
            this.version = AppUtils.getVersion();
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for version for loc:" + version);
        }

        return version;
    }

    public String getModel() {
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for model:" + model);
        if (TextUtils.isEmpty(model)) {
            this.model = AppUtils.getModel();
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for model for loc:" + model);
        }

        return model;
    }

    public int getStartAppTimes() {
        Integer startAppTimes = Q1CacheUtils.getSPreferencesData(SP_KEY_START_APP_TIMES, Integer.class);
        // A counter that was never stored reads as 0.
        return null != startAppTimes ? startAppTimes : 0;
    }

    public void incrementStartAppTimes() {
        int startAppTimes = getStartAppTimes();
        // Read then write: a stored 3 becomes 4, and a missing value becomes 1.
        Q1CacheUtils.setSPreferencesData(SP_KEY_START_APP_TIMES, ++startAppTimes);
    }

    public void setCheckId(String checkId) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHECK_ID, checkId);
    }

    public String getCheckId() {
        String checkId = Q1CacheUtils.getSPreferencesData(SP_KEY_CHECK_ID, String.class);
        // A missing check id is returned as "", never null.
        return TextUtils.isEmpty(checkId) ? "" : checkId;
    }

    public void setLaunchActivityName(String launchActivityName) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_LAUNCH_ACTIVITY_NAME, launchActivityName);
    }

    public String getLaunchActivityName() {
        String launchActivityName = Q1CacheUtils.getSPreferencesData(SP_KEY_LAUNCH_ACTIVITY_NAME, String.class);
        return TextUtils.isEmpty(launchActivityName) ? "" : launchActivityName;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * 获取统计Active的激活时间
     */
    public String getActiveTime() {
        // Unlike getCheckId, no empty fallback is applied; the stored value is returned as read.
        return Q1CacheUtils.getSPreferencesData(SP_KEY_ACTIVE_TIME, String.class);
    }

    /**
     * 设置统计Active的激活时间
     */
    public void setActiveTime(String activeTime) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_ACTIVE_TIME, activeTime);
    }

    /**
     * 获取app启动次数。
     */
    public int getStartCount() {
        Integer startCount = Q1CacheUtils.getSPreferencesData(SP_KEY_START_COUNT, Integer.class);
        // Uses its own key, separate from the start-app-times counter, and is overwritten only
        // through setStartCount. A missing value reads as 0.
        return null != startCount ? startCount : 0;
    }

    public void setStartCount(int count) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_START_COUNT, count);
    }

    public boolean getAppInstallState() {
        Boolean installState = Q1CacheUtils.getSPreferencesData(SP_KEY_APP_INSTALL, Boolean.class);
        // The app counts as not installed until a true value has been stored.
        return null != installState ? installState.booleanValue() : false;
    }

    public void setAppInstallState(boolean installState) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_APP_INSTALL, installState);
    }

    public boolean getAdActive() {
        Object active = Q1CacheUtils.getSPreferencesData(SP_KEY_AD_ACTIVE, Boolean.class);
        // The read value is cast back to Boolean. A missing value means false.
        return null != active ? ((Boolean) active).booleanValue() : false;
    }

    public void setAdActive(boolean active) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_AD_ACTIVE, active);
    }

    public Object getInstallTime() {
        // Fetched once from the package's first-install time, using the Application held by
        // ContextRepository. An empty result is fetched again next time.
        if (TextUtils.isEmpty(installTime)) {
            installTime = DeviceHelper.getPackageFirstInstallTime(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        }
        return installTime;
    }

    public Object getAppUpdateDate() {

        if (TextUtils.isEmpty(appUpdateDate)) {
            // Same lazy pattern as getInstallTime, but it reads the package's last install
            // (update) time.
            appUpdateDate = DeviceHelper.getPackageLaseInstallTime(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        }
        return appUpdateDate;
    }

    public String getScheme() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_SCHEME, String.class);
    }

    public void setScheme(String scheme) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_SCHEME, scheme);
    }

    public String getIntentData() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_INTENT_DATA, String.class);
    }

    public void setIntentData(String intentDataJson) {
        // The string is stored unchanged; this method does not parse or check the JSON.
        Q1CacheUtils.setSPreferencesData(SP_KEY_INTENT_DATA, intentDataJson);
    }

    public String getStartReason() {
        try {
            // If no activity is held, the NullPointerException from getIntent is caught below and
            // the method returns null.
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            Intent intent = activity.getIntent();
            if (intent != null) {
                JSONObject json, data = null;
                String url;
                url = intent.getDataString();
                // A data URI "x" gives {"url":"x"}. With no URI and no extras the method returns
                // null.
                if (!TextUtils.isEmpty(url)) {
                    json = new JSONObject();
                    json.put("url", url);
                } else {
                    json = null;
                }
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    data = new JSONObject();
                    Set<String> keys = bundle.keySet();
                    for (String key : keys) {
                        Object val = bundle.get(key);
                        Object obj = JSONObjectUtils.wrap(val);
                        // Extras whose wrapped value is null or JSONObject.NULL are left out.
                        // Extras that are all skipped still give "data":{}.
                        if (obj != null && obj != JSONObject.NULL) {
                            data.put(key, JSONObjectUtils.wrap(val));
                        }
                    }
                    // Extras alone produce {"data":{...}}, while a URI plus extras puts both keys
                    // in one object.
                    if (json == null) {
                        json = new JSONObject();
                    }
                    json.put("data", data);
                }
                if (json != null) {
                    return json.toString();
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any failure while reading the intent or building the JSON gives null, the same as
            // "no start reason".
            return null;
        }
    }
}
