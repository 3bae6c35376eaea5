/*
 * Static helpers for device and app facts: SDK version, OS release and model, package and app
 * name, version code and name, a coarse last known location, an installed-app check via intent
 * resolution, and the caller's method name. PackageInfo and ApplicationInfo are fetched once and
 * cached in static fields. The package name and the install check use contexts held by
 * ContextRepository, obtained through CacheFactory.
 */
package com.q1.sdk.common.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Description: 获取应用版本信息工具类
 */
public class AppUtils {

    /**
     * Cached by getCurPackageInfo; null until a lookup succeeds, so a failed lookup is retried
     * next time.
     */
    private static PackageInfo sPackageInfo;

    private static ApplicationInfo sApplicationInfo;

    /**
     * Returns a fixed string compiled into the class, not the host app's version.
     */
    public static String getVersion() {
        return "3.23.1.2509";
    }

    public static String getRelease(){
        return Build.VERSION.RELEASE;
    }
    public static String getModel(){
        return Build.MODEL;
    }
    public static String getPackName(){
        // Returns "" when the repository holds no application context yet.
        if(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext()!=null){
            return CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext().getPackageName();
        }
        return "";
    }
    /** 获取应用程序名称 */
    public static String getApplicationName(Application application) {
        Context context = application.getApplicationContext();
        String name = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            // Any failure leaves name as "", which the encoding step below turns into "".
            name = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The label is URL-encoded as UTF-8, so spaces become "+" and non-ASCII characters
            // become %XX sequences.
            return URLEncoder.encode(name,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            return name;
        }
    }

    public static synchronized int getVersionCode(Application application) {
        try {
            PackageInfo packageInfo = getCurPackageInfo(application);
            // If getCurPackageInfo returns null, this dereference throws, and the catch below
            // turns that into the fallback value.
            return packageInfo.versionCode;
        } catch (Exception pnne) {
            pnne.printStackTrace();
        }
        return 0;
    }

    public static synchronized String getVersionName(Application application) {
        try {
            PackageInfo packageInfo = getCurPackageInfo(application);
            return packageInfo.versionName;
        } catch (Exception pnne) {
            pnne.printStackTrace();
        }
        return "";
    }


    public static String location(Application application) {
        // "0,0" is returned whenever no provider, no last fix, or any exception or Error occurs.
        String location = "0,0";

        Criteria criteria = new Criteria();
        //设置为粗略精度
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        // getBestProvider can return null when no enabled provider fits, and a permission denial
        // can throw. Both end in the catch blocks and keep the default.
        try {
            LocationManager locationManager = (LocationManager) application.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

            String provider = locationManager.getBestProvider(criteria, true);

            Location loc = locationManager.getLastKnownLocation(provider);

            if (loc != null) {
                // Locale.US forces '.' as the decimal separator whatever the device locale. Four
                // decimals, so a latitude of 31.23456 is formatted as "31.2346".
                DecimalFormat df = new DecimalFormat("#####0.0000", DecimalFormatSymbols.getInstance(Locale.US));
                location = df.format(loc.getLatitude()) + "," + df.format(loc.getLongitude());
            }
        } catch (Exception e) {

        } catch (Error e) {

        }
        Q1LogUtils.d(Q1Tag.Q1_UTILS,"get phone info for location:" + location);
        return location;
    }

    /**
     * Caches the first successful lookup. A NameNotFoundException leaves the cache null and
     * returns null.
     */
    public static PackageInfo getCurPackageInfo(Context context) {
        if(sPackageInfo == null){
            try {
                PackageManager packageManager = context.getApplicationContext().getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(
                        context.getPackageName(), 0);
                sPackageInfo = packageInfo;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return sPackageInfo;
    }

    /**
     * GET_META_DATA is requested so the cached ApplicationInfo carries the manifest metaData
     * bundle.
     */
    public static ApplicationInfo getCurApplicationInfo(Context context) {
        if(sApplicationInfo == null){
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                sApplicationInfo = applicationInfo;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return sApplicationInfo;
    }


    /**
     * check alipay installed
     */
    public static boolean isAlipayInstalled() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("alipays://platformapi/startApp"));
        intent.setAction(Intent.ACTION_VIEW);
        // True when some activity on the device resolves a VIEW intent for this URI scheme. It
        // uses the current Activity from ContextRepository.
        if (intent.resolveActivity(CacheFactory.obtainRepository(ContextRepository.class).getActivity().getPackageManager()) == null) {
            return false;
        } else {
            return true;
        }
    }

    public static String  getCurrentMethodName() {
        StackTraceElement[] stes = new Throwable().getStackTrace();
        if (stes.length >= 2) {
            // Index 0 is this method itself, so index 1 is the method that called it.
            return stes[1].getMethodName();
        }
        return "UnknownCaller";
    }
}
