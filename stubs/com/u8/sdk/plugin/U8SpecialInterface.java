package com.u8.sdk.plugin;

import android.app.Activity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the u8 channel SDK (channel SDK, not rebuilt): its channel-specific calls. No game
 * centre launches the game here, so isFromGameCenter is false; features and custom events are
 * kept in RECORDED, one "name[args]" line each, for a run or a test to read.
 */
public class U8SpecialInterface {

    public static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    private static final U8SpecialInterface INSTANCE = new U8SpecialInterface();

    private U8SpecialInterface() {
    }

    public static U8SpecialInterface getInstance() {
        return INSTANCE;
    }

    public boolean isFromGameCenter(Activity activity) {
        return false;
    }

    public void performFeature(Activity activity, String featureId) {
        RECORDED.add("performFeature[" + featureId + "]");
    }

    public void customEvent(String eventId, Map<String, Object> params) {
        RECORDED.add("customEvent[" + eventId + ", " + params + "]");
    }
}
