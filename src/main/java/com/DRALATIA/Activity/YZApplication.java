/*
 * Application entry point that passes the attach, configuration-change, create and terminate
 * events first to the superclass, then to Q1PlatformSDK, then to overridable onProxy hooks. On
 * create it may start advertiser reporting, depending on manifest meta-data. It then starts the
 * ad-channel PluginManager and gets an IYZApplication delegate from PluginFactory, using
 * SimpleApplication when the factory returns none. The delegate is created once and shared by the
 * create and terminate hooks. A static field exposes the running Application once onCreate has
 * run.
 */
package com.DRALATIA.Activity;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.norriria.usrcck.plugin.PluginManager;
import com.q1.common.util.MetaUtils;
import com.q1.sdk.Advertiser;
import com.q1.sdk.Q1PlatformSDK;
import com.quicksdk.QuickSdkApplication;

public class YZApplication extends QuickSdkApplication {

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static YZApplication instance;
    private void InitSimpleApplication() {
        // Builds the delegate at most once: it loads plugin info, calls initPlugin(0), and
        // substitutes SimpleApplication if that returns null. m_yzApplication is therefore
        // non-null when this returns normally.
        if (m_yzApplication == null) {
            PluginFactory.getInstance().loadPluginInfo(this);
            m_yzApplication = (IYZApplication) PluginFactory.getInstance().initPlugin(0);
            if (m_yzApplication == null) {
                m_yzApplication = new SimpleApplication();
            }
        }
    }

    /**
     * Read only after InitSimpleApplication has run, because both hooks that use it call that
     * method first.
     */
    private IYZApplication m_yzApplication = null;

    public static YZApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Order is superclass first, then the SDK hook, then onProxyAttachBaseContext, where
        // MultiDex is installed.
        super.attachBaseContext(base);
        // 供 SDK 调用
        Q1PlatformSDK.onAppAttachBaseContext(this, base);
        onProxyAttachBaseContext(base);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 供 SDK 调用
        Q1PlatformSDK.onAppConfigurationChanged(this, newConfig);
        onProxyConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK and proxy hooks run, so code they trigger can already reach
        // getInstance.
        instance = this;

        // 供 SDK 调用
        Q1PlatformSDK.onAppCreate(this);
        onProxyCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Q1PlatformSDK.onTerminate(this);// 供 SDK 调用
        onProxyTerminate();
    }
    public void onProxyAttachBaseContext(Context base){
        MultiDex.install(this);
    }
    /**
     * Empty in this class; the SDK call in onConfigurationChanged is the only extra work on a
     * configuration change.
     */
    public void onProxyConfigurationChanged(Configuration newConfig){

    }
    public void onProxyCreate() {
        MetaUtils.init(this);
        int IsCreateInit = MetaUtils.getInt("IsCreateInit");
        Log.d("YZTag", "IsCreateInit=    " + IsCreateInit);
        // Advertiser init runs only when IsCreateInit equals 1 and Q1_GAME_PRIVACY is anything
        // other than 1. For example, IsCreateInit=1 with Q1_GAME_PRIVACY=0 runs it, while
        // Q1_GAME_PRIVACY=1 skips it.
        if (MetaUtils.getInt("Q1_GAME_PRIVACY") != 1 && IsCreateInit == 1) {
            // Both Exception and Error are swallowed, so a failure here, including a class that
            // cannot be loaded, does not stop the rest of onProxyCreate.
            try {
                Advertiser.getInstance().init(this);
                Log.d("YZTag", "ReportDataHelper.init 1");
                Log.d("YZTag", "ReportDataHelper.init  success");
            } catch (Exception e) {
            } catch (Error e) {
            }
        }
        // 广告渠道插件（assets/bst_params.json 选定渠道）
        PluginManager.getInstance().init(this);
        // The delegate is prepared after the plugin manager has started, and then receives this
        // Application in its own create hook.
        InitSimpleApplication();
        m_yzApplication.onProxyCreate(this);
        Log.d("YZTag", "YZApplication onProxyCreate");
    }

    public void onProxyTerminate() {
        // InitSimpleApplication does nothing once the delegate exists, and still builds one if
        // onProxyCreate never got that far, so the call below always has a delegate.
        InitSimpleApplication();
        m_yzApplication.onProxyTerminate(this);
    }

    void onReportDataHelper() {
        try {
            Log.d("LWTag", "onReportDataHelper !");
            String sensors_url = Utils.getMetaValue(this, "Q1_SENSORS_URL", 0);
            if (sensors_url == null || sensors_url.isEmpty()) {
                Log.d("LWTag", "Q1_SENSORS_URL is null or empty");
                return;
            }
            String thinking_url = Utils.getMetaValue(this, "Q1_THINKING_URL", 0);
            if (thinking_url == null || thinking_url.isEmpty()) {
                Log.d("LWTag", "Q1_THINKING_URL is null or empty");
                return;
            }
        } catch (Exception e) {
            Log.e("LWTag", "reflect ReportDataHelper init failed !", e);
        }
    }

}
