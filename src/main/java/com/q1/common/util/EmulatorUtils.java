/*
 * Package-based emulator checks used by DeviceUtils.isSimulator. One call lists installed
 * packages, and each name is compared against a fixed list of emulator-related package names. The
 * calling app's own package counts as a hit only when the device reports no light sensor.
 */
package com.q1.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;

import java.util.List;

public class EmulatorUtils {
    /**
     * Returns null rather than an empty list on any Exception or Error, so callers must check for
     * null.
     */
    public static List<PackageInfo> getPackageInfoList(Context context) {
        List<PackageInfo> packageInfoList;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfoList = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
            return packageInfoList;
        } catch (Exception e) {
            return null;
        } catch (Error error) {
            return null;
        }
    }

    /**
     * Matched by exact, case-sensitive equals, not by prefix.
     */
    public static String[] mSimulators = {
            // 网易MUMU模拟器的包名
            "com.mumu.launcher",
            "com.mumu.store",
            // 逍遥模拟器
            "com.microvirt.launcher2",
            // Bluestacks模拟器
            "com.bluestacks.home",
    };


    public static boolean compareSimulator(String packName, Context context) {

        if (context == null) {
            return false;
        }

        if (TextUtils.isEmpty(packName)) {
            return false;
        }

        for (String simulator : mSimulators) {
            if (simulator.equals(packName)) {
                return true;
            }
        }

        // Only the calling app's own package triggers the sensor probe, so a full package scan
        // queries the sensor at most once.
        if (packName.equals(context.getPackageName())) {
            Boolean isSensor = notHasLightSensorManager(context);
            CommLogUtils.i(Q1Tag.Q1_DEVICE,"notHasLightSensorManager" + packName + ".getActivity:" + context.getPackageName() + ",isSensor:" + isSensor);
            if (isSensor) {
                return true;
            }
        }
        return false;
    }

    /**
     * True means no default light sensor is reported.
     */
    public static Boolean notHasLightSensorManager(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (null == sensor) {
            return true;
        } else {
            return false;
        }
    }

}
