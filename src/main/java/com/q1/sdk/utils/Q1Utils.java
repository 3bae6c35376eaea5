/*
 * Static helpers used across the SDK for device facts, app metadata, permission prompt text,
 * number parsing and a few UI actions. Most methods fetch shared objects on demand from
 * CacheFactory repositories (application context, privacy state, game config, cached id) rather
 * than holding them, so those repositories must be filled before the methods that use them are
 * called. Two static fields carry state between calls: a lazily filled device model string, and a
 * marker that lets replaceOrientation undo its own switch away from landscape. The IP lookup also
 * stores its first result in shared preferences, so later calls return that stored value instead
 * of scanning interfaces again.
 */
package com.q1.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PayRechargeEntity;
import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.common.util.StringUtil;
import com.q1.sdk.common.utils.device.DeviceHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Util - 工具类
 */

public class Q1Utils {

    /**
     * Filled from Build.MODEL by the first getModel call; an empty value means it has not been
     * read yet.
     */
    private static String mModel="";
    /**
     * Holds either -1 or ORIENTATION_LANDSCAPE. It is set when replaceOrientation forces portrait
     * from landscape and reset to -1 once landscape is restored.
     */
    private static int originalIsLandScape = -1;

/**
     * 权限说明
     *
     * @param permType 权限类型
     * @return 权限实体类
     */
    public static PermissionEntity getPermissionByType(int permType) {

        // Maps each of the five CommConstants permission types to a manifest permission, a display
        // name and a usage description; any other type returns null, which getPermissionInfo turns
        // into empty text.
        PermissionEntity permissionEntity = null;
        switch (permType) {
            case CommConstants.PERMISSION_SDCARD:
                permissionEntity = new PermissionEntity(Manifest.permission.READ_EXTERNAL_STORAGE, "存储",
                        "提供写入、读取外部存储功能，实现应用对游戏资源文件的缓存与取用，保存玩家数据到本地，以便后续登录自动填充。");
                break;
            case CommConstants.PERMISSION_RECORD:
                permissionEntity = new PermissionEntity(Manifest.permission.RECORD_AUDIO, "录音", "提供音频录入体验游戏内[语音聊天]功能");
                break;
            case CommConstants.PERMISSION_READ_PHONE_STATE:
                permissionEntity = new PermissionEntity(Manifest.permission.READ_PHONE_STATE, "设备", "识别设备信息，为保证账号登录设备环境正常");
                break;
            case CommConstants.PERMISSION_CAMERA:
                permissionEntity = new PermissionEntity(Manifest.permission.CAMERA, "相机", "提供拍摄照片体验[图片上传]功能");
                break;
            case CommConstants.PERMISSION_NOTIFICATION:
                permissionEntity = new PermissionEntity(Manifest.permission.ACCESS_NOTIFICATION_POLICY, "通知", "支持游戏消息推送");
            default:
                break;

        }
        return permissionEntity;
    }

    /**
     * 防沉迷体系的idCard不为空的校验 * true ：id is empty
     */
    public static boolean checkIdIsNull() {

        // True when the cached id is null or empty, false otherwise.
        String idCard = CacheFactory.obtainRepository(AppRepository.class).getCheckId();
        if (TextUtils.isEmpty(idCard)) {
            return true;
        }
        return false;
    }

    /**
     * 是否安装支付宝
     */
    public static boolean supportAlipay(Activity activity) {
        // Each support method checks one fixed package name through packageInstalled.
        return packageInstalled(activity, "com.eg.android.AlipayGphone");
    }

    /**
     * 是否安装微信
     */
    public static boolean supportWechat(Activity activity) {
        return packageInstalled(activity, "com.tencent.mm");
    }

    /**
     * 是否安装百度地图
     */
    public static boolean supportBaidu(Activity activity) {
        return packageInstalled(activity, "com.baidu.BaiduMap");
    }

    /**
     * 是否安装高底地图
     */
    public static boolean supportGaode(Activity activity) {
        return packageInstalled(activity, "com.autonavi.minimap");
    }

    /**
     * 是否安装腾讯地图
     */
    public static boolean supportTencent(Activity activity) {
        return packageInstalled(activity, "com.tencent.map");
    }

    private static boolean packageInstalled(Activity activity, String name) {
        // The Activity argument is not consulted; the lookup uses the application context from
        // ContextRepository. getPackageInfo throws NameNotFoundException for an absent package,
        // and the catch turns that, like any other lookup failure, into false.
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        if (TextUtils.isEmpty(name)) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "packageInstalled prams packageName is null");
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(name, 0);
            return true;
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "packageInstalled Exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * 手机信息
     */
    public static String getModel() {

        Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for mModel:" + mModel);
        // The first call reads Build.MODEL into mModel; later calls return the cached string.
        if (TextUtils.isEmpty(mModel)) {
            mModel= Build.MODEL;
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for mModel for loc:" + mModel);
        }
        return mModel;
    }

    /**
     * 获取设备HOST IP
     *
     * @param ipObt true 获取IPv4地址 false 获取IPv6地址
     */
    public static String getIpAddress(boolean ipObt) {
        // Returns "" while the privacy policy still has to be agreed, so no interface is read
        // before consent; the lookup and caching happen in getHostAddress.
        if(CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy()){
            Q1LogUtils.w(Q1Tag.Q1_UTILS, "Privacy not agreed,get phone info for IpAddress is null");
            return "";
        }
        String ipAddress = "";
        ipAddress = getHostAddress(ipObt);
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for sp IpAddress:" + ipAddress);
        return ipAddress;
    }

    public static String getHostAddress(boolean ipObt) {
        if(CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy()){
            Q1LogUtils.w(Q1Tag.Q1_UTILS, "Privacy not agreed,get phone info for IpAddress is null");
            return "";
        }
        try {
            // A stored address is returned as is, whichever family ipObt asks for; the interface
            // scan below runs only while this key is empty.
            String ip = SpUtils.getString("q1_net_ip_adder");
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for sp IpAddress:" + ip);
            if (TextUtils.isEmpty(ip)) {
                // Walks every interface and each of its addresses in enumeration order, skips
                // loopback addresses, and returns the first one of the requested family after
                // storing it under the same key.
                for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {

                    for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                        //选择所有的非回环接口
                        if (!addr.isLoopbackAddress()) {
                            String sAddr = addr.getHostAddress();
                            // Textual IPv6 addresses contain colons and IPv4 ones never do, so the
                            // absence of ':' marks IPv4.
                            boolean isIPv4 = sAddr.indexOf(':') < 0;


                            if (ipObt) {
                                //IPv4 地址
                                if (isIPv4) {
                                    Q1LogUtils.d(Q1Tag.Q1_UTILS, "get loc IpAddress:" + sAddr);
                                    SpUtils.putString("q1_net_ip_adder", sAddr);
                                    return sAddr;
                                }
                            } else {
                                //IPv6 地址
                                if (!isIPv4) {
                                    // For example "fe80::1%wlan0" is cut at '%' and uppercased to
                                    // "FE80::1" before it is stored and returned.
                                    int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                    String upStr = delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                                    Q1LogUtils.d(Q1Tag.Q1_UTILS, "get loc 1IpAddress:" + upStr);
                                    SpUtils.putString("q1_net_ip_adder", upStr);
                                    return upStr;
                                }
                            }
                        }
                    }
                }
                // No matching non-loopback address: "" is returned and nothing is stored, so the
                // next call scans again.
                return "";
            } else {
                return ip;
            }
        } catch (Exception e) {
            // Errors as well as exceptions thrown during enumeration are logged and swallowed, and
            // the caller gets "".
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "get IpAddress Exception:" + e.getMessage());
        } catch (Error e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "get IpAddress Error:" + e.getMessage());
        }

        return "";
    }

    public static String getOs() {
        return "Android";
    }

    public static String getPid() {
        return CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
    }

    public static String getAppId() {
        return Q1MetaUtils.appId();
    }

    public static String getApplicationName(Application application) {

        Context context = application.getApplicationContext();
        String applicationName;
        try {
            PackageManager packageManager = context.getPackageManager();
            // The label is cast to String; if any step fails, such as the application info lookup,
            // the name becomes "".
            applicationName =
                    (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
        } catch (Exception e) {
            e.printStackTrace();
            applicationName = "";
        }
        try {
            // The name is URL-encoded as UTF-8, so "My Game" becomes "My+Game"; UTF-8 is always
            // supported, so the name is always encoded.
            applicationName = URLEncoder.encode(applicationName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // keep the unencoded name
        }
        return applicationName;
    }

    public static String getLogCachePatch() {
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        // getExternalCacheDir returns null when external storage is unavailable; File(null, child)
        // then uses the child alone, giving "log.cache" resolved against the working directory.
        File cacheDir = context.getExternalCacheDir();
        File logCacheDir = new File(cacheDir, "log.cache");
        return logCacheDir.getAbsolutePath();
    }

    /***
     * 从文件读取wlan0的Mac地址
     * @return
     */
    private static String getMacFromFile() {
        // This fallback is returned when the file cannot be read; otherwise the result is the
        // first line of the sysfs file, which is null if the file is empty.
        String macAddress = "02:00:00:00:00:00";
        try {
            macAddress = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address"))).readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /****
     * 遍历循环所有的网络接口，找到接口是 wlan0
     * @return
     */
    private static String getMacFromHardware() {
        try {
            Iterator interfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (interfaces.hasNext()) {
                NetworkInterface nif = (NetworkInterface) interfaces.next();
                // Only the interface named wlan0, matched case-insensitively, is considered, and
                // the first match returns.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // wlan0 exists but reports no hardware address: the result is "", which
                    // differs from the fallback returned when there is no wlan0 or enumeration
                    // fails.
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                int length = macBytes.length;
                for (int i = 0; i < length; ++i) {
                    byte b = macBytes[i];
                    // %02X prints a Byte as unsigned two-digit hex, so bytes {0x1A, -1} build
                    // "1A:FF:", and the trailing colon is removed below to give "1A:FF".
                    res1.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }


    /**
     * 字符串转换int
     */
    public static int stringTransitionInt(String data) {

        // Null or empty input gives -1, and so does any exception from parsing; other input goes
        // to ParseUtils.stringToInt with 0 as its second argument.
        if (TextUtils.isEmpty(data)) {
            return -1;
        }
        try {

            return ParseUtils.stringToInt(data, 0);
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, e.getMessage());
            return -1;
        }

    }

    /**
     * 字符串转换long
     */
    public static long stringTransitionLong(String data) {

        // Same rules as stringTransitionInt, using ParseUtils.stringToLong.
        if (TextUtils.isEmpty(data)) {
            return -1;
        }
        try {

            return ParseUtils.stringToLong(data, 0);
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, e.getMessage());
            return -1;
        }

    }

    /**
     * 旋转横竖屏
     *
     * @param activity
     */
    public static void replaceOrientation(Activity activity) {
        Configuration mConfiguration = activity.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Toggle: landscape forces portrait and is remembered; portrait after such a switch
        // restores landscape and clears the marker. Portrait without an earlier switch, or any
        // other orientation, is left unchanged.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            originalIsLandScape = Configuration.ORIENTATION_LANDSCAPE;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT && originalIsLandScape == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            originalIsLandScape = -1;
        }
    }

    /**
     * 二分查找法 返回范围内的下标 默认正序
     */
    public static int binarySearchPosition(List<Double> data, double key) {
        if (data == null) {
            return -1;
        }
        // Returns the interval index for key in an ascending list, meaning the last element not
        // greater than key, or -1 when key is below the first element or the list is empty. With
        // [1.0, 5.0, 10.0], key 7 gives middle 1 and 5 < 7 < 10, so 1; key 12 moves head to 2,
        // where middle == end and 12 > 10, so 2; key 0.5 drives end to -1, so -1.
        int head = 0;
        int end = data.size() - 1;
        while (head <= end) {
            int middle = (head + end) / 2;
            //判断区间 key 大于当前，小于下一个
            if (key == data.get(middle)) {
                return middle;
            } else if (middle + 1 <= end) {
                if (key > data.get(middle) && key < data.get(middle + 1)) {
                    return middle;
                }
            } else if (middle == end && key > data.get(middle)) {
                return middle;
            }

            // Both ifs would fire on equality, but equality has already returned above, so exactly
            // one bound moves per pass and the loop always shrinks.
            if (key >= data.get(middle)) {
                head = middle + 1;
            }
            if (key <= data.get(middle)) {
                end = middle - 1;
            }
        }
        return -1;
    }


    public static String getPackName() {
        // Returns "" when no application context has been registered yet.
        if (CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext() != null) {//包名
            return CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext().getPackageName();
        }
        return "";
    }


    /**
     * @param version 包含过滤os
     * @return
     */
    public static boolean isRefuseOsVersion(double version) {
        String systemProperty = null;
        systemProperty = Build.VERSION.RELEASE;
        // Keeps at most the first two characters of the release string and drops dots, so "8.1.0"
        // becomes "8." and then "8", while "13" stays "13". An exception from parsing returns
        // false.
        String versions = systemProperty.substring(0, Math.min(2, systemProperty.length())).replace(".", "");
        int osVersion;
        try {
            osVersion = ParseUtils.stringToInt(versions, 0);
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "isRefuseOsVersion 解析系统版本号类型错误, exception msg:" + e.getMessage());
            return false;
        }

        // The limit is truncated toward zero: with version 9.5 the limit is 9, so OS 10 gives
        // false and OS 8 or 9 gives true.
        if (osVersion > (int) version) {
            return false;
        }
        return true;
    }


    public static boolean isSdkShow(int[] sdkShow) {
        // Null gives false; otherwise true as soon as any element equals 1.
        if(sdkShow==null){
            return false;
        }
        for (int i = 0; i < sdkShow.length; i++) {
            if(sdkShow[i]==1){
                return true;
            }
        }
        return false;
    }

    /**
     * 获取首次安装的时间戳
     * @return
     */
    public static long getPackageFirstInstallTime(){
        PackageInfo packageInfo = DeviceHelper.getCurPackageInfo(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext());
        // Both times stay 0 when package info is unavailable, so 0 means unknown; only the first
        // install time is returned, and the last update time is only logged.
        long firstInstallTime = 0;
        long lastInstallTime = 0;
        if(null != packageInfo) {
            firstInstallTime = packageInfo.firstInstallTime;
            lastInstallTime = packageInfo.lastUpdateTime;
            Q1LogUtils.d(Q1Tag.Q1_UTILS,"first install time : "+ StringUtil.timeStampDate(firstInstallTime)+" last update time :"+ StringUtil.timeStampDate(lastInstallTime));
        }
        return firstInstallTime;
    }


    public static String getStrTime(String ms, String patten) {
        SimpleDateFormat sdf = new SimpleDateFormat(patten);
        // ms must be a decimal epoch-millisecond string, or Long.valueOf throws
        // NumberFormatException; the date is formatted with patten as a SimpleDateFormat pattern
        // in the default time zone and locale.
        long msl = Long.valueOf(ms);
        return sdf.format(new Date(msl));
    }


    /**
     * 充值分档二分查找法 返回范围内的下标 默认正序
     */
    public static int binaryRechargeSearch(  List<PayRechargeEntity.RulesBean> data, double key) {

        // Same interval search as binarySearchPosition, but on each rule's
        // getPayTotalDouble()/100, so totals must be ascending and data non-null. Totals 600 and
        // 3000 give thresholds 6.0 and 30.0: key 10 returns 0, key 50 returns 1, key 3 returns -1.
        int head = 0;
        int end = data.size() - 1;


        while (head <= end) {
            int middle = (head + end) / 2;
            //判断区间 key 大于当前，小于下一个
            if (key == data.get(middle).getPayTotalDouble()/100) {
                return middle;
            } else if (middle + 1 <= end) {
                if (key > data.get(middle).getPayTotalDouble()/100 && key < data.get(middle + 1).getPayTotalDouble()/100) {
                    return middle;
                }
            } else if (middle == end && key > data.get(middle).getPayTotalDouble()/100) {
                return middle;
            }

            // Uses strict comparisons where binarySearchPosition uses >= and <=; since equality
            // has already returned, both narrow the range the same way.
            if (key > data.get(middle).getPayTotalDouble()/100) {
                head = middle + 1;
            }
            if (key < data.get(middle).getPayTotalDouble()/100) {
                end = middle - 1;
            }
        }
        return -1;
    }

    /**
     * 获取应用版本号
     */
    public static String getAppVer() {
        // Returns the installed versionCode as a decimal string (42 becomes "42"), not the
        // versionName; the result is "" without an Application or package info.
        String versionName = "";
        Application mApplication = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        if (mApplication == null) {
            return versionName;
        }
        PackageInfo packageInfo = DeviceHelper.getCurPackageInfo(mApplication);
        String versionCode = "";
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode + "";
        }
        return versionCode;
    }

    /**
     * 获取应用版本名
     */
    public static String getAppVerName(Context mApplication) {
        // Returns the current package's versionName, or "" when the context is null or package
        // info is unavailable.
        String versionName = "";

        if (mApplication == null) {
            return versionName;
        }
        PackageInfo packageInfo = DeviceHelper.getCurPackageInfo(mApplication);
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    /**
     * 获取应用名称
     */
    public static String getAppName() {
        String mAppName = "";

        Application mApplication = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        if (mApplication == null) {
            return mAppName;
        }
        try {
            // The loaded label is joined with "" to make a String; any exception gives "".
            mAppName = DeviceHelper.getCurApplicationInfo(mApplication).loadLabel(mApplication.getPackageManager()) + "";
        } catch (Exception e) {
            e.printStackTrace();
            mAppName = "";
        }
        return mAppName;
    }

    private static List<String> getNoRefreshList() {
        // Fixed key names, built into a new mutable list on each call.
        List<String> noRefreshList = new ArrayList<>();
        noRefreshList.add("appName");
        noRefreshList.add("appVersion");
        noRefreshList.add("SDKVersion");
        noRefreshList.add("userPhoneName");
        noRefreshList.add("systemName");
        noRefreshList.add("systemVersion");
        noRefreshList.add("deviceModel");
        noRefreshList.add("packageName");
        noRefreshList.add("appid");
        noRefreshList.add("sdkType");
        noRefreshList.add("toutiao_id");
        noRefreshList.add("kuaishou_id");
        noRefreshList.add("kuaishou_name");
        noRefreshList.add("gdt_id");
        noRefreshList.add("gdt_secret");
        noRefreshList.add("baidu_id");
        noRefreshList.add("baidu_secret");
        noRefreshList.add("uc_id");
        noRefreshList.add("uc_name");
        noRefreshList.add("installtime");
        noRefreshList.add("cpuArchitecture");
        noRefreshList.add("cpuCore");
        noRefreshList.add("cpuUsage");
        noRefreshList.add("rom");
        noRefreshList.add("screenResolution");
        noRefreshList.add("gyroscopeMotion");
        noRefreshList.add("root");
        noRefreshList.add("xposedApp");
        noRefreshList.add("densityDpi");
        noRefreshList.add("statusBarHeight");
        noRefreshList.add("navigationBarHeight");
        noRefreshList.add("ua");
        return noRefreshList;
    }

    public static String getPermissionInfo(PermissionEntity permissionEntity, int permCode,String locInfo) {


        String permissionDesc = "";
        // A null entity gives "". For the five known codes, a non-empty locInfo replaces the
        // default text; otherwise the text is built from the entity's name and description, for
        // the camera entry "我们将使用相机权限，用以提供拍摄照片体验[图片上传]功能".
        if (permissionEntity != null) {
            if (permCode == CommConstants.PERMISSION_SDCARD && !TextUtils.isEmpty(locInfo)) {
                permissionDesc = locInfo;
            } else if (permCode == CommConstants.PERMISSION_RECORD && !TextUtils.isEmpty(locInfo)) {
                permissionDesc = locInfo;
            } else if (permCode == CommConstants.PERMISSION_READ_PHONE_STATE && !TextUtils.isEmpty(locInfo)) {
                permissionDesc = locInfo;
            } else if (permCode == CommConstants.PERMISSION_CAMERA && !TextUtils.isEmpty(locInfo)) {
                permissionDesc = locInfo;
            } else if (permCode == CommConstants.PERMISSION_NOTIFICATION && !TextUtils.isEmpty(locInfo)) {
                permissionDesc = locInfo;
            }else{
                permissionDesc = "我们将使用" + permissionEntity.getPermissionName() + "权限，用以" + permissionEntity.getPermissionDesc();
            }
            Q1LogUtils.d(Q1Tag.Q1_UTILS,"getPermissionInfo::"+permCode+",content:"+permissionDesc);
        }




        return permissionDesc;
    }

    /**
     * 首次上报信息
     * 用于区分首次上报信息和动态更新信息
     *
     * @return
     */
    public static List<String> getStartReportList() {
        // A new mutable list is built on each call, so callers may change it freely.
        List<String> startReportList = new ArrayList<>();
        startReportList.add("installtime");
        startReportList.add("isSimulator");
        startReportList.add("cpuArchitecture");
        startReportList.add("cpuCore");
        startReportList.add("cpuUsage");
        startReportList.add("ram");
        startReportList.add("freeRam");
        startReportList.add("appRam");
        startReportList.add("rom");
        startReportList.add("freeRom");
        startReportList.add("screenResolution");
        startReportList.add("screenOrientation");
        startReportList.add("gyroscopeMotion");
        startReportList.add("batteryLevel");
        startReportList.add("appUpdateDate");
        startReportList.add("root");
        startReportList.add("xposedApp");
        startReportList.add("screenOffTimeout");
        startReportList.add("densityDpi");
        startReportList.add("statusBarHeight");
        startReportList.add("navigationBarHeight");
        startReportList.add("ua");
        startReportList.add("model");
        startReportList.add("power");
        return startReportList;
    }

    /**
     * 获取状态栏高度
     *
     * @param context : Context
     * @return int
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no status_bar_height dimen, and the method
        // then returns -1.
        int result = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (result > 0) {
            return context.getResources().getDimensionPixelSize(result);
        }
        return -1;
    }


    /**
     * 判断字符串是否为纯数字的字符串，true：是 false:否
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // With matches(), "[0-9]*" accepts a whole string of ASCII digits and also the empty
        // string, so "" is true while "-1" and "1.5" are false; a null str makes matcher throw
        // NullPointerException.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }


    /**
     * 单位保留两位小数format
     */
    public static String formatDecimal(double answer) {
        // Rounds to two decimals in the default locale, so 3.14159 becomes "3.14", though some
        // locales print a comma instead of a point.
        return String.format("%.2f", answer);
    }

    /**
     * 获取手机品牌
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本号
     */
    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }


    /**
     * bitmap 转 byte[]
     * @param bm bitmap对象
     * @param size 最大值
     * @return
     */
    public static byte[] bmpToByteArray(final Bitmap bm,final int size ) {
        if (bm == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is tried first, and PNG ignores the quality value. While the bytes exceed size, the
        // bitmap is re-encoded as JPEG at quality 100, 90 and so on down to 20; the loop stops
        // before quality 10, so the result can still exceed size and can be either PNG or JPEG.
        bm.compress(Bitmap.CompressFormat.PNG, 100, output);
        int quality = 100;
        byte[] data = output.toByteArray();
        while (data.length >size ) {
            if (quality <= 10) {
                break;
            }
            output.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, quality, output); // Maxsize quality from 0 to 100
            quality -= 10;
            data = output.toByteArray();
        }
        return data;
    }


    /**
     * 打开默认浏览器
     * @param url http or https url
     */
    public static void openBrowser(Activity mActivity ,String url) {

        if(mActivity==null){
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "openBrowser activity is null");
            return;
        }
        if(TextUtils.isEmpty(url)){
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "openBrowser url is empty");
            return;
        }

        Uri emhUrl = Uri.parse(url);
        // If no app handles the view intent, startActivity throws ActivityNotFoundException, which
        // is not caught here; launching from an Activity needs no new-task flag.
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, emhUrl));

    }

}
