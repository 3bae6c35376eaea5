package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Baidu ad-conversion SDK (ad SDK, not rebuilt): sends nothing; every call it is
 * given is kept in RECORDED, one "name[args]" line each, for a run or a test to read.
 */
public class BaiduAction {

    public static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    private static void record(String name, Object... args) {
        RECORDED.add(name + Arrays.asList(args));
    }

    public static void init(Context context, long userActionSetId, String appSecretKey) {
        record("init", userActionSetId, appSecretKey);
    }

    public static void setPrintLog(boolean printLog) {
        record("setPrintLog", printLog);
    }

    public static void setActivateInterval(Context context, int days) {
        record("setActivateInterval", days);
    }

    public static void enableClip(boolean enable) {
        record("enableClip", enable);
    }

    public static void setPrivacyStatus(int status) {
        record("setPrivacyStatus", status);
    }

    public static void logAction(String action) {
        record("logAction", action);
    }

    public static void logAction(String action, JSONObject params) {
        record("logAction", action, params);
    }
}
