package com.qq.gdt.action;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the GDT (Tencent ads) action SDK (ad SDK, not rebuilt): its event helpers; they
 * send nothing and keep each call in RECORDED, one "name[args]" line each, for a run or a test to
 * read.
 */
public class ActionUtils {

    public static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    private static void record(String name, Object... args) {
        RECORDED.add(name + Arrays.asList(args));
    }

    public static void onRegister(String method, boolean success) {
        record("onRegister", method, success);
    }

    public static void onLogin(String method, boolean success) {
        record("onLogin", method, success);
    }

    public static void onCreateRole(String roleName) {
        record("onCreateRole", roleName);
    }

    public static void onUpdateLevel(int level) {
        record("onUpdateLevel", level);
    }

    public static void onCheckout(String type, String name, String id, int num, boolean isVirtual, String virtualType,
                                  String currency, boolean success) {
        record("onCheckout", type, name, id, num, isVirtual, virtualType, currency, success);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency,
                                  int value, boolean success) {
        record("onPurchase", type, name, id, num, channel, currency, value, success);
    }
}
