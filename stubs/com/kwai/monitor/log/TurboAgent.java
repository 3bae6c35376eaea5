package com.kwai.monitor.log;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Kuaishou ad-conversion SDK (ad SDK, not rebuilt): sends nothing; every call it
 * is given is kept in RECORDED, one "name[args]" line each, for a run or a test to read.
 */
public class TurboAgent {

    public static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    private static void record(String name, Object... args) {
        RECORDED.add(name + Arrays.asList(args));
    }

    public static void init(TurboConfig config) {
        record("init", config.appId, config.appName, config.appChannel, config.enableDebug);
    }

    public static void onRegister() {
        record("onRegister");
    }

    public static void onPay(double amount) {
        record("onPay", amount);
    }

    public static void onGameCreateRole(String roleName) {
        record("onGameCreateRole", roleName);
    }

    public static void onGameUpgradeRole(int level) {
        record("onGameUpgradeRole", level);
    }

    public static void onPageResume() {
        record("onPageResume");
    }

    public static void onPagePause() {
        record("onPagePause");
    }
}
