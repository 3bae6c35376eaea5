package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the GDT (Tencent ads) action SDK (ad SDK, not rebuilt): sends nothing; every call
 * it is given is kept in RECORDED, one "name[args]" line each, for a run or a test to read. No
 * channel is written into the package here, so getChannelID answers null.
 */
public class GDTAction {

    public static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    private static PrivateController privateController;

    private static void record(String name, Object... args) {
        RECORDED.add(name + Arrays.asList(args));
    }

    public static String getChannelID(Context context) {
        return null;
    }

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        record("init", userActionSetId, appSecretKey);
    }

    public static void init(Context context, String userActionSetId, String appSecretKey, ChannelType channelType,
                            String channelId) {
        record("init", userActionSetId, appSecretKey, channelType, channelId);
    }

    public static void start() {
        record("start");
    }

    public static void setPrivateController(PrivateController controller) {
        privateController = controller;
        record("setPrivateController", controller.isCanUsePhoneState());
    }

    public static void setUserUniqueId(String id) {
        record("setUserUniqueId", id);
    }

    public static void logAction(String action) {
        record("logAction", action);
    }

    public static void logAction(String action, JSONObject params) {
        record("logAction", action, params);
    }
}
