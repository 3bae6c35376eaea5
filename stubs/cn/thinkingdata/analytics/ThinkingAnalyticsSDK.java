package cn.thinkingdata.analytics;

import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ThinkingData analytics SDK (not served): sends nothing. One instance per app
 * id; every event and user or super property it is given is kept in RECORDED, one
 * "name[appId, args]" line each, for a run or a test to read. The device id is the device's
 * ANDROID_ID (or, without one, a random id made once per instance); the distinct id is the one
 * given to identify, else the device id. A tracked event's line ends with the dynamic super
 * properties that the tracker it was given answers at that moment.
 */
public class ThinkingAnalyticsSDK {

    public static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    private static final Map<String, ThinkingAnalyticsSDK> INSTANCES = new HashMap<>();
    private static boolean trackLog;
    private static long calibratedTime;

    public enum AutoTrackEventType {
        APP_INSTALL,
        APP_START,
        APP_END,
        APP_CRASH
    }

    public interface DynamicSuperPropertiesTracker {

        JSONObject getDynamicSuperProperties();
    }

    private final TDConfig config;
    private String deviceId;
    private String distinctId;
    private DynamicSuperPropertiesTracker dynamicTracker;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK instance = INSTANCES.get(config.appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(config);
            INSTANCES.put(config.appId, instance);
        }
        return instance;
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    public static void calibrateTime(long timestamp) {
        calibratedTime = timestamp;
        RECORDED.add("calibrateTime[" + timestamp + "]");
    }

    private void record(String name, Object... args) {
        RECORDED.add(name + "[" + config.appId + ", " + Arrays.asList(args) + "]");
    }

    public synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(config.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
        }
        return deviceId;
    }

    public void identify(String id) {
        distinctId = id;
        record("identify", id);
    }

    public String getDistinctId() {
        return TextUtils.isEmpty(distinctId) ? getDeviceId() : distinctId;
    }

    public void login(String accountId) {
        record("login", accountId);
    }

    public void logout() {
        record("logout");
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        record("enableAutoTrack", types);
    }

    public void setSuperProperties(JSONObject properties) {
        record("setSuperProperties", properties);
    }

    public void clearSuperProperties() {
        record("clearSuperProperties");
    }

    public void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        dynamicTracker = tracker;
    }

    public void user_add(String name, Number value) {
        record("user_add", name, value);
    }

    public void user_set(JSONObject properties) {
        record("user_set", properties);
    }

    public void user_setOnce(JSONObject properties) {
        record("user_setOnce", properties);
    }

    public void track(String eventName, JSONObject properties, Date time) {
        JSONObject dynamic = dynamicTracker == null ? null : dynamicTracker.getDynamicSuperProperties();
        record("track", eventName, properties, time.getTime(), dynamic);
    }

    public void track(ThinkingAnalyticsEvent event) {
        record("track", event);
    }

    public TDPresetProperties getPresetProperties() {
        return null;
    }
}
