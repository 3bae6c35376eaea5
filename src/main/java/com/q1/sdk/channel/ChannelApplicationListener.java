/*
 * Forwards the host application's lifecycle events to the U8SDK singleton and lets most of them
 * through only in the app's main process. Create always runs the all-process hook first, then runs
 * the main-process hook only in the main process. Attach, configuration change and terminate are
 * dropped entirely in sub processes. The main-process test compares the package name with the name
 * of the running process whose pid matches this one, and treats any exception as the main process.
 */
package com.q1.sdk.channel;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.q1.sdk.plugin.base.IApplicationListener;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;

/**
 * 渠道应用侧的初始化实现。
 * 目的：通知对应渠道的应用侧回调。
 */
public class ChannelApplicationListener implements IApplicationListener {

    @Override
    public void onProxyCreate(Application application) {
        SDKLogUtils.i("[ChannelApplicationListener] onProxyCreate");
        U8SDK.getInstance().onAppCreateAll(application);
        // onAppCreateAll has already run in every process; only onAppCreate is held to the main
        // process, so a sub process does not initialize the SDK a second time.
        if (isMainProcess(application)) {
            U8SDK.getInstance().onAppCreate(application);
        } else {
            Log.d("U8SDK","application oncreate called in sub process. do not init again...");
        }
    }

    @Override
    public void onProxyAttachBaseContext(Application application, Context base) {
        SDKLogUtils.i("[ChannelApplicationListener] onProxyAttachBaseContext");
        if (isMainProcess(base)) {
            U8SDK.getInstance().onAppAttachBaseContext(application, base);
        }
    }

    @Override
    public void onProxyConfigurationChanged(Application application, Configuration newConfig) {
        SDKLogUtils.i("[ChannelApplicationListener] onProxyConfigurationChanged");
        if (isMainProcess(application)) {
            U8SDK.getInstance().onAppConfigurationChanged(application, newConfig);
        }
    }

    @Override
    public void onProxyTerminate(Application application) {
        SDKLogUtils.i("[ChannelApplicationListener] onProxyConfigurationChanged");
        if (isMainProcess(application)) {
            U8SDK.getInstance().onTerminate();
        }
    }

    /**
     * 判断程序运行端是否是主进程，出错时按主进程处理
     */
    private boolean isMainProcess(Context context) {
        // Any exception makes this return true, so an error never stops the main-process calls
        // from running. The cost is that a sub process may then run them as well.
        try {
            String packageName = context.getPackageName();
            String currentProcessName = getCurrentProcessName(context);
            return packageName.equals(currentProcessName);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 获取当前进程名称（主进程名与 packageName 相同），找不到时返回空串
     */
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The loop does not break, so if several entries shared the pid the last one would win. A
        // null list from getRunningAppProcesses throws here, and isMainProcess catches that and
        // treats it as the main process.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }
}
