/*
 * Scores how likely the device is an emulator by probing telephony, dial handling, battery
 * capacity, DRM ID, build properties, camera, flash and Bluetooth features, sensor count, the qemu
 * kernel property, installed-app counts, CPU info and physical screen size. isEmulator adds
 * weighted points for each suspicious signal and records each hit in a TargetMatchBuilder. It
 * fills an EmCheckReportInfo with the raw readings, reports and logs it, and returns true once the
 * total reaches 3. The smaller public checks expose single signals; getSimOperatorName keeps
 * static state so repeat calls within an hour reuse the cached name, and checkOsAndCpu writes its
 * readings into the shared pubInfo map.
 */
package com.q1.sdk.common.utils.emulator;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.emulator.bean.EmCheckReportInfo;
import com.q1.sdk.common.utils.emulator.bean.TargetMatchBuilder;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class EmulatorChecker {

    public static final String TAG = "EmulatorCheck02";
    /**
     * Last operator name computed by getSimOperatorName, returned unchanged while the one-hour
     * cache is fresh; it starts as "OTHER", but the first call always queries because
     * lastCarrierTime is still 0.
     */
    private static String sOpeType = "OTHER";
    /**
     * Raw MCC+MNC code from TelephonyManager.getSimOperator, kept across calls and read again only
     * when isNewInfoTime allows.
     */
    private static String simOperator;
    /**
     * Wall-clock millis of the last real operator lookup; 0 means none has happened yet.
     */
    private static long lastCarrierTime;

    /**
     * Shared static map that checkOsAndCpu fills with screen size, CPU ABI and CPU info; each call
     * overwrites the same three keys.
     */
    public static HashMap<String, Object> pubInfo = new HashMap<>();

    private String defaultCheckConfig = "{\"brands\":[\"HUAWEI\",\"OnePlus\",\"Xiaomi\",\"OPPO\",\"asus\",\"vivo\",\"samsung\"," +
            "\"blackshark\",\"meizu\",\"MEITU\",\"GOOGLE\",\"HMDGLOBAL\",\"SONY\",\"HONOR\",\"NUBIA\",\"realme\",\"MOTOROLA\",\"Nokia\",\"Lenovo\",\"LG\"],\"brandsWithOutTab\":" +
            "[\"OnePlus\",\"MEITU\",\"SONY\",\"blackshark\",\"LG\",\"asus\",\"HMDGLOBAL\",\"MOTOROLA\",\"NUBIA\"],\"useNewCheckFun\":true,\"useX86\":true," +
            "\"x86Phones\":[]}";

    /**
     * Every signal is probed on each call, in a fixed order, and each hit adds its own weight, so
     * one strong hit (3 points) or several weak ones decide the result. Example: no SIM gives ""
     * (1), no flash (1) and no Bluetooth (1), totalling 3 and returning true, while a device whose
     * only hit is 12 sensors scores 1 and returns false.
     */
    public static boolean isEmulator(Context context) {
        TargetMatchBuilder builder = new TargetMatchBuilder();
        EmCheckReportInfo reportInfo = new EmCheckReportInfo();
        int score = 0;
        // 基本信息

        //运营商信息-operatorName
        String operatorName = getSimOperatorName(context);
        // "" comes back when no SIM is ready, and also from a cached earlier empty result, so this
        // and the "OTHER" check below never both fire.
        if (TextUtils.isEmpty(operatorName)) {
            score += 1;
            builder.simOperatorNameEmpty();
        }

        // "OTHER" only arises when a ready SIM reports an MCC+MNC outside the mapped groups, and
        // it weighs more than an empty name.
        if ("OTHER".equals(operatorName)) {
            score += 2;
            builder.simOperatorNameOther();
        }

        // 检查拨号
        boolean checkDial = isCheckDial(context);
        // No activity able to handle a dial intent is worth 3 points.
        if (!checkDial) {
            score += 3;
            builder.checkDial();
        }


        //电池信息
        double batteryCapacity = getBatteryCapacity(context);
        // getBatteryCapacity returns 0 when the reflective lookup fails, so a failure also lands
        // here and adds 2.
        if (batteryCapacity <= 1000) {
            score += 2;
            builder.batteryCapacity();
        }


        // DRM设备ID
        String drmId = getWidevineId();
        // An empty DRM ID adds 2 points without setting a flag in the builder.
        if (TextUtils.isEmpty(drmId)) {
            score += 2;
        }

        // system信息
        boolean property = checkProperty();

        String qemu = "";
        String abi = "";

        // SystemProperties is a hidden class reached by reflection; if any step fails both qemu
        // and abi stay "", so neither the qemu check nor the x86 ABI test below can fire.
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method get = systemPropertiesClass.getMethod("get", String.class);
            String qemuValue = (String) get.invoke(systemPropertiesClass, "ro.kernel.qemu");
            abi = (String) get.invoke(systemPropertiesClass, "ro.product.cpu.abi");
            // qemu is only kept when both properties could be read
            qemu = qemuValue;
        } catch (Exception e) {
        }

        boolean supportCamera = supportCamera(context);
        if (!supportCamera) {
            score += 2;
            builder.supportCamera();
        }
        boolean supportCameraFlash = supportCameraFlash(context);
        if (!supportCameraFlash) {
            score += 1;
            builder.supportCameraFlash();
        }
        boolean supportBluetooth = supportBluetooth(context);
        if (!supportBluetooth) {
            score += 1;
            builder.supportBluetooth();
        }
        if (property) {
            score += 3;
            builder.checkProperty();
        }
        // Tiered: under 10 sensors adds 2, 10 to 14 adds 1, 15 or more adds nothing; both tiers
        // set the same builder flag.
        int sensorNum = getSensorNumber(context);
        if (sensorNum < 10) {
            score += 2;
            builder.sensorNum();
        } else if (sensorNum < 15) {
            score += 1;
            builder.sensorNum();
        }
        if ("1".equals(qemu)) {
            score += 3;
            builder.qemu();
        }

        // Fewer user-installed apps is more suspicious: 0 to 4 adds 2, 5 to 9 adds 1.
        int userAppNumber = PackageChecker.checkUserApp(context);
        if (userAppNumber < 5) {
            score += 2;
            builder.userAppNum();
        } else if (userAppNumber < 10) {
            score += 1;
            builder.userAppNum();
        }
        // Tiers are checked from the highest down so only one applies: 3 or more emulator-own apps
        // add 3, exactly 2 add 2, exactly 1 adds 1.
        int emulatorAppNum = PackageChecker.checkEmulatorSelfApp(context);
        if (emulatorAppNum >= 3) {
            score += 3;
            builder.emulatorSelfAppNum();
        } else if (emulatorAppNum >= 2) {
            score += 2;
            builder.emulatorSelfAppNum();
        } else if (emulatorAppNum >= 1) {
            score += 1;
            builder.emulatorSelfAppNum();
        }


        //获取cpu信息
        String cpuInfo = readCpuInfo();
        double physicsScreenSize = getPhysicsScreenSize(context);


        // Only screens under 7 inches on API 29 or later are tested for an Intel/AMD CPU string or
        // an x86 ABI; larger screens and older releases skip this signal.
        if (physicsScreenSize < 7 && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean isEmulatorByOs = isSimulatorByCpu(cpuInfo) || abi.contains("x86");
            if (isEmulatorByOs) {
                score += 3;
                builder.matchCondition2();
            }
        }

        // A screen over 7.1 inches from a brand that BrandChecker.brandNoTab flags adds 3; a
        // screen between 7 and 7.1 inches matches neither this nor the CPU test above.
        if (physicsScreenSize > 7.1 && BrandChecker.brandNoTab()) {
            score += 3;
            builder.matchCondition1();
        }

        if (BrandChecker.isCustomBrand()) {
            score += 1;
            builder.isCustomBrands();
        }

        if (BrandChecker.brandInBlackList()) {
            score += 3;
            builder.brandInBlackList();
        }


        // The report carries the raw readings next to the score and match flags so the decision
        // can be traced from the uploaded data.
        reportInfo.build_brand = android.os.Build.BRAND;
        reportInfo.drmId = drmId;
        reportInfo.simOperatorName = operatorName;
        reportInfo.qemu = qemu;
        reportInfo.cpuAbi = abi;
        reportInfo.build_fingerprint = android.os.Build.FINGERPRINT;
        reportInfo.build_manufacturer = android.os.Build.MANUFACTURER;
        reportInfo.build_device = android.os.Build.DEVICE;
        reportInfo.build_product = android.os.Build.PRODUCT;
        reportInfo.build_model = android.os.Build.MODEL;
        reportInfo.sensorNum = sensorNum;
        reportInfo.userAppNum = userAppNumber;
        reportInfo.cpuInfo = cpuInfo;
        reportInfo.emulatorAppNum = emulatorAppNum;
        reportInfo.checkDial = checkDial;
        reportInfo.batteryCapacity = batteryCapacity;
        reportInfo.supportCamera = supportCamera;
        reportInfo.supportCameraFlash = supportCameraFlash;
        reportInfo.supportBluetooth = supportBluetooth;
        reportInfo.build_brand = Build.BRAND;
        reportInfo.osVersion = Build.VERSION.SDK_INT;
        reportInfo.physicsScreenSize = physicsScreenSize;
        reportInfo.targetMatch = builder.build();
        reportInfo.score = score;
        Q1Logger.report("checkEmulator", reportInfo.toMap(), getTag());
        Log.d("checkEmulator", GsonUtils.toJson(reportInfo));
        // With a threshold of 3, any single 3-point signal is enough by itself.
        return score >= 3;
    }

    /**
     * Tag attached to the uploaded report, taken from the device object.
     */
    private static Q1Tag getTag() {
        return Q1Object.Q1DeviceObject.getTag();
    }


    /**
     * Same test as the large-screen rule in isEmulator, but the inch threshold comes from the
     * current ConfigBean instead of the fixed 7.1.
     */
    public static boolean checkScreenSizeAndBrand(Context context) {
        double physicsScreenSize = getPhysicsScreenSize(context);
        return physicsScreenSize > ConfigBean.getCurrConfig().customConfig.physicsScreenSize && BrandChecker.brandNoTab();
    }

    /**
     * Repeats the CPU/ABI rule of isEmulator on its own, and records screen size, ABI and CPU text
     * in pubInfo before deciding, so pubInfo is updated even when the result is false.
     */
    public static boolean checkOsAndCpu(Context context) {
        String cpuInfo = readCpuInfo();
        String abi = "";
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method get = systemPropertiesClass.getMethod("get", String.class);
            abi = (String) get.invoke(systemPropertiesClass, "ro.product.cpu.abi");
        } catch (Exception e) {
        }
        double physicsScreenSize = getPhysicsScreenSize(context);
        pubInfo.put("physicsScreenSize", physicsScreenSize);
        pubInfo.put("cpuAbi", abi);
        pubInfo.put("cpuInfo", cpuInfo);
        if (physicsScreenSize < 7 && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean isEmulatorByOs = isSimulatorByCpu(cpuInfo) || abi.contains("x86");
            return isEmulatorByOs;
        }
        return false;
    }

    /**
     * Returns the ro.kernel.qemu value, or "" when the reflective read fails; isEmulator counts
     * only the exact value "1".
     */
    public static String checkQemu() {
        String qemu = "";
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method get = systemPropertiesClass.getMethod("get", String.class);
            qemu = (String) get.invoke(systemPropertiesClass, "ro.kernel.qemu");
        } catch (Exception e) {
        }
        return qemu;
    }

    /**
     * True when any build string matches an emulator pattern; FINGERPRINT is lowercased for the
     * vbox and test-keys checks, the other tests are case-sensitive, and a generic brand counts
     * only together with a generic device.
     */
    public static boolean checkProperty() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    public static boolean operatorNameIsEmpty(Context context) {
        return TextUtils.isEmpty(getSimOperatorName(context));
    }

    public static String checkOperatorName(Context context) {
        return getSimOperatorName(context);
    }

    /**
     * Resolves a dial intent for a sample tel: URI against the package manager; true when some
     * activity can handle it.
     */
    public static boolean isCheckDial(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:123456"));
        intent.setAction("android.intent.action.DIAL");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            return true;
        }
        return false;
    }

    private static long lastTime = 0;
    /**
     * Uppercase hex digits indexed by nibble value, used by bytesToHex.
     */
    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    /**
     * Within one hour of the last lookup no query is made and the stored sOpeType is returned; it
     * holds the result of the last lookup, which is "" when no ready SIM was read.
     */
    public static String getSimOperatorName(Context context) {
        // lastCarrierTime is set before the query, so a lookup that yields "" is also cached and
        // returned for the next hour.
        long thisTime = System.currentTimeMillis();
        // 两次调用的间隔时间必须要超过1000*60*60，即1小时
        if (lastCarrierTime > 0 && (thisTime - lastCarrierTime) <= (1000 * 60 * 60)) {
            return sOpeType;
        }
        lastCarrierTime = thisTime;

        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // simOperator is read again only when isNewInfoTime reports more than 2 seconds since
        // lastTime; otherwise the stored code is used.
        if (isNewInfoTime()) {
            simOperator = telManager.getSimOperator();
        }
        // Only SIM_STATE_READY produces a name; absent, locked, unknown and any other states fall
        // through to the empty result.
        switch (telManager.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
                Log.i(TAG, "没有Sim卡");
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                Log.i(TAG, "需要网络PIN码解锁");
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                Log.i(TAG, "Sim卡状态锁定，需要PIN解锁");
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                Log.i(TAG, "Sim卡状态锁定，需要PUK解锁");
                break;
            case TelephonyManager.SIM_STATE_READY:
                Log.i(TAG, "getSimOperator()获取的MCC+MNC为：" + "$" + simOperator);
                // The MCC+MNC code is matched as an exact string against fixed groups, each group
                // giving one operator name; an unlisted or null code yields "OTHER".
                if ("46001".equals(simOperator)
                        || "46006".equals(simOperator)
                        || "46009".equals(simOperator)) {
                    sOpeType = "中国联通";
                } else if ("46000".equals(simOperator)
                        || "46002".equals(simOperator)
                        || "46004".equals(simOperator)
                        || "46007".equals(simOperator)) {
                    sOpeType = "中国移动";
                } else if ("46003".equals(simOperator)
                        || "46005".equals(simOperator)
                        || "46011".equals(simOperator)) {
                    sOpeType = "中国电信";
                } else if ("46020".equals(simOperator)) {
                    sOpeType = "中国铁通";
                } else {
                    sOpeType = "OTHER";
                }
                Log.i(TAG, "通过getSimOperator()人为判断的运营商名称是:" + sOpeType);
                return sOpeType;
            case TelephonyManager.SIM_STATE_UNKNOWN:
            default:
                break;
        }
        // Non-ready states also overwrite the cache with "", so cached calls within the hour
        // return "" too.
        sOpeType = "";
        return "";
    }


    private static boolean isNewInfoTime() {
        return System.currentTimeMillis() - lastTime > 2000;
    }

    /**
     * Returns every installed package with its permissions, logging each name; any Exception or
     * Error yields null rather than an empty list, so callers must check for null.
     */
    public static List<PackageInfo> getPackageInfoList(Context context) {
        List<PackageInfo> packageInfoList = null;
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
            packageInfoList = packages;
            for (int i = 0; i < packageInfoList.size(); i++) {
                Log.d(TAG, "getPackageInfoList, packageName: " + packageInfoList.get(i).packageName);
            }
        } catch (Exception | Error e) {
            return null;
        }

        return packageInfoList;
    }

    /**
     * Counts all sensors of every type that the SensorManager lists.
     */
    public static int getSensorNumber(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        return sensorManager.getSensorList(Sensor.TYPE_ALL).size();
    }

    /**
     * Reads the battery capacity through the internal PowerProfile class by reflection; if the
     * class, constructor or method is unreachable the stack trace is printed and 0 is returned.
     */
    public static double getBatteryCapacity(Context context) {
        Object mPowerProfile;
        double batteryCapacity = 0;

        try {
            mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class)
                    .newInstance(context);
            batteryCapacity = (double) Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batteryCapacity;
    }

    /**
     * Diagonal in inches from the full real display size in pixels and the per-axis physical DPI.
     * Example: 1080 by 2400 pixels at 400 dpi on both axes gives 2.7 and 6 inches, squared 7.29
     * and 36, so sqrt(43.29) is about 6.58 inches.
     */
    public static double getPhysicsScreenSize(Context context) {
        double x = 0;
        double y = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);


        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        int densityDpi = displayMetrics.densityDpi;


        // 屏幕的物理尺寸
        x = Math.pow(point.x / displayMetrics.xdpi, 2);
        y = Math.pow(point.y / displayMetrics.ydpi, 2);
        Log.i(TAG, "densityDpi: " + densityDpi + ", x: " + x + ", y: " + y);

        // 勾股定理算屏幕尺寸（单位：英寸）
        return Math.sqrt(x + y);

    }

    /**
     * Runs the shell package listing for third-party packages and counts its entries with
     * getUserAppNum.
     */
    @Deprecated
    public static int getUserAppNumber() {
        String userApps = CommandUtil.getSingleInstance().exec("pm list package -3");
        Log.d(TAG, "userApps: " + userApps);
        return getUserAppNum(userApps);
    }

    /**
     * Counts entries of package-list output by splitting on the "package:" prefix; the first
     * segment is whatever precedes the first prefix, hence minus 1. Example:
     * "package:a\npackage:b" splits into "", "a\n", "b", giving 2. Null or empty input gives 0.
     */
    public static int getUserAppNum(String userApps) {
        if (TextUtils.isEmpty(userApps)) {
            return 0;
        }
        String[] split = userApps.split("package:");
        return split.length - 1;
    }

    /**
     * Each of these three feature checks asks PackageManager about one system feature; isEmulator
     * treats a missing feature as suspicious.
     */
    public static boolean supportCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static boolean supportCameraFlash(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static boolean supportBluetooth(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }

    /**
     * Root when ro.secure reads exactly "0"; otherwise falls back to looking for an su binary at a
     * fixed list of paths.
     */
    public static boolean isRoot() {
        if (getroSecureProp() == 0) {
            return true;
        }
        return isSUExist();
    }

    private static boolean isSUExist() {
        String[] paths = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su"};
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    /**
     * Maps the ro.secure property to 0 only for the exact string "0"; null or any other value
     * gives 1.
     */
    private static int getroSecureProp() {
        String roSecureObj = CommandUtil.getSingleInstance().getProperty("ro.secure");
        int ro_secure = 0;
        if (roSecureObj == null) {
            ro_secure = 1;
        } else {
            if ("0".equals(roSecureObj)) {
                ro_secure = 0;
            } else {
                ro_secure = 1;
            }
        }
        return ro_secure;
    }

    /**
     * Expects lowercase text, as produced by readCpuInfo, and matches intel or amd anywhere in it;
     * null or empty text returns false.
     */
    public static boolean isSimulatorByCpu(String cpuInfo) {
        if (TextUtils.isEmpty(cpuInfo)) {
            return false;
        }
        return cpuInfo.contains("intel") || cpuInfo.contains("amd");
    }

    /**
     * Runs cat on /proc/cpuinfo, joins all output lines with no separator and lowercases the
     * result; an IOException leaves "". The finally block closes the reader and destroys the
     * process in every case.
     */
    public static String readCpuInfo() {
        String result = "";
        Process process = null;
        BufferedReader responseReader = null;
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine = "";
            responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
            responseReader.close();
            result = sb.toString().toLowerCase();
        } catch (IOException ex) {
        } finally {
            if (responseReader != null) {
                try {
                    responseReader.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }


    public static boolean drmIdIsEmpty() {
        return TextUtils.isEmpty(getWidevineId());
    }

    /**
     * Hashes the Widevine device-unique ID with SHA-256 and returns the 32-byte digest as 64
     * uppercase hex characters; if DRM is unavailable or any step throws, a warning is logged and
     * "" is returned.
     */
    public static String getWidevineId() {
        String sn = "";
        UUID WIDEVINE = new UUID(-1301668207276963122L, -6645017420763422227L);

        MediaDrm wvDrm = null;
        try {
            wvDrm = new MediaDrm(WIDEVINE);
            byte[] wvId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(wvId);
            sn = bytesToHex(md.digest());
        } catch (Exception e) {
            Log.w(TAG, "getWidevineSN.WIDEVINE is not available", e);
        } finally {
            // MediaDrm.close exists from API 28; older releases free the object with release
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (wvDrm != null)
                    wvDrm.close();
            } else {
                if (wvDrm != null)
                    wvDrm.release();
            }
        }
        return sn;
    }

    /**
     * Each byte becomes two hex characters, high nibble first. Example: byte -81 masks to 175, 175
     * >>> 4 is 10 giving A and 175 & 0x0F is 15 giving F, so "AF".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }
}
