package com.gism.sdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the UC (Gism) ad-conversion SDK (ad SDK, not rebuilt): builds the events given to
 * GismSDK.onEvent, each a map of its name ("event") and the values it was given.
 */
public class GismEventBuilder {

    private final Map<String, Object> event = new LinkedHashMap<>();

    private GismEventBuilder(String name) {
        event.put("event", name);
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder("pay");
    }

    public static GismEventBuilder onUpgradeEvent() {
        return new GismEventBuilder("upgrade");
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder("register");
    }

    public GismEventBuilder payAmount(float payAmount) {
        event.put("payAmount", payAmount);
        return this;
    }

    public GismEventBuilder isPaySuccess(boolean paySuccess) {
        event.put("isPaySuccess", paySuccess);
        return this;
    }

    public GismEventBuilder level(int level) {
        event.put("level", level);
        return this;
    }

    public GismEventBuilder isRegisterSuccess(boolean registerSuccess) {
        event.put("isRegisterSuccess", registerSuccess);
        return this;
    }

    public GismEventBuilder registerType(String registerType) {
        event.put("registerType", registerType);
        return this;
    }

    public Map<String, Object> build() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(event));
    }
}
