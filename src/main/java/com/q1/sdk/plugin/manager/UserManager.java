/*
 * Keeps registered IUser plugins and returns the one whose getPluginType equals the requested
 * type, using the same lookup as PayManager. With an empty list or no match it shows a
 * configuration toast and returns a new DefaultUser. That fallback is never added to the list, so
 * each failed lookup creates another.
 */
package com.q1.sdk.plugin.manager;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.plugin.impl.DefaultUser;
import com.q1.sdk.plugin.interf.IUser;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 用户管理类
 */
public class UserManager {

    private List<IUser> userPlugin = new ArrayList<>();

    private IUser uPlugin;
    private static volatile UserManager sInstance;
    private static long lastSwitchTime = 0;
    private static final int INTERNAL_TIME = 2000;
    private static long lastLoginTime = 0;

    public static UserManager getInstance() {
        if (sInstance == null) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    sInstance = new UserManager();
                }
            }
        }
        return sInstance;
    }

    public void registerPlugin(IUser iUser) {
        // No null check: a null iUser throws NullPointerException here from getClass before
        // anything is added.
        SDKLogUtils.i("[PluginManager] registerPlugin() iUser =" +iUser.getClass() );
        userPlugin.add(iUser);
    }

    public IUser getPlugin(int pluginType){
        if(userPlugin == null || userPlugin.size() <= 0){
            SDKLogUtils.i("[PluginManager] getPlugin() userPlugin < = 0");
            uPlugin = new DefaultUser();
            //当前没有插件接入
            ToastUtils.show("请确认是否配置正确 q1_plugin_config.xml 文件");
            return uPlugin;
        }

        // Each lookup serialises the whole plugin list to JSON with GsonUtils for this log line.
        SDKLogUtils.i("[PluginManager] getPlugin() userPlugin=" + GsonUtils.toJson(userPlugin));
        uPlugin = null;
        // First match wins, as in PayManager; later plugins with the same type are never returned.
        for (int i = 0; i < userPlugin.size(); i++){
            if(userPlugin.get(i).getPluginType() == pluginType){
                uPlugin = userPlugin.get(i);
                break;
            }
        }

        if(uPlugin == null){
            uPlugin = new DefaultUser();
            ToastUtils.show("请确认是否配置正确,检查插件的初始化注册是否正常");
        }

        return uPlugin;
    }

}
