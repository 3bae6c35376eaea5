/*
 * Static helpers that gather device and app facts as strings: app version and install times from
 * PackageManager, locale, screen metrics, orientation, IDs, CPU count, and emulator and root
 * checks. The four Activity-based screen getters share one cached JSONObject built by ScreenHelper
 * from the first Activity that reaches them. Later calls reuse those values, even for another
 * Activity. Most failures are caught and turned into "" or a fallback number, so a missing value
 * and an error look the same to callers. The no-argument wrappers at the end take their context
 * from Q1ContextWrapper.
 */
package com.q1.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.screen.ScreenHelper;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceUtils {
    private static String TAG = "DeviceUtils";
    /**
     * Filled once by whichever screen getter runs first with a non-null Activity, then read by all
     * four.
     */
    private static JSONObject jsonObjectMobScreen;

    public static String getAppVer() {
        String verCode = "";
        // Returns "" when no context is set; otherwise the context is cast to Application.
        Application application = (Application) Q1ContextWrapper.getContext();
        if (application == null) {
            return verCode;
        }
        PackageManager pm = application.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(application.getPackageName(), 0);
            // Despite the variable name, this is versionName, a display string such as "1.2.0",
            // not the numeric versionCode.
            verCode = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * Formats packageInfo.firstInstallTime, epoch milliseconds, through StringUtil.timeStampDate.
     * A null Activity or an unknown package yields "".
     */
    public static String getPackageFirstInstallTime(Activity context) {
        String firstInstall = "";
        if(context == null){
            return "";
        }
        try {
            PackageManager manager = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            firstInstall = StringUtil.timeStampDate(firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return firstInstall;
    }

    /**
     * Same flow as getPackageFirstInstallTime, but it reads lastUpdateTime instead.
     */
    public static String getPackageLaseInstallTime(Activity context) {
        if(context == null){
            return "";
        }
        String laseInstall = "";
        try {
            PackageManager manager = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);

            long lastUpdateTime = packageInfo.lastUpdateTime;
            laseInstall = StringUtil.timeStampDate(lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return laseInstall;
    }

    /**
     * Runs two checks, and the first match wins: the ro.kernel.qemu system property read by
     * reflection, then a scan of installed packages through EmulatorUtils.compareSimulator. Any
     * reflection failure leaves the property empty and falls through to the scan. A null or empty
     * package list answers false.
     */
    public static boolean isSimulator(Context context){
        String ro_kernel_qemu = "";
        Class<?> c;
        try {
            // 检测通过方法一
            // 原理：电脑中启动的模拟器中ro.kernel.qemu属性值为1，而真机中则没有此属性，可以通过此方法检测属性来分辨真机和模拟器。
            c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // invoke receives the Class object as its receiver; because get is static, that
            // receiver is ignored.
            ro_kernel_qemu = (String)get.invoke(c, "ro.kernel.qemu");
        } catch (Exception ignored) {
        }
        if ("1".equals(ro_kernel_qemu)) {
            return true;
        }
        //方法二
        //原理：运行在windows电脑上的模拟器，一般会安装与模拟器配套的软件管家和特殊的驱动（设备）/服务（安卓电脑），
        // 可以通过关键词来判断软件管家的包名。
        List<PackageInfo> mPackageInfoList = EmulatorUtils.getPackageInfoList(context);
        if (mPackageInfoList == null || mPackageInfoList.size() == 0) {
            return false;
        }
        // One match is enough. compareSimulator also counts this app's own package as a hit when
        // the device reports no light sensor.
        for (PackageInfo mPackageInfo : mPackageInfoList) {
            if (EmulatorUtils.compareSimulator(mPackageInfo.packageName, context)) {
                return true;
            }
        }
        return false;
    }
    public static String getNavigationBarHeight(Activity context){
        if(context == null){
            return "";
        }
        // If mobGetMobScreen returns null, the getString below throws, the exception is logged and
        // "" is returned. The field stays null, so the next call tries again.
        if (jsonObjectMobScreen == null) {
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(context, context.getWindow());
        }
        try {
            // getString coerces a numeric value to text, so 48 becomes "48". A missing key throws
            // JSONException and ends as "".
            String ret = jsonObjectMobScreen.getString("getNavigationBarHeight");
            CommLogUtils.e(Q1Tag.Q1_DEVICE,"get getNavigationBarHeight:" + ret);
            return ret;
        } catch (Exception e) {
            CommLogUtils.e(Q1Tag.Q1_DEVICE,"get getNavigationBarHeight exception" + e.getMessage());
        }
        return "";

    }

    public static String getStatusBarHeight(Activity context){
        if(context == null){
            return "";
        }
        if (jsonObjectMobScreen == null) {
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(context, context.getWindow());
        }
        try {
            String ret = jsonObjectMobScreen.getString("getStatusBarHeight");
            CommLogUtils.e(Q1Tag.Q1_DEVICE,"get getStatusBarHeight:" + ret);
            return ret;
        } catch (Exception e) {
            CommLogUtils.e(Q1Tag.Q1_DEVICE,"get getStatusBarHeight exception" + e.getMessage());

        }
        return "";

    }

    public static String getDensityDpi(Activity context){
        if(context == null){
            return "";
        }
        if (jsonObjectMobScreen == null) {
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(context, context.getWindow());
        }
        try {
            String ret = jsonObjectMobScreen.getString("densityDpi");
            CommLogUtils.e(Q1Tag.Q1_DEVICE,"get densityDpi:" + ret);
            return ret;
        } catch (Exception e) {
            CommLogUtils.e(Q1Tag.Q1_DEVICE,"get densityDpi exception" + e.getMessage());
        }
        return "";
    }

    public static String getLanguage(){
        Locale locale = Locale.getDefault();
        // A zh_CN locale gives "zh_CN", which URL-encoding leaves unchanged. A locale without a
        // country gives "en_". An encoding failure gives "".
        String language = locale.getLanguage() + "_" + locale.getCountry();
        try {
            language = URLEncoder.encode(language, "UTF-8");
        }catch (Exception e){
            language = "";
        }
        return language;
    }

    public static String getScreenResolution(Activity context){
        if(context == null){
            return "";
        }
        // Both values come from the shared cache and are joined with "*". Either key missing gives
        // "".
        if (jsonObjectMobScreen == null) {
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(context, context.getWindow());
        }
        try {
            String height_temp = jsonObjectMobScreen.getString("width");
            String width_temp = jsonObjectMobScreen.getString("height");

            CommLogUtils.e(Q1Tag.Q1_DEVICE,"get height*width:" + width_temp + "*" + height_temp);

            return width_temp + "*" + height_temp;
        } catch (Exception e) {
            CommLogUtils.e(Q1Tag.Q1_DEVICE,"get height*width exception" + e.getMessage());

        }
        return "";
    }

    /**
     * Reads the requested orientation, not the physical one, so SENSOR, UNSPECIFIED and any other
     * unlisted value fall to "unknown:", trailing colon included.
     */
    public static String getScreenOrientation(Activity context) {
        if(context == null){
            return "";
        }

        CommLogUtils.e(Q1Tag.Q1_DEVICE,"context.getRequestedOrientation() = " + context.getRequestedOrientation());

        int ori = context.getRequestedOrientation();
        switch (ori) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                return "landscape";
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                return "landscape";
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                return "portrait";
            default:
                return "unknown:";
        }
    }

    /**
     * Tries Settings.System with the ANDROID_ID key first and asks Settings.Secure only when that
     * result is empty. Errors as well as Exceptions are swallowed, so a null context gives "". If
     * both lookups return null, null is returned.
     */
    public static String androidId(Context context) {
        String android_id = "";
        try {
            android_id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        } catch (Error error) {

        }

        try {
            if (TextUtils.isEmpty(android_id)) {
                android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {

        } catch (Error error) {

        }

        return android_id;
    }

    public static String getLocalMac(Context context) {
        String macaddress = "";
        try {
            // A null context or a missing service is caught below and leaves "". Whatever
            // getMacAddress returns is passed through unchanged.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                macaddress = wifiInfo.getMacAddress();
            }
        } catch (Exception e) {

        } catch (Error error) {

        }

        return macaddress;
    }

    // Accepts entries named "cpu" followed only by digits.
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            if (path.startsWith("cpu")) {
                // The scan starts after the "cpu" prefix. "cpu0" and "cpu12" pass, while "cpufreq"
                // and "cpuidle" fail. Bare "cpu" also passes, because the loop never runs.
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Counts the cpuN entries under /sys/devices/system/cpu/. On API 10 and below it answers 1
     * without looking. listFiles returns null when the directory can't be read, and the resulting
     * NullPointerException also maps to 1. A readable directory with no matches gives 0, not 1.
     */
    public static int getNumberOfCPUCores() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }
        int cores;
        try {
            cores = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
        } catch (SecurityException e) {
            cores = 1;
        } catch (NullPointerException e) {
            cores = 1;
        }
        return cores;
    }

    /**
     * Opens a MediaDrm for the UUID built from mostSigBits and leastSigBits, reads its
     * deviceUniqueId bytes, and returns their SHA-256 digest as 64 uppercase hex characters. Any
     * failure, including a scheme the device does not support, is logged and gives "".
     */
    public static String getDrmId(){
        String sRet = "";
        UUID WIDEVINE_UUID = new UUID(mostSigBits, leastSigBits);
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] widevineId = mediaDrm.getPropertyByteArray("deviceUniqueId");//MediaDrm.PROPERTY_DEVICE_UNIQUE_ID

            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(widevineId);
            byte[] digest = md.digest();
            sRet = bytesToHex(digest);

        }catch (Exception e){
            CommLogUtils.i(Q1Tag.Q1_DEVICE, "getDrmId error: " + e.toString());
        }finally {
            if (mediaDrm != null) {
                // MediaDrm.close exists only from API 28 (P); older releases free the session with
                // release.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mediaDrm.close();
                } else {
                    mediaDrm.release();
                }
            }
        }

        return sRet;
    }

    /**
     * The two 64-bit halves given to the UUID constructor in getDrmId, most significant first.
     */
    private static final Long mostSigBits = -1301668207276963122L;
    private static final Long leastSigBits = -6645017420763422227L;
    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
    /**
     * Each byte becomes two characters, high nibble first. 0x3F gives "3F". The byte -1 gives "FF"
     * because the & 0xFF mask drops the sign extension before the shift.
     */
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * 设备是否已 ROOT，见 RootHelper.mobileRoot
     */
    public static boolean isDeviceRooted() {
        // Unlike the wrappers below, this does not check for a null context before calling
        // RootHelper.
        return com.q1.common.util.device.root.RootHelper.mobileRoot(Q1ContextWrapper.getContext());
    }

    /**
     * 用 Q1ContextWrapper 的 context 取 androidId；没有 context 时返回 ""
     */
    public static String getAndroidID() {
        Context context = Q1ContextWrapper.getContext();
        return context == null ? "" : androidId(context);
    }

    /**
     * 用 Q1ContextWrapper 的 context 判断是否模拟器，见 isSimulator
     */
    public static boolean isEmulator() {
        Context context = Q1ContextWrapper.getContext();
        // Short-circuits: with no context it answers false without running either check.
        return context != null && isSimulator(context);
    }

    /**
     * 设备型号，去掉空白
     */
    public static String getModel() {
        String model = Build.MODEL;
        // \\s removes every whitespace character, so "AB 12 C" becomes "AB12C". A null MODEL gives
        // "".
        return model == null ? "" : model.replaceAll("\\s", "");
    }

    /**
     * 状态栏高度（px），从系统资源 status_bar_height 读取；没有 context 或取不到时为 0
     */
    public static int getStatusBarHeight() {
        Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            return 0;
        }
        // getIdentifier returns 0 when the resource is missing, hence the id > 0 test. This
        // overload takes no Activity and never touches the cached JSON used by
        // getStatusBarHeight(Activity).
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

}
