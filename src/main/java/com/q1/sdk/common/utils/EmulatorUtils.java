/*
 * Guesses whether the app runs on an emulator from build properties, the network operator name, a
 * kernel system property, installed launcher packages and the lack of a light sensor. isEmulator
 * is the quick check using Build fields and the operator name. getEmulatorFromPkg reads the kernel
 * property and then probes each listed package in turn. compareSimulator matches a given package
 * name against the same list and falls back to the sensor check for the caller's own package.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Method;

public class EmulatorUtils {

    /**
     * Launcher and store package names shared by getEmulatorFromPkg and compareSimulator; only
     * exact matches count.
     */
    public static String[] mSimulators = new String[]{
            "com.mumu.launcher",
            "com.mumu.store",
            "com.microvirt.launcher2",
            "com.bluestacks.home",
    };

    public static boolean isEmulator(Context context) {
        boolean checkResult;

        // One match is enough, e.g. a fingerprint containing "test-keys" in any case, or brand and
        // device both starting with "generic". The "generic" fingerprint prefix test is
        // case-sensitive.
        checkResult = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);

        if (checkResult) {
            return true;
        }

        TelephonyManager telephonyManager = DeviceUtils.getTelephonyManager();
        // Starts empty so that a missing telephony service or a null operator name cannot match
        // "android" and falls through to false.
        String operatorName = "";
        if (telephonyManager != null) {
            String name = telephonyManager.getNetworkOperatorName();
            if (name != null) {
                operatorName = name;
            }
        }
        checkResult |= operatorName.toLowerCase().equals("android");

        if (checkResult) {
            return true;
        }

        return false;
    }

    @Deprecated
    public static boolean getEmulatorFromPkg(Context context) throws InterruptedException {
        boolean contains = false;
        String qemu = "";
        try {
            // SystemProperties is hidden from the public SDK, so it is read through reflection.
            // Any failure leaves qemu empty and moves on to the package scan.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            qemu = (String) get.invoke(systemProperties, "ro.kernel.qemu");
        } catch (Exception e) {
            //ignore
        }

        if ("1".equals(qemu)) {
            contains = true;
        } else {
            String[] simulatorArr = mSimulators;
            for (String simulatorPkg : simulatorArr) {
                boolean isInstall = checkInstall(context, simulatorPkg);
                if (isInstall) {
                    contains = true;
                    Q1LogUtils.d(Q1Tag.Q1_UTILS, simulatorPkg + " -> simulatorPkg isInstall = " + isInstall);
                    break;
                }
                // Sleeps one second after each package that is not installed, so a full scan of
                // all four entries blocks the caller for about four seconds.
                Thread.sleep(1000);
            }
        }
        return contains;
    }

    private static boolean checkInstall(Context context, String packageName) {
        boolean install = false;
        if (TextUtils.isEmpty(packageName)) return install;
        try {
            PackageManager pm = context.getPackageManager();
            // An absent package makes getPackageInfo throw NameNotFoundException, which the catch
            // turns into false.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                install = true;
            } else {
                install = false;
            }
        } catch (Exception e) {
            install = false;
        }
        return install;
    }


    public static boolean compareSimulator(Activity context, String packageName) {
        if (context == null) return false;
        if (TextUtils.isEmpty(packageName)) return false;
        boolean result = false;
        String[] simulatorArr = mSimulators;
        for (String simulatorPkg : simulatorArr) {
            if (simulatorPkg.equals(packageName)) {
                result = true;
                break;
            }
        }
        if (!result) {
            // The sensor check runs only when packageName is the activity's own package. Any other
            // unlisted name returns false without it.
            if (packageName.equals(context.getPackageName())) {
                Boolean isSensor = notHasLightSensorManager(context);
                Q1LogUtils.d(Q1Tag.Q1_UTILS, "notHasLightSensorManager" + packageName + ".getActivity:" + context.getPackageName() + ",isSensor:" + isSensor);
                if (isSensor) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static Boolean notHasLightSensorManager(Context context) {
        //sensors 传感器管理
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // compareSimulator treats the lack of a default light sensor as a sign of an emulator.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
            return true;
        } else {
            return false;
        }
    }
}
