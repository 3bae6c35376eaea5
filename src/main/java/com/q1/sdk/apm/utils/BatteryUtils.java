/*
 * Reads the battery charge percentage from BatteryManager and returns -1 when no context or
 * battery service is available.
 */
package com.q1.sdk.apm.utils;

import android.content.Context;
import android.os.BatteryManager;

import com.q1.common.Q1ContextWrapper;

/**
 * 电池信息
 */
public class BatteryUtils {

    /**
     * 剩余电量百分比（0~100），取不到时返回 -1
     */
    public static int restBattery() {
        Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            return -1;
        }
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (manager == null) {
            return -1;
        }
        // The value from getIntProperty passes through unchecked, so an unsupported property is
        // not mapped to -1.
        return manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
