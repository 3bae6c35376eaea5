package com.bytedance.applog.game;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ByteDance AppLog's game events (ad/analytics SDK, not rebuilt), which the SDK
 * calls by reflection: sends nothing and keeps each call in RECORDED, one "name[args]" line each,
 * for a run or a test to read.
 */
public class GameReportHelper {

    public static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    private static void record(String name, Object... args) {
        RECORDED.add(name + Arrays.asList(args));
    }

    public static void onEventRegister(String method, boolean success) {
        record("onEventRegister", method, success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency,
                                       boolean success, int amount) {
        record("onEventPurchase", type, name, id, num, channel, currency, success, amount);
    }
}
