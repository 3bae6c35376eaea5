/*
 * Gathers device and environment facts for the SDK: identifiers (IMEI, Android ID, OAID), brand,
 * form factor, RAM, disk, language, time zone, carrier, battery and screen size. Most methods take
 * an Application or reach the application context through CacheFactory's ContextRepository.
 * Methods that call PatchProxy first let a hot patch supply the result, returning it unchanged
 * when isSupported is true. Identifier reads are gated: getImei checks the phone-state permission
 * and getAndroidId checks privacy consent, and each returns an empty string when blocked. One
 * TelephonyManager is built lazily and shared by getImei and getCarrier, and carrier lookups are
 * throttled to once per hour through static fields.
 */
package com.q1.sdk.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Build;
import android.os.LocaleList;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.adapter.MdidAdapter;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.InitUseCase;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.Q1Sdk;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DeviceUtils {

    /**
     * Throttle window for getCarrier: 60 * 60 * 1000 = 3,600,000 ms, one hour.
     */
    private static final long CARRIER_CACHE_DURATION = 60 * 60 * 1000;
    /**
     * Passed into every PatchProxy.proxy call in this class so that a loaded patch can take over
     * the matching method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once on first use; volatile so the double-checked locking in getTelephonyManager
     * hands other threads a fully built reference.
     */
    private static volatile TelephonyManager sTelephonyManager;
    /**
     * SIM operator name saved by getCarrier and returned during the throttle window; it is written
     * only when the operator code is not in the carrier map.
     */
    private static String sSimOperatorName;

    /**
     * Wall-clock time of the last real carrier lookup; 0 means none has happened yet, which lets
     * the first call through.
     */
    private static long lastCarrierTime = 0;

    /**
     * Holds static helpers only and is not meant to be instantiated.
     */
    private DeviceUtils() {

    }

    /**
     * The outer null check skips the lock once the manager exists; the inner check stops two
     * threads that both saw null from each fetching the system service.
     */
    public static TelephonyManager getTelephonyManager() {
        // Hot-patch hook: when a patch handles this method, its result is returned and the body
        // below is skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2320, new Class[0], TelephonyManager.class);
        if (patchProxyResult.isSupported) {
            return (TelephonyManager) patchProxyResult.result;
        }
        if (sTelephonyManager == null) {
            synchronized (DeviceUtils.class) {
                if (sTelephonyManager == null) {
                    ContextRepository contextRepository = CacheFactory.obtainRepository(ContextRepository.class);
                    Context applicationContext = contextRepository.getApplicationContext();
                    sTelephonyManager = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
                    Q1LogUtils.d(Q1Tag.Q1_DEVICE, "getTelephonyManager 调用了");
                }
            }
        }
        return sTelephonyManager;
    }

    /**在Android设备上，IMEI（International Mobile Station Equipment Identity）是唯一标识手机的标识符。
     *它用于标识设备作为GSM和UMTS等移动通信网络的终端设备。
     * IMEI通常由15位数字组成，其中前14位代表制造商和产品（IMEI前缀），而最后一位是校验码。
     * 这个IMEI号是全局唯一的，并且可以用于检测、跟踪和管理手机硬件。*/
    public static String getImei() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2321, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Stays empty on missing permission and on any Exception or Error thrown during the read,
        // because the catch below swallows both.
        String deviceId = "";
        try {
            PermissionUseCase permissionUseCase = CacheFactory.obtainUseCase(PermissionUseCase.class);
            // Without READ_PHONE_STATE, getDeviceId throws a SecurityException, so the method
            // returns early with the empty string.
            if (!permissionUseCase.hasPhoneStatePermission()) {
                Q1LogUtils.w(Q1Tag.Q1_OTHER, "not permission:READ_PHONE_STATE");
                return deviceId;
            }

            Q1LogUtils.d(Q1Tag.Q1_DEVICE, "start get deviceId:");
            ContextRepository contextRepository = CacheFactory.obtainRepository(ContextRepository.class);
            Context applicationContext = contextRepository.getApplicationContext();
            //getDeviceId()：在大多数设备上，可以用于获取设备的IMEI号。
            //注意，获取IMEI需要READ_PHONE_STATE权限。
            deviceId = getTelephonyManager().getDeviceId();
        } catch (Exception | Error e) {
        }
        return deviceId;
    }

    /**
     * Requests the OAID asynchronously through MdidAdapter; the value arrives in the updater's
     * OnIdsAvalid, which forwards it to callback.onSuccess with an empty second argument. Only the
     * return code 1008616 triggers extra handling here; for other codes, or when an exception is
     * caught, the callback is invoked only if the updater fires.
     */
    public static void getOaidAsyc(InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 2322, new Class[]{InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ContextRepository contextRepository = CacheFactory.obtainRepository(ContextRepository.class);
        Context applicationContext = contextRepository.getApplicationContext();
        try {
            MdidAdapter.AppIdsUpdater updater = new MdidAdapter.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String oaid, String vaid, String aaid) {
                    Q1LogUtils.d(Q1Tag.Q1_DEVICE, "get oaid succeed, oaid = [" + oaid + "]");
                    callback.onSuccess(oaid, "");
                }
            };
            // getDeviceIds returns an error code synchronously, while the ids themselves come
            // later through the updater.
            int errCode = new MdidAdapter(updater).getDeviceIds(applicationContext);
            if (errCode == 1008616) {
                // Showing a toast touches the UI, so the follow-up work is posted to the MAIN pool
                // instead of running on the calling thread.
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        if (!Q1Sdk.sharedInstance().isChannelSDK()) {
                            ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_THIRD_CALLBACK_01);
                            ContextRepository contextRepository = CacheFactory.obtainRepository(ContextRepository.class);

                            Q1ToastUtils.showTipsAndReport(contextRepository.getActivity(), toastCode);
                            InitUseCase initUseCase = CacheFactory.obtainUseCase(InitUseCase.class);
                            initUseCase.reportInitError(toastCode.errorCode, toastCode.errorMsg);

                            // This return limits the warning log below to the channel-SDK case.
                            return;
                        }
                        Q1LogUtils.w(Q1Tag.Q1_DEVICE, "证书未初始化或证书无效");
                    }
                });

            }
        } catch (Exception | Error e) {
            // Failures are only logged here; no error is passed to the callback.
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "Cannot get oaid," + e.toString());
        }
    }

    /**
     * ANDROID_ID应该是一个64位的数字（用16进制表示，则为16个字符）组成的唯一标识符
     */
    public static String getAndroidId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2323, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The Android ID is withheld while shouldAgreePrivacyPolicy is true, meaning consent is
        // still needed.
        PrivacyRepository privacyRepository = CacheFactory.obtainRepository(PrivacyRepository.class);
        boolean needAgreePrivacy = privacyRepository.shouldAgreePrivacyPolicy();

        if (needAgreePrivacy) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "Privacy not agreed,get phone info for AndroidId is null");
            return "";
        }

        String androidId = "";
        ContextRepository contextRepository = CacheFactory.obtainRepository(ContextRepository.class);
        Context applicationContext = contextRepository.getApplicationContext();
        try {
            // First attempt goes through Settings.System; if it throws, the failure is logged and
            // androidId stays empty, so the Secure lookup below still runs.
            androidId = Settings.System.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception | Error e) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "Cannot get androidId," + e.toString());
        }
        try {
            // The Settings.Secure read runs only when the first attempt gave null or an empty
            // string.
            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception | Error e) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "Cannot get Secure androidId," + e.toString());
        }
        return androidId;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Uses the screen-size bucket of screenLayout: LARGE or XLARGE counts as Tablet, while SMALL,
     * NORMAL or UNDEFINED counts as Phone.
     */
    public static String getDeviceType(Application context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2324, new Class[]{Application.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        boolean isTablet = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        return isTablet ? "Tablet" : "Phone";
    }

    /**
     * Returns available and total RAM in GB as "avail/total". For example, availMem 2,147,483,648
     * bytes and totalMem 6,442,450,944 bytes become 2.0 and 6.0 before FormatUtils.formatNumber
     * formats them.
     */
    public static String getRam(Application context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2325, new Class[]{Application.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long total = memoryInfo.totalMem; // 设备总的内存，返回字节单位
        long left = memoryInfo.availMem; // 剩余可用内存，返回字节单位，显示时换算为GB
        double totalRam = total / 1024.0 / 1024.0 / 1024.0;
        double availRam = left / 1024.0 / 1024.0 / 1024.0;
        totalRam = FormatUtils.formatNumber(totalRam);
        availRam = FormatUtils.formatNumber(availRam);
        return availRam + "/" + totalRam;
    }

    /**
     * Returns usable and total space in GB for the first non-removable storage volume. It returns
     * "0" when no such path is found, the path does not exist, or the API level is below
     * JELLY_BEAN_MR2.
     */
    public static String getDisk(Application context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2326, new Class[]{Application.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String path = getStoragePath(context, false);
        if (TextUtils.isEmpty(path)) {
            return "0";
        }
        File filePath = new File(path);
        if (!filePath.exists()) {
            return "0";
        }
        StatFs statFs = new StatFs(filePath.getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The long getters keep the byte product from overflowing, since block count times
            // block size exceeds the int range on any volume above 2 GB.
            long totalSize = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
            long usableSize = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
            double totalSizeGB = totalSize / 1024.0 / 1024.0 / 1024.0;
            double usableSizeGB = usableSize / 1024.0 / 1024.0 / 1024.0;
            totalSizeGB = FormatUtils.formatNumber(totalSizeGB);
            usableSizeGB = FormatUtils.formatNumber(usableSizeGB);
            return usableSizeGB + "/" + totalSizeGB;
        } else {
            return "0";
        }
    }

    /**
     * 内存卡对应在Linux系统的挂载位置，其作用是将新的设备文件映射到已经存在的目录上
     */
    private static String getStoragePath(Context mContext, boolean is_removeable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mContext, new Byte(is_removeable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2327, new Class[]{Context.class, Boolean.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Walks StorageManager's getVolumeList by reflection and returns the path of the first
        // volume whose isRemovable equals is_removeable. It returns null if none matches or if any
        // reflective step throws.
        StorageManager mStorageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
        Class<?> storageVolumeClazz;
        try {
            storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
            Method getPath;
            // From API R the path comes from getDirectory, which returns a File, instead of
            // getPath, which returns a String; the loop below branches on the same check to
            // convert it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                getPath = storageVolumeClazz.getMethod("getPath");
            } else {
                getPath = storageVolumeClazz.getMethod("getDirectory");
            }
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(mStorageManager);
            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    path = (String) getPath.invoke(storageVolumeElement);
                } else {
                    path = ((File) getPath.invoke(storageVolumeElement)).getAbsolutePath();
                }
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                // getDisk passes false, so it receives the first non-removable volume in list
                // order.
                if (is_removeable == removable) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes the first entry of the default LocaleList from API N, otherwise the default Locale,
     * and returns only the language code, such as "zh" or "en".
     */
    public static String getSystemLanguage() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2328, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String language;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = LocaleList.getDefault().get(0).getLanguage();
        } else {
            language = Locale.getDefault().getLanguage();
        }
        return language;
    }

    /**
     * Gives the whole-hour UTC offset for the current instant, with daylight saving included. The
     * int cast truncates toward zero, so +5:30 (19,800,000 ms) yields 5 and -3:30 yields -3.
     */
    public static int getZoneOffset() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2329, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        TimeZone tz = TimeZone.getDefault();
        return (int) (tz.getOffset(new Date().getTime()) / 1000f / 60f / 60f);
    }


    /**
     * Returns the Chinese name mapped from the SIM operator code when that code is listed,
     * otherwise the SIM operator name, else an empty string. Within an hour of the previous lookup
     * it skips the telephony query and returns sSimOperatorName, or "未知" when that is empty.
     */
    public static String getCarrier(Application application) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 2330, new Class[]{Application.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        long currentMillis = System.currentTimeMillis();
        if (lastCarrierTime > 0 && (currentMillis - lastCarrierTime) <= CARRIER_CACHE_DURATION) {
            Q1LogUtils.w(Q1Tag.Q1_UTILS, " 当前时间 - 上一次获取的时间 < 1小时，不能获取网络运营商信息");
            return TextUtils.isEmpty(sSimOperatorName) ? "未知" : sSimOperatorName;
        }
        // The timestamp is recorded before the lookup, so a failed or empty lookup still starts
        // the one-hour window.
        lastCarrierTime = currentMillis;

        String carrier = "";
        // Keys are the MCC+MNC strings returned by getSimOperator; the map is rebuilt on every
        // call that passes the throttle.
        Map<String, String> carrierMap = new HashMap<String, String>() {{
            put("46000", "中国移动");
            put("46002", "中国移动");
            put("46007", "中国移动");
            put("46008", "中国移动");
            put("46001", "中国联通");
            put("46006", "中国联通");
            put("46009", "中国联通");
            put("46003", "中国电信");
            put("46005", "中国电信");
            put("46011", "中国电信");
            put("46004", "中国卫通");
            put("46020", "中国铁通");
        }};
        try {
            TelephonyManager telephonyManager = getTelephonyManager();
            String operator = telephonyManager.getSimOperator();
            if (!TextUtils.isEmpty(operator) && carrierMap.containsKey(operator)) {
                carrier = carrierMap.get(operator);
            } else {
                // Only this branch updates the saved name, so a lookup that hits the map leaves
                // the value the throttled path returns unchanged.
                sSimOperatorName = telephonyManager.getSimOperatorName();
                if (!TextUtils.isEmpty(sSimOperatorName)) {
                    carrier = sSimOperatorName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return carrier;
    }

    /**
     * Returns battery charge as a percentage from BATTERY_PROPERTY_CAPACITY, read from the system
     * BatteryManager.
     */
    public static long getBatteryLevel(Application context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2331, new Class[]{Application.class}, Long.TYPE);
        if (patchProxyResult.isSupported) {
            return (long) patchProxyResult.result;
        }
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * Returns "height*width" in pixels, so a 1080 by 2400 portrait screen gives "2400*1080". From
     * JELLY_BEAN_MR1, getRealSize includes system decorations such as the navigation bar, while
     * the older paths report the app-usable area.
     */
    public static String getScreenResolution(Application context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2332, new Class[]{Application.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenRotation = display.getRotation();

        Point size = new Point();
        int screenWidth, screenHeight;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }

        return screenHeight + "*" + screenWidth;
    }
}
