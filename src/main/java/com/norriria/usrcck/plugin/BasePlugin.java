package com.norriria.usrcck.plugin;

import android.app.Activity;
import android.app.Application;

import com.norriria.proxy.ProxyRole;

/**
 * Base for one attribution channel. Subclasses supply init and the report calls. The login,
 * logout, result and lifecycle hooks do nothing beyond storing state.
 */
public abstract class BasePlugin {

    //TAG
    protected String TAG = "BasePlugin";
    //sdk参数
    protected SDKParams sdkParams;
    //初始化状态
    protected boolean isInit;
    //上下文
    protected Activity activity;
    //登陆回调接口
    protected OnLoginCallback callback;

    /**
     * The log tag is replaced by the configured channel tag, so sdkParams must not be null.
     */
    public BasePlugin(SDKParams sdkParams) {
        this.sdkParams = sdkParams;
        TAG = sdkParams.tag;
    }

    /**
     * 初始化渠道插件
     *
     * @param application
     */
    public abstract void init(Application application);

    /**
     * 激活接口 用于有激活要求的渠道
     *
     * @param activity
     */
    public void activate(Activity activity) {
        // Keeps only the first activity, and later calls leave it unchanged. onCreate always
        // overwrites it.
        if (this.activity == null) {
            this.activity = activity;
        }
    }

    /**
     * 注册上报
     *
     * @param uid
     * @param promotionId
     */
    public abstract void registerReport(String uid, String promotionId);

    /**
     * 登陆上报
     *
     * @param uid
     */
    public abstract void loginReport(String uid);

    /**
     * 角色上报
     *
     * @param role
     */
    public abstract void roleInfoReport(ProxyRole role);

    /**
     * 订单上报
     *
     * @param roleId
     * @param goodsID
     * @param goodsName
     * @param goodsDesc
     * @param amount
     * @param orderId
     * @param promotionId
     */
    public abstract void createOrderReport(String roleId, String goodsID, String goodsName, String goodsDesc, double amount, String orderId, String promotionId);

    /**
     * 支付上报
     *
     * @param isSuccess
     * @param roleId
     * @param goodsID
     * @param goodsName
     * @param goodsDesc
     * @param amount
     * @param orderId
     * @param promotionId
     */
    public abstract void payReport(boolean isSuccess, String roleId, String goodsID, String goodsName, String goodsDesc, double amount, String orderId, String promotionId);

    /**
     * yz sdk 登陆结果传递
     */
    public void loginResult(String json) {

    }

    /**
     * 登录 授权接口
     *
     * @param callback
     */
    public void login(OnLoginCallback callback) {
        // The callback is only stored here; nothing in this class calls it.
        this.callback = callback;
    }

    /**
     * 注销 登出
     */
    public void logout() {

    }

    public void onCreate(Activity app) {
    	this.activity = app;
    }

    public void onRestart() {

    }

    public void onStart() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }
}
