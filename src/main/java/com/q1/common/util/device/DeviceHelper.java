/*
 * Gathers device, app, screen, battery and hook-detection facts and returns each one as a String.
 * CPU, memory, screen and Xposed values come from a JSONObject fetched from CpuHelper,
 * MemoryHelper, ScreenHelper or XposedHookHelper and kept in a static field. Once a fetch returns
 * non-null, every later call reads that first snapshot, so later changes on the device are not
 * picked up. Orientation, battery level, system memory and last update time are read live on each
 * call. Most methods return "" for a null argument or a failed lookup and log the failure instead
 * of throwing.
 */
package com.q1.common.util.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.q1.common.util.StringUtil;
import com.q1.common.util.device.cpu.CpuHelper;
import com.q1.common.util.device.memory.MemoryHelper;
import com.q1.common.util.screen.ScreenHelper;
import com.q1.common.util.device.xposed.XposedHookHelper;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 功能描述：设备信息
 */

public class DeviceHelper {

    private static String TAG = "DeviceHelper";
    /**
     * CPU snapshot shared by getCpuAbi and getCpuCores; it stays null until CpuHelper returns a
     * non-null object, and after that it is never replaced.
     */
    private static JSONObject jsonObjectCpu;

    /**
     * 获取设备的CPU架构
     *
     * @return
     */
    public static String getCpuAbi() {
        try {
            // If CpuHelper returns null, the getString below throws NullPointerException inside
            // the try, the method returns "", and the next call fetches again.
            if (null == jsonObjectCpu) {
                jsonObjectCpu = CpuHelper.mobGetCpuInfo();
            }
            // A missing key makes getString throw JSONException, which the catch turns into "".
            String cpuAbi = jsonObjectCpu.getString("cpuAbi");
            Log.e(TAG, "get cpuAbi:" + cpuAbi);
            return cpuAbi;
        } catch (Exception e) {
            Log.e(TAG, "get cpuAbi exception" + e.getMessage());
        }
        return "";
    }

    /**
     * 获取设备的CPU核数
     *
     * @return
     */
    public static String getCpuCores() {
        // This fetch sits outside the try, so an exception thrown by CpuHelper reaches the caller,
        // unlike in getCpuAbi.
        if (null == jsonObjectCpu) {
            jsonObjectCpu = CpuHelper.mobGetCpuInfo();
        }
        try {
            String cpuCores = jsonObjectCpu.getString("cpuCores");
            Log.e(TAG, "get cpuCores:" + cpuCores);
            return cpuCores;
        } catch (Exception e) {
            Log.e(TAG, "get cpuCores exception" + e.getMessage());
        }
        return "";
    }

    /**
     * Memory snapshot shared by the four SD card and ROM methods; it is built from whichever
     * Activity calls first and reused for every later Activity.
     */
    private static JSONObject jsonObjectMemory;

    /**
     * SDcard的总大小 GB为单位
     *
     * @return
     */
    public static String getSdCardMemoryTotal(Activity activity) {
        if (activity == null) {
            return "";
        }
        // The first of the four memory methods to run performs this fetch, and it passes its own
        // Activity to MemoryHelper.
        if (null == jsonObjectMemory) {
            jsonObjectMemory = MemoryHelper.getMemoryInfo(activity);
        }
        try {
            //得到sd卡内存的总质量
            String sdCardMemoryTotal = jsonObjectMemory.getString("sdCardMemoryTotal");
            Log.e(TAG, "get sdCardMemoryTotal:" + sdCardMemoryTotal);
            // The stored value gets only the unit text appended, with no conversion: a stored "64"
            // returns "64GB".
            return sdCardMemoryTotal + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get sdCardMemoryTotal exception" + e.getMessage());
        }
        return "";
    }

    /**
     * SDcard的可用大小 GB为单位
     *
     * @return
     */
    public static String getSdCardMemoryAvailable(Activity activity) {
        if (activity == null) {
            return "";
        }
        if (null == jsonObjectMemory) {
            jsonObjectMemory = MemoryHelper.getMemoryInfo(activity);
        }
        try {
            String sdCardMemoryAvailable = jsonObjectMemory.getString("sdCardMemoryAvailable");
            Log.e(TAG, "get sdCardMemoryAvailable:" + sdCardMemoryAvailable);
            return sdCardMemoryAvailable + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get sdCardMemoryAvailable exception" + e.getMessage());
        }
        return "";
    }

    /**
     * 获得可用的总内存空间 GB为单位
     *
     * @param activity
     * @return
     */
    public static String getRomMemoryTotal(Activity activity) {
        if (activity == null) {
            return "";
        }
        if (null == jsonObjectMemory) {
            jsonObjectMemory = MemoryHelper.getMemoryInfo(activity);
        }
        try {
            String romMemoryTotal = jsonObjectMemory.getString("romMemoryTotal");
            Log.e(TAG, "get romMemoryTotal:" + romMemoryTotal);
            return romMemoryTotal + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get romMemoryTotal exception" + e.getMessage());
        }
        return "";
    }

    /**
     * 获得可用的  空间 GB为单位
     *
     * @param activity
     * @return
     */
    public static String getRomMemoryAvailable(Activity activity) {
        if (activity == null) {
            return "";
        }
        if (null == jsonObjectMemory) {
            jsonObjectMemory = MemoryHelper.getMemoryInfo(activity);
        }
        try {
            String romMemoryAvailable = jsonObjectMemory.getString("romMemoryAvailable");
            Log.e(TAG, "get romMemoryAvailable:" + romMemoryAvailable);
            return romMemoryAvailable + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get romMemoryAvailable exception" + e.getMessage());
        }
        return "";

    }

    /**
     * Cached first-install text; "" means not yet read, so a failed lookup leaves it empty and the
     * next call tries again.
     */
    private static String firstInstall = "";

    /**
     * App的首次安装时间  时间戳
     *
     * @param activity
     * @return
     */
    public static String getPackageFirstInstallTime(Activity activity) {
        if (activity == null) {
            return "";
        }
        // A filled cache is returned without querying PackageManager again.
        if (!TextUtils.isEmpty(firstInstall)) {
            return firstInstall;
        }
        try {
            PackageManager pm = activity.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            // firstInstallTime is in milliseconds since the epoch; its StringUtil.timeStampDate
            // text is what gets cached and returned.
            firstInstall = StringUtil.timeStampDate(firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // After NameNotFoundException this is still "", because a filled cache would have returned
        // earlier.
        return firstInstall;
    }

    /**
     * App的最后安装时间  时间戳
     *
     * @param activity
     * @return
     */
    public static String getPackageLaseInstallTime(Activity activity) {
        if (activity == null) {
            return "";
        }
        // Not cached, so an app update between calls shows up in the next result.
        try {
            PackageManager pm = activity.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
            long lastUpdateTime = packageInfo.lastUpdateTime;
            return StringUtil.timeStampDate(lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取设备电池剩余电量
     *
     * @return 剩余电量（0~100）
     */
    public static String getProperty(Activity activity) {
        if (activity == null) {
            return "";
        }
        // BATTERY_PROPERTY_CAPACITY：获取电池剩余电量
        int batteryPower = 0;
        BatteryManager manager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
        // getIntProperty exists from API 21; on older systems the method returns "0".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            batteryPower = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        // The int is concatenated directly, so 57 percent returns "57" with no percent sign.
        return batteryPower + "";
    }


    /**
     * Screen snapshot shared by the density, resolution, status bar and navigation bar methods,
     * taken from the first Activity and its window; later changes such as rotation are not picked
     * up.
     */
    private static JSONObject jsonObjectMobScreen;

    /**
     * 获取屏幕的像素密度
     *
     * @param activity
     * @return
     */
    public static String getDensityDpi(Activity activity) {
        if (activity == null) {
            return "";
        }
        // Whichever of the four screen methods runs first decides which Activity and Window
        // ScreenHelper reads.
        if (jsonObjectMobScreen == null) {
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity, activity.getWindow());
        }
        try {
            String densityDpi = jsonObjectMobScreen.getString("densityDpi");
            Log.e(TAG, "get densityDpi:" + densityDpi);
            return densityDpi;
        } catch (Exception e) {
            Log.e(TAG, "get densityDpi exception" + e.getMessage());
        }
        return "";
    }

    /**
     * 获取屏幕的方向
     *
     * @param context
     * @return
     */
    public static String getScreenOrientation(Activity context) {
        if (context == null) {
            return "";
        }
        // Read from the current Configuration on every call; any value other than portrait or
        // landscape, such as ORIENTATION_UNDEFINED, gives "unknown:".
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return "portrait";
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "landscape";
        } else {
            return "unknown:";
        }
    }

    /**
     * 获取屏幕的分辨率
     *
     * @param activity
     * @return
     */
    public static String getScreenResolution(Activity activity) {
        if (activity == null) {
            return "";
        }
        if (jsonObjectMobScreen == null) {
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity, activity.getWindow());
        }
        try {
            //过去屏幕的宽度
            String width = jsonObjectMobScreen.getString("width");
            //获取屏幕的高度
            String height = jsonObjectMobScreen.getString("height");
            Log.e(TAG, "get height*width:" + height + "*" + width);
            // Height comes first: width "1080" and height "2340" return "2340*1080".
            return (height + "*" + width);
        } catch (Exception e) {
            Log.e(TAG, "get height*width exception" + e.getMessage());
        }
        return "";
    }

    /**
     * 获取屏幕状态栏的高度
     *
     * @param activity
     * @return
     */
    public static String getStatusBarHeight(Activity activity) {
        if (activity == null) {
            return "";
        }
        if (jsonObjectMobScreen == null) {
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity, activity.getWindow());
        }
        try {
            // The key is the literal "getStatusBarHeight", as getNavigationBarHeight is for the
            // navigation bar; a snapshot without that key yields "".
            String getStatusBarHeight = jsonObjectMobScreen.getString("getStatusBarHeight");
            Log.e(TAG, "get getStatusBarHeight:" + getStatusBarHeight);
            return getStatusBarHeight;
        } catch (Exception e) {
            Log.e(TAG, "get getStatusBarHeight exception" + e.getMessage());
        }
        return "";
    }

    /**
     * 获取屏幕虚拟导航的高度
     *
     * @param activity
     * @return
     */
    public static String getNavigationBarHeight(Activity activity) {
        if (activity == null) {
            return "";
        }
        if (jsonObjectMobScreen == null) {
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity, activity.getWindow());
        }
        try {
            String getNavigationBarHeight = jsonObjectMobScreen.getString("getNavigationBarHeight");
            Log.e(TAG, "get getNavigationBarHeight:" + getNavigationBarHeight);
            return getNavigationBarHeight;
        } catch (Exception e) {
            Log.e(TAG, "get getNavigationBarHeight exception" + e.getMessage());
        }
        return "";
    }


    /**
     * 获取UA
     *
     * @param activity 当前Activity的实例
     * @return 返回UA
     */
    public static String getDefaultUserAgent(Activity activity) {
        String userAgent = null;
        try {
            // If WebSettings has no getDefaultUserAgent(Context), NoSuchMethodException jumps to
            // the catch and skips the http.agent fallback, so the result is "unknown".
            Method declaredMethod = WebSettings.class.getDeclaredMethod("getDefaultUserAgent", new Class[]{Context.class});
            if (declaredMethod != null) {
                // The method is static, so the receiver passed to invoke is ignored and only the
                // activity argument matters.
                userAgent = (String) declaredMethod.invoke(WebSettings.class, new Object[]{activity});
            }
            if (userAgent == null) {
                // The JVM's http.agent system property is used only when the reflective call
                // returned null.
                userAgent = System.getProperty("http.agent");
            }
        } catch (Exception e) {

        }
        // Both null and an empty string become "unknown", so this method never returns "".
        return TextUtils.isEmpty(userAgent) ? "unknown" : userAgent;

    }


    private static double batteryCapacity = 0;


    //获取电池容量
    public static String getBatteryCapacity(Context context) {
        double batteryCapacity = 0;
        try {
            if (batteryCapacity > 0) {
                return batteryCapacity + "mAh";
            }
            // PowerProfile is a hidden framework class loaded by name, and its getBatteryCapacity
            // result is read as a Double. Any failure leaves 0 and returns "0.0mAh"; a capacity of
            // 4000 returns "4000.0mAh" because a double is concatenated.
            Class<?> mPowerProfile = Class.forName("com.android.internal.os.PowerProfile");
            Object mPowerProfileObj = mPowerProfile.getConstructor(Context.class).newInstance(context);
            batteryCapacity = (Double) mPowerProfile.getMethod("getBatteryCapacity").invoke(mPowerProfileObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batteryCapacity + "mAh";
    }

    /**
     * Xposed check result, computed once by XposedHookHelper.checkXposedInjet and reused; only its
     * "xposedApp" entry is returned.
     */
    private static JSONObject jsonObjectXposed;

    /**
     * 检测是否被Xposed hook
     *
     * @param activity
     * @return
     */
    public static String getXposedApp(Activity activity) {
        if (activity == null) {
            return "";
        }
        if (jsonObjectXposed == null) {
            jsonObjectXposed = XposedHookHelper.checkXposedInjet(activity);
        }
        try {
            String xposedApp = jsonObjectXposed.getString("xposedApp");
            Log.e(TAG, "get xposedApp:" + xposedApp);
            return xposedApp;
        } catch (Exception e) {
            Log.e(TAG, "get getStatusBarHeight exception" + e.getMessage());
        }
        return "";
    }


    /**
     * 系统内存，形如 "可用MB/总MB"，如 "1536/7680"；context 为空时返回 ""
     */
    public static String getRomMemoryInfo(Context context) {
        if (context == null) {
            return "";
        }
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // availMem and totalMem are in bytes; two integer divisions by 1024 truncate to whole
        // megabytes, so 1610612735 bytes gives 1535, not 1536.
        return info.availMem / 1024 / 1024 + "/" + info.totalMem / 1024 / 1024;
    }

    /**
     * 同 getPackageFirstInstallTime(Activity)，用任意 context 读取，不缓存
     */
    public static String getPackageFirstInstallTime(Context context) {
        // Reads PackageManager from the given context and leaves the firstInstall field untouched;
        // passing an Activity selects the Activity overload instead, because it is the more
        // specific type.
        if (context == null) {
            return "";
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return StringUtil.timeStampDate(packageInfo.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 同 getPackageLaseInstallTime(Activity)，用任意 context 读取
     */
    public static String getPackageLaseInstallTime(Context context) {
        // Unlike the Activity version, the PackageManager comes straight from the given context
        // rather than from its application context.
        if (context == null) {
            return "";
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return StringUtil.timeStampDate(packageInfo.lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
