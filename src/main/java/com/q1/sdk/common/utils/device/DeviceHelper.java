/*
 * Static helpers that read device, screen, battery and package facts and return most of them as
 * strings for display or reporting. CPU, memory, screen and Xposed values come from JSONObjects
 * that helper classes build on first use; each object is cached in a static field and shared by
 * every getter of its group. PackageInfo, ApplicationInfo and the first-install time are cached
 * the same way after their first successful lookup. Most getters log failures and return an empty
 * string instead of throwing.
 */
package com.q1.sdk.common.utils.device;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import com.q1.common.util.StringUtil;
import com.q1.common.util.device.cpu.CpuHelper;
import com.q1.common.util.device.memory.MemoryHelper;
import com.q1.sdk.common.utils.device.screen.ScreenHelper;
import com.q1.common.util.device.xposed.XposedHookHelper;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * title:常用设备相关工具类
 */
public class DeviceHelper {
    /**
     * Tag for every Log call in this class.
     */
    private static String TAG = "DeviceHelper";
    /**
     * Filled by the first CPU getter and never cleared, so all later CPU reads come from that one
     * snapshot.
     */
    private static JSONObject jsonObjectCpu;
    /**
     * Shared by the four storage getters; like the other caches, it holds the values as they were
     * at the first call, including the "available" figures.
     */
    private static JSONObject jsonObjectMemory;
    /**
     * Built from whichever Activity reaches a screen getter first; later calls with other
     * activities reuse those values.
     */
    private static JSONObject jsonObjectMobScreen;
    private static JSONObject jsonObjectXposed;
    /**
     * An empty string means "not computed yet"; getPackageFirstInstallTime fills it and then
     * returns it directly.
     */
    private static String firstInstall = "";
    private static double batteryCapacity = 0;
    /**
     * Both caches stay null when their lookup fails, so the next call tries the PackageManager
     * again.
     */
    private static PackageInfo sPackageInfo;
    private static ApplicationInfo sApplicationInfo;


    /**
     * LAYOUT_STABLE, LAYOUT_HIDE_NAVIGATION and LAYOUT_FULLSCREEN lay content out behind the bars,
     * FULLSCREEN and HIDE_NAVIGATION hide them, and IMMERSIVE keeps them hidden after a plain
     * touch, so only an edge swipe shows them again.
     */
    public static void hideNavigationBar(Activity activity) {
        //隐藏状态栏和导航栏
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏显示菜单
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }


    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // cpu信息

    // 获取 cpu类型，如armeabi
    public static String getCpuAbi() {
        // The cache fill is inside the try here, so an exception from CpuHelper is caught and
        // becomes "".
        try {
            if (jsonObjectCpu == null)
                jsonObjectCpu = CpuHelper.mobGetCpuInfo();

            // getString throws JSONException when the key is absent, and the catch turns that into
            // "".
            String cpuAbi = jsonObjectCpu.getString("cpuAbi");
            Log.e(TAG, "get cpuAbi:"+cpuAbi);
            return cpuAbi;
        } catch (Exception e) {
            Log.e(TAG, "get cpuAbi exception" + e.getMessage());
            return "";
        }
    }

    //获取 cpu核心数
    public static String getCpuCores() {
        // Unlike getCpuAbi, this fill is outside the try, so an exception thrown by CpuHelper
        // reaches the caller.
        if (jsonObjectCpu == null)
            jsonObjectCpu = CpuHelper.mobGetCpuInfo();

        try {
            String cpuCores = jsonObjectCpu.getString("cpuCores");
            Log.e(TAG, "get cpuCores:"+cpuCores);
            return cpuCores;
        } catch (Exception e) {
            Log.e(TAG, "get cpuCores exception" + e.getMessage());
            return "";
        }
    }


    /**
     * A null application returns "" before the shared memory cache is touched.
     */
    public static String getSdCardMemoryTotal(Application application) {
        if(application == null){
            return "";
        }

        // If MemoryHelper returns null, the getString below throws a NullPointerException, which
        // is caught; the cache stays null and the next call retries.
        if (jsonObjectMemory == null)
            jsonObjectMemory = MemoryHelper.getMemoryInfo(application);
        try {
            String sdCardTotal = jsonObjectMemory.getString("sdCardMemoryTotal");
            Log.e(TAG, "get sdCardMemoryTotal:"+sdCardTotal);
            // The suffix is appended to whatever string is stored, so "64" becomes "64GB".
            return sdCardTotal + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get sdCardMemoryTotal exception" + e.getMessage());
            return "";
        }
    }


    /**
     * Same flow as getSdCardMemoryTotal, but reads the "sdCardMemoryAvailable" key.
     */
    public static String getSdCardMemoryAvailable(Application application) {
        if(application == null){
            return "";
        }

        if (jsonObjectMemory == null)
            jsonObjectMemory = MemoryHelper.getMemoryInfo(application);
        try {
            String sdCardAvailable = jsonObjectMemory.getString("sdCardMemoryAvailable");
            Log.e(TAG, "get sdCardMemoryAvailable:"+sdCardAvailable);
            return sdCardAvailable + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get sdCardMemoryAvailable exception" + e.getMessage());
            return "";
        }
    }


    /**
     * Same flow as the SD card getters, but reads "romMemoryTotal".
     */
    public static String getRomMemoryTotal(Application application) {
        if(application == null){
            return "";
        }

        if (jsonObjectMemory == null)
            jsonObjectMemory = MemoryHelper.getMemoryInfo(application);
        try {
            String romTotal = jsonObjectMemory.getString("romMemoryTotal");
            Log.e(TAG, "get romMemoryTotal:"+romTotal);
            return romTotal + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get romMemoryTotal exception" + e.getMessage());
            return "";
        }
    }


    /**
     * Reads "romMemoryAvailable" from the same cache, so it does not change after the first memory
     * call.
     */
    public static String getRomMemoryAvailable(Application application) {
        if(application == null){
            return "";
        }

        if (jsonObjectMemory == null)
            jsonObjectMemory = MemoryHelper.getMemoryInfo(application);
        try {
            String romAvailable = jsonObjectMemory.getString("romMemoryAvailable");
            Log.e(TAG, "get romMemoryAvailable:"+romAvailable);
            return romAvailable + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get romMemoryAvailable exception" + e.getMessage());
            return "";
        }
    }

    /**
     * app首次安装时间
     */
    public static String getPackageFirstInstallTime(Application application) {
        if(application == null){
            return "";
        }

        // Once a non-empty date has been formatted, it is returned without another lookup.
        if (!TextUtils.isEmpty(firstInstall))
            return firstInstall;

        PackageInfo packageInfo = getCurPackageInfo(application);
        // When the package lookup fails, firstInstall stays "" and is returned, so a later call
        // can try again.
        if (packageInfo != null)
            firstInstall = StringUtil.timeStampDate(packageInfo.firstInstallTime);

        return firstInstall;
    }


    /**
     * app最后安装时间
     */
    public static String getPackageLaseInstallTime(Application application) {
        if(application == null){
            return "";
        }

        // The string is formatted on every call, but the PackageInfo is the cached one, so
        // lastUpdateTime reflects the first lookup made in this process.
        PackageInfo packageInfo = getCurPackageInfo(application);
        if (packageInfo != null)
            return StringUtil.timeStampDate(packageInfo.lastUpdateTime);
        return "";
    }


    /**
     * 获取电池电量
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getProperty(Application application) {
        // BatteryManager.getIntProperty exists only from API 21. @TargetApi adds no runtime check,
        // so callers must be on Lollipop or later.
        if(application == null){
            return "";
        }

        BatteryManager batteryManager = (BatteryManager) application.getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage, so 57 comes back as
        // "57".
        int remainLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return "" + remainLevel;
    }


    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // screen信息


    public static String getDensityDpi(Activity activity) {
        // The window is taken from the same activity, and the first one passed fixes the cached
        // screen values.
        if(activity == null){
            return "";
        }

        if (jsonObjectMobScreen == null)
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity, activity.getWindow());
        try {
            String densityDpi = jsonObjectMobScreen.getString("densityDpi");
            Log.e(TAG, "get densityDpi:"+densityDpi);
            return densityDpi;
        } catch (Exception e) {
            Log.e(TAG, "get densityDpi exception" + e.getMessage());
            return "";
        }
    }


    public static String getScreenOrientation(Application application) {
        if(application == null){
            return "";
        }

        // Orientation is read live on every call rather than cached, so it follows rotation; any
        // value other than portrait or landscape gives "unknown".
        if (application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return "portrait";
        } else if (application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "landscape";
        } else {
            return "unknown";
        }
    }


    public static String getScreenResolution(Activity activity) {
        if(activity == null){
            return "";
        }

        if (jsonObjectMobScreen == null)
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity, activity.getWindow());
        try {
            String width = jsonObjectMobScreen.getString("width");
            String height = jsonObjectMobScreen.getString("height");
            Log.e(TAG, "get height*width:"+height+"*"+width);
            // Height comes first, so a 1080-wide, 2340-high screen gives "2340*1080".
            return height + "*" + width;
        } catch (Exception e) {
            Log.e(TAG, "get height*width exception" + e.getMessage());
            return "";
        }
    }


    public static String getStatusBarHeight(Activity activity) {
        if(activity == null){
            return "";
        }

        if (jsonObjectMobScreen == null)
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity, activity.getWindow());
        try {
            // The key stored by ScreenHelper is "getStatusBarHeight", and the value is returned
            // as-is with no unit added.
            String getStatusBarHeight = jsonObjectMobScreen.getString("getStatusBarHeight");
            Log.e(TAG, "get getStatusBarHeight:"+getStatusBarHeight);
            return getStatusBarHeight;
        } catch (Exception e) {
            Log.e(TAG, "get getStatusBarHeight exception" + e.getMessage());
            return "";
        }
    }


    public static String getNavigationBarHeight(Activity activity) {
        if(activity == null){
            return "";
        }

        if (jsonObjectMobScreen == null)
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity, activity.getWindow());
        try {
            // Reads the cached screen object under the key "getNavigationBarHeight", so the value
            // fixed on the first screen call is returned.
            String getNavigationBarHeight = jsonObjectMobScreen.getString("getNavigationBarHeight");
            Log.e(TAG, "get getNavigationBarHeight:"+getNavigationBarHeight);
            return getNavigationBarHeight;
        } catch (Exception e) {
            Log.e(TAG, "get getNavigationBarHeight exception" + e.getMessage());
            return "";
        }
    }




    public static String getDefaultUserAgent(Activity activity) {
        String ua = null;
        try {
            // The method is static, so the receiver passed to invoke is ignored. If the lookup or
            // call throws, the system property is used instead.
            Method method = WebSettings.class.getDeclaredMethod("getDefaultUserAgent", Context.class);

            if (method != null)
                ua = (String) method.invoke(WebSettings.class, activity);
            // The system property is used only when the WebView call returned null or threw. An empty
            // result from either source also yields "unknown".
            if (ua == null)
                ua = System.getProperty("http.agent");
        } catch (Exception e) {
            Log.e(TAG, "get userAgent exception" + e.getMessage());
            ua = System.getProperty("http.agent");
        }
        return TextUtils.isEmpty(ua) ? "unknown" : ua;
    }




    public static String getBatteryCapacity(Context context) {
        double batteryCapacity = 0;

        try {
            // PowerProfile is an internal Android class reached by reflection; its constructor
            // takes a Context and loads the device power profile.
            Object powerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(context);

            // getBatteryCapacity returns a Double, which is unboxed here; any reflection failure
            // leaves the value at 0.
            batteryCapacity = (Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getBatteryCapacity").invoke(powerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Joining a double with a string keeps the decimal part, so 4000 becomes "4000.0mAh" and a
        // failure gives "0.0mAh".
        return batteryCapacity + "mAh";
    }


    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // Application信息


    /**
     * 是否注入了Xposed
     */
    public static String getXposedApp(Application application) {
        // The Xposed check runs once and its JSONObject is cached like the others; a null
        // application skips it.
        if(application == null){
            return "";
        }

        if (jsonObjectXposed == null)
            jsonObjectXposed = XposedHookHelper.checkXposedInjet(application);
        try {
            // The "xposedApp" value is returned as stored by XposedHookHelper.
            String xposedApp = jsonObjectXposed.getString("xposedApp");
            Log.e(TAG, "get xposedApp:"+xposedApp);
            return xposedApp;
        } catch (Exception e) {
            Log.e(TAG, "get getStatusBarHeight exception" + e.getMessage());
            return "";
        }
    }




    /**
     * title:获取PackageInfo
     *
     * @param context 当前上下文
     * @return PackageInfo
     */
    public static PackageInfo getCurPackageInfo(Context context) {
        // Returns the first successful lookup for the rest of the process, whatever context is
        // passed later.
        if (sPackageInfo != null) {
            return sPackageInfo;
        }

        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            // Flag 0 requests no optional sections such as activities or permissions.
            sPackageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException the stack trace is printed and null is returned.
            e.printStackTrace();
        }

        return sPackageInfo;
    }


    /**
     * 获取程序ApplicationInfo
     */
    public static ApplicationInfo getCurApplicationInfo(Context context) {
        if(sApplicationInfo != null){
            return sApplicationInfo;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_META_DATA fills ApplicationInfo.metaData with the manifest's meta-data entries;
            // without it that bundle would be null.
            sApplicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return  sApplicationInfo;
    }
}
