/*
 * Singleton Q1Callback that routes SDK events to the right receiver. Result, payment, login, auth,
 * switch-account and password-change login events go to the plugin manager's default callback when
 * a channel build is detected, and to CallbackManager otherwise. Every other event always goes to
 * CallbackManager. A build counts as a channel build when a channel class can be loaded; that
 * check is cached after the first call.
 */
package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;

public class Q1InnerDefaultCallback implements Q1Callback {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile Q1InnerDefaultCallback sInstance;

    public static Q1InnerDefaultCallback getInstance() {
        if (sInstance == null) {
            synchronized (Q1InnerDefaultCallback.class) {
                if (sInstance == null) {
                    sInstance = new Q1InnerDefaultCallback();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null until the first isChannelSDK call, then 1 if the channel class was found and 0 if not.
     * It is not synchronized, so concurrent first calls may each run the lookup, but they store
     * the same value.
     */
    private Integer sdkType = null;

    public boolean isChannelSDK() {
        if (sdkType == null) {
            try {
                // Class.forName also initializes the class when it exists; only whether it can be
                // loaded decides the result.
                Class.forName("com.q1.sdk.channel.ChannelUser");
                sdkType = 1;
            } catch (ClassNotFoundException e) {
                sdkType = 0;
            }
        }
        return sdkType == 1;
    }

    @Override
    public void onGetConfigCallback() {
        // The deprecated overload is still forwarded, so both config signals reach
        // CallbackManager.
        CallbackManager.getInstance().onGetConfigCallback();
    }

    @Override
    public void onGetConfigCallback(boolean success) {
        CallbackManager.getInstance().onGetConfigCallback(success);
    }

    @Override
    public void onChangeEnvironment() {
        CallbackManager.getInstance().onChangeEnvironment();
    }

    @Override
    public void onResult(int code, String result) {
        if (isChannelSDK()) {
            //渠道
            SDKLogUtils.w("onResult(),isChannelSDK callback");
            // In a channel build the event goes to the plugin's default callback, and
            // CallbackManager is not called.
            PluginManager.sharedInstance().getDefaultCallback().onResult(code, result);
        } else {
            //SDK
            CallbackManager.getInstance().onResult(code, result);
        }
    }

    @Override
    public void onUpLoadImageResult(int code, String result, UploadEntity.ResultEntity resultEntity) {
        CallbackManager.getInstance().onUpLoadImageResult(code, result, resultEntity);
    }

    @Override
    public void onShareCallback(ThirdShareResult shareResult) {
        CallbackManager.getInstance().onShareCallback(shareResult);
    }

    @Override
    public void onInit(int code, String result) {
        // Init is never routed to the channel callback, even in a channel build.
        CallbackManager.getInstance().onInit(code, result);
    }

    /**
     * 支付回调
     */
    @Override
    public void onPaymentCallback(PaymentResult paymentResult) {
        if (isChannelSDK()) {
            //渠道
            SDKLogUtils.w("onPaymentCallback(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onPaymentCallback(paymentResult);
        } else {
            //SDK
            CallbackManager.getInstance().onPaymentCallback(paymentResult);
        }
    }

    @Override
    public void onAgreePriCallback(boolean status) {
        CallbackManager.getInstance().onAgreePriCallback(status);
    }

    /**
     * 登录回调
     */
    @Override
    public void onLoginCallback(LoginResult result) {
        // The result is logged before routing, in both build types.
        SDKLogUtils.i("Q1DefaultCallback onLoginCallback() result = " + result);
        if (isChannelSDK()) {
            //渠道
            SDKLogUtils.w("onPaymentCallback(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onLoginCallback(result);
        } else {
            //SDK
            CallbackManager.getInstance().onLoginCallback(result);
        }
    }

    @Override
    public void onAuthCallback(AuthResult authResult) {
        if (isChannelSDK()) {
            //渠道
            SDKLogUtils.w("onAuthCallback(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onAuthCallback(authResult);
        } else {
            //SDK
            CallbackManager.getInstance().onAuthCallback(authResult);
        }
    }

    @Override
    public void onBindingCallback(BindingResult bindingResult) {
        // Binding results always go to CallbackManager, even in a channel build.
        CallbackManager.getInstance().onBindingCallback(bindingResult);
    }

    /**
     * 更新token返回结果
     */
    @Override
    public void onUpdateTokenCallback(String result, int requestState) {
        // Token refresh results are forwarded with their request state unchanged, with no channel
        // routing.
        CallbackManager.getInstance().onUpdateTokenCallback(result, requestState);
    }


    /**
     * 切换账号回调
     */
    @Override
    public void onSwitchAccountCallback() {
        if (isChannelSDK()) {
            //渠道
            SDKLogUtils.w("onSwitchAccountCallback(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onSwitchAccountCallback();
        } else {
            //SDK
            CallbackManager.getInstance().onSwitchAccountCallback();
        }
    }

    @Override
    public void onChangPasswordLoginCallback(LoginResult result) {
        if (isChannelSDK()) {
            //渠道
            SDKLogUtils.w("onChangPasswordLoginCallback(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onChangPasswordLoginCallback(result);
        } else {
            //SDK
            CallbackManager.getInstance().onChangPasswordLoginCallback(result);
        }
    }
}
