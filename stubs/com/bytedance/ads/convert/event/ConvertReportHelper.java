package com.bytedance.ads.convert.event;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ByteDance ads-convert SDK (ad SDK, not rebuilt): its event helpers; they send
 * nothing and keep each call in RECORDED, one "name[args]" line each, for a run or a test to read.
 */
public class ConvertReportHelper {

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
