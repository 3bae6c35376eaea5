/*
 * Hooks the SDK into the host Application. On creation it keeps WebView data separate per process,
 * sets up screen-size scaling, and reports the install time, last update time and time since
 * install. Configuration changes are posted to a LiveDataBus channel and then reported. Attach and
 * terminate are only logged and reported.
 */
package com.q1.sdk.callback;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.helper.AutoSizeHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.core.InitCoreReportHelper;
import com.q1.sdk.plugin.base.IApplicationListener;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.TimeUtils;

import java.util.Locale;

public class CoreApplicationListener implements IApplicationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    //获取游戏 Application onCreate
    @Override
    public void onProxyCreate(Application app) {
        //按进程名设置WebView数据目录后缀
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above, WebView needs a distinct data directory in each process that
            // uses it, so the process name serves as the suffix. setDataDirectorySuffix throws if
            // WebView was already used in this process, so a failure is logged and startup goes
            // on.
            String processName = Application.getProcessName();
            try {
                WebView.setDataDirectorySuffix(processName);
            } catch (Exception e) {
                SDKLogUtils.i("WebView.setDataDirectorySuffix() exception msg: " + e.getMessage());
            }
        }
        //初始化计算分辨率的工具类
        AutoSizeHelper.sharedInstance().initAutoSizeConfig(CacheFactory.obtainRepository(ContextRepository.class).getApplication());


        SDKLogUtils.i("[CoreApplicationListener] onProxyCreate");

        //app安装参数和时间
        PackageInfo packageInfo = AppUtils.getCurPackageInfo(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext());
        // Both times are formatted with the same pattern; the raw firstInstallTime is kept for the
        // interval.
        String installTime = TimeUtils.convertTime(packageInfo.firstInstallTime, "yyyy-MM-dd HH:mm:ss");
        String lastUpdateTime = TimeUtils.convertTime(packageInfo.lastUpdateTime, "yyyy-MM-dd HH:mm:ss");
        long activate_time = System.currentTimeMillis();
        // interval is the number of milliseconds since first install. For 90500 the log shows
        // iTime 90.5, the seconds value formatted to two decimals in Locale.US so the decimal
        // point is a dot that the float parser accepts.
        long interval = activate_time - packageInfo.firstInstallTime;
        SDKLogUtils.i("installTime = " + installTime + " lastUpdateTime = " + lastUpdateTime + " activate_time = " + activate_time + " iTime = " + ParseUtils.stringToFloat(String.format(Locale.US, "%.2f", interval / 1000f), 0f) + " intervalTime = " + interval);
        InitCoreReportHelper.sharedInstance().reportOnAppInstall(installTime, lastUpdateTime, TimeUtils.convertTime(activate_time, "yyyy-MM-dd HH:mm:ss"), interval);


        //记录Application初始化耗时
        long end = System.currentTimeMillis();
        // delta starts at activate_time, not at method entry, so it covers only the install report
        // and not the WebView and auto-size setup above.
        long delta = end - activate_time;
        //记录回调onApplicationCreate需要上传的耗时
        InitCoreReportHelper.sharedInstance().setApplicationCostTotal(delta);
        InitCoreReportHelper.sharedInstance().reportOnAppCreate(app);
    }

    //获取游戏 BaseContext onAttachBaseContext(Context base)
    @Override
    public void onProxyAttachBaseContext(Application app, Context base) {
        SDKLogUtils.i("[CoreApplicationListener] onProxyAttachBaseContext");
        InitCoreReportHelper.sharedInstance().reportOnAppAttachBaseContext();
    }

    //获取游戏 Application onConfigurationChanged(Configuration newConfig)
    @Override
    public void onProxyConfigurationChanged(Application app, Configuration newConfig) {
        // Observers on the bus receive the new configuration before it is logged and reported.
        LiveDataBus.get().with(BusForeverConstant.User.onConfigurationChanged).setValue(newConfig);
        SDKLogUtils.i("[CoreApplicationListener] onProxyConfigurationChanged screenHeightDp=" + newConfig.screenHeightDp + " densityDpi=" + newConfig.densityDpi + " screenWidthDp=" + newConfig.screenWidthDp + " locale=" + newConfig.locale.toString());
        // densityDpi is turned into a String by concatenation; the locale comes from the
        // Configuration's primary locale field.
        InitCoreReportHelper.sharedInstance().reportOnConfigurationChanged(newConfig.locale.toString(), newConfig.screenWidthDp, newConfig.screenHeightDp, newConfig.densityDpi + "");
    }

    //获取游戏 Application onTerminate()
    @Override
    public void onProxyTerminate(Application app) {
        SDKLogUtils.i("[CoreApplicationListener] onProxyTerminate");
        InitCoreReportHelper.sharedInstance().reportOnAppTerminate();
    }
}
