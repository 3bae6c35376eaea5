package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ByteDance AppLog (ad/analytics SDK, not rebuilt): sends nothing; every call it is
 * given is kept in RECORDED, one "name[args]" line each, for a run or a test to read, and written
 * to the logger of the InitConfig it was started with. It reports no SDK version ("").
 */
public class AppLog {

    public static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    private static final AppLog INSTANCE = new AppLog();

    private static InitConfig config;

    private AppLog() {
    }

    private static void record(String name, Object... args) {
        String line = name + Arrays.asList(args);
        RECORDED.add(line);
        if (config != null && config.logger != null) {
            config.logger.log(line, null);
        }
    }

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        record("init", initConfig.appId, initConfig.channel);
    }

    public static String getSdkVersion() {
        return "";
    }

    public static void setUserUniqueID(String id) {
        record("setUserUniqueID", id);
    }

    public static void onResume(Context context) {
        record("onResume");
    }

    public static void onPause(Context context) {
        record("onPause");
    }

    public static void onEventV3(String event, JSONObject params) {
        record("onEventV3", event, params);
    }
}
