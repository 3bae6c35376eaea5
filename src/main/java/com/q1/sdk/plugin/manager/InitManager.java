/*
 * Collects IInit implementations and runs them as a group: registerPlugin appends them to a shared
 * list, and init calls each plugin's init with the same Context in registration order. Register
 * before calling init, because plugins added afterwards are not initialised by an earlier call.
 */
package com.q1.sdk.plugin.manager;

import android.content.Context;

import com.q1.sdk.plugin.interf.IInit;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @desc 初始化管理类
 */
public class InitManager implements IInit {

    private List<IInit> initPlugins = new ArrayList<>();
    private static volatile InitManager sInstance;

    public static InitManager getInstance() {
        if (sInstance == null) {
            synchronized (InitManager.class) {
                if (sInstance == null) {
                    sInstance = new InitManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册插件
     * @param initList
     */
    public void registerPlugin(IInit... initList) {
        SDKLogUtils.i("[InitManager] registerPlugin.");

        if(initList == null || initList.length <= 0){
            SDKLogUtils.i("[InitManager] registerPlugin initList == null.");
            return;
        }

        // Duplicates are kept, so a plugin passed twice is initialised twice.
        initPlugins.addAll(Arrays.asList(initList));
    }

    @Override
    public void init(Context context) {
        SDKLogUtils.i("[InitManager] init .");

        if(initPlugins == null || initPlugins.size() <= 0){
            SDKLogUtils.i("[InitManager] init initPlugins == null || < 0");
            return;
        }

        // An exception from one plugin's init stops the loop, leaving the plugins after it
        // uninitialised.
        for (IInit iInit : initPlugins){
            SDKLogUtils.i("[InitManager] init iInit = " + iInit.getClass().getCanonicalName());
            iInit.init(context);
        }

    }
}
