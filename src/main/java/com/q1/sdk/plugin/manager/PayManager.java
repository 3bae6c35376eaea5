/*
 * Keeps registered IPay plugins and returns the one whose getPluginType equals the requested pay
 * type. With nothing registered or no match, getPlugin shows a configuration toast and returns a
 * new DefaultPay, so callers never receive null. The fallback is not stored in the list, so every
 * failed lookup builds another one.
 */
package com.q1.sdk.plugin.manager;

import com.q1.sdk.plugin.impl.DefaultPay;
import com.q1.sdk.plugin.interf.IPay;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 支付管理类
 */
public class PayManager {

    private List<IPay> payPlugin = new ArrayList<>();
    /**
     * Holds only the result of the latest getPlugin call and is overwritten each time.
     */
    private IPay pPlugin;
    private static volatile PayManager sInstance;

    public static PayManager getInstance() {
        if (sInstance == null) {
            synchronized (PayManager.class) {
                if (sInstance == null) {
                    sInstance = new PayManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册支付插件
     * @param iPay
     */
    public void registerPlugin(IPay iPay){
        if(iPay == null){
            SDKLogUtils.e("registerPlugin pay fail, iPay is null.");
            return;
        }

        SDKLogUtils.i("[PluginManager] registerPlugin() iUser =" +iPay.getClass() );
        payPlugin.add(iPay);
    }

    /**
     * 获取支付插件
     * @param payType
     * @return
     */
    public IPay getPlugin(int payType){

        if(payPlugin == null || payPlugin.size() <= 0){

            pPlugin = new DefaultPay();
            //当前没有插件接入
            ToastUtils.show("请确认是否配置正确 q1_plugin_config.xml 文件");
            return pPlugin;
        }

        pPlugin = null;
        // First match wins: with plugins of types 1, 2, 1 registered, asking for 1 returns the
        // first one.
        for (int i = 0; i < payPlugin.size(); i++){
            if(payPlugin.get(i).getPluginType() == payType){
                pPlugin = payPlugin.get(i);
                break;
            }
        }

        if(pPlugin == null){
            pPlugin = new DefaultPay();
            ToastUtils.show("请确认是否配置正确,检查插件的初始化注册是否正常");
        }
        return pPlugin;
    }
}
