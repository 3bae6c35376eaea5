/*
 * Wraps one ISDKProperties implementation and exposes each of its settings and extension hooks as
 * a same-named method that delegates to it. Every delegate goes through the private getPlugin,
 * which installs a DefaultProperties and shows a toast the first time it finds nothing registered.
 * registerPlugin should run before any read: it can still replace the default later, but values
 * already read came from the default.
 */
package com.q1.sdk.plugin.manager;

import android.app.Activity;
import android.util.Log;

import com.q1.sdk.entity.U8UserExtraData;
import com.q1.sdk.plugin.impl.DefaultProperties;
import com.q1.sdk.plugin.interf.ISDKProperties;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.common.util.ToastUtils;

import java.util.Map;

public class PropertiesManager {

    /**
     * Only one implementation is kept; a second registerPlugin call replaces the first.
     */
    private ISDKProperties ISDKProperties;
    private static volatile PropertiesManager sInstance;

    public static PropertiesManager getInstance() {
        if (sInstance == null) {
            synchronized (PropertiesManager.class) {
                if (sInstance == null) {
                    sInstance = new PropertiesManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册
     *
     * @param iProperties
     */
    public void registerPlugin(ISDKProperties iProperties) {
        // Null is ignored and leaves any earlier registration or installed default in place.
        if(iProperties == null){
            SDKLogUtils.e("registerPlugin fail, ISDKProperties is null.");
            return;
        }

        this.ISDKProperties = iProperties;
    }

    /**
     * 获取属性插件
     * @return
     */
    private ISDKProperties getPlugin(){
        if(ISDKProperties == null){
            // The default is stored, so the toast shows once; after that the default answers
            // silently until registerPlugin replaces it.
            ISDKProperties = new DefaultProperties();
            ToastUtils.show("请联系开发者确认*InitProvider是否正确加载？");
        }

        return ISDKProperties;
    }

    /**
     * Nothing is cached: each getter asks the current implementation, so a later registration
     * changes what later calls return.
     */
    public int getSubChannel(){
        return getPlugin().getSubChannel();
    }

    public int getCurrChannel(){
        return getPlugin().getCurrChannel();
    }

    public int getAppID(){
        return getPlugin().getAppID();
    }

    public String getAppKey(){
        return getPlugin().getAppKey();
    }

    public String getPayPrivateKey(){
        return getPlugin().getPayPrivateKey();
    }

    public boolean isSingleGame(){
        return getPlugin().isSingleGame();
    }

    public boolean isAuth(){
        return getPlugin().isAuth();
    }

    public boolean isGetOrder(){
        return getPlugin().isGetOrder();
    }

    public String getOrderURL(){
        return getPlugin().getOrderURL();
    }

    public String getAuthURL(){
        return getPlugin().getAuthURL();
    }

    public String getAnalyticsURL(){
        return getPlugin().getAnalyticsURL();
    }

    public String getPayCompleteURL(){
        return getPlugin().getPayCompleteURL();
    }

    public String getPayCheckURL(){
        return getPlugin().getPayCheckURL();
    }

    public String getU8ServerURL(){
        return getPlugin().getU8ServerURL();
    }

    public boolean isUseU8Analytics(){
        return getPlugin().isUseU8Analytics();
    }

    public boolean isSDKShowSplash(){
        return getPlugin().isSDKShowSplash();
    }

    public String getSDKVersionCode(){
        return getPlugin().getSDKVersionCode();
    }

    public String getSDKVersionName(){
        return getPlugin().getSDKVersionName();
    }

    public boolean isFromGameCenter(Activity activity){
        return getPlugin().isFromGameCenter(activity);
    }

    /**
     * 根据功能id执行功能
     *
     * @param featureId
     */
    public void performFeature(Activity activity, String featureId) {
        // featureId is passed through unchecked; its meaning is left to the implementation.
        getPlugin().performFeature(activity,featureId);
    }

    /**
     * 提交扩展数据
     */
    public void submitExtraData(U8UserExtraData u8UserExtraData) {
        getPlugin().submitExtraData(u8UserExtraData);
    }

    /**
     * 上报自定义事件
     */
    public  void customEvent(String eventName, Map<String, Object> eventData){
        // customEvent is the only method here that logs, using android.util.Log with the Q1SDK
        // tag.
        Log.i("Q1SDK","PropertiesManager.customEvent() called.");
        getPlugin().customEvent(eventName,eventData);
    }
}
