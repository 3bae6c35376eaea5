/*
 * Keeps one process-wide ReportManager that forwards custom events to the IReport plugin
 * registered last; until one is registered, report only logs a warning with the event name.
 */
package com.q1.sdk.plugin.manager;

import com.q1.sdk.plugin.interf.IReport;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.util.Map;

/**
 * desc: 自定义事件上报管理类，把事件交给注册的上报插件
 */
public class ReportManager {

    /**
     * volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile ReportManager sInstance;
    /**
     * 只保存一个上报插件，后注册的替换先注册的。为 null 时上报不做任何事。
     */
    private IReport reportPlugin;

    public static ReportManager getInstance() {
        if (sInstance == null) {
            synchronized (ReportManager.class) {
                if (sInstance == null) {
                    sInstance = new ReportManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册上报插件
     */
    public void registerPlugin(IReport reportPlugin) {
        // Passing null unregisters the plugin, after which report only logs.
        this.reportPlugin = reportPlugin;
    }

    /**
     * 上报自定义事件
     *
     * @param eventName 事件名称
     * @param kv        事件参数
     */
    public void report(String eventName, Map<String, Object> kv) {
        if (reportPlugin == null) {
            SDKLogUtils.w("[ReportManager] report() no report plugin, eventName = " + eventName);
            return;
        }
        // eventName and kv go to the plugin unchanged; neither is checked for null here.
        reportPlugin.track(eventName, kv);
    }
}
