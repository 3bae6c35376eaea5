package com.gism.sdk;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the UC (Gism) ad-conversion SDK (ad SDK, not rebuilt): sends nothing; every call
 * it is given is kept in RECORDED, one "name[args]" line each, for a run or a test to read.
 */
public class GismSDK {

    public static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    private static void record(String name, Object... args) {
        RECORDED.add(name + Arrays.asList(args));
    }

    public static void init(GismConfig config) {
        record("init", config.appID, config.appName, config.appChannel);
    }

    public static void onEvent(Map<String, Object> event) {
        record("onEvent", event);
    }

    public static void onLaunchApp() {
        record("onLaunchApp");
    }

    public static void onExitApp() {
        record("onExitApp");
    }
}
