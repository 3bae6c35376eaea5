/*
 * Keeps one process-wide list of Q1Callback listeners and fans each SDK event out to them in
 * registration order. Callers obtain the single instance through getInstance and add listeners
 * with registerCallback. They then invoke any Q1Callback method on the manager, which loops over
 * the list and calls the same method on each entry with the same arguments. It also answers
 * isChannelSDK by probing once for a channel class and caching the result.
 */
package com.q1.sdk.plugin.callback;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.util.ArrayList;

public class CallbackManager implements Q1Callback {

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance sees a fully
     * built instance.
     */
    private static volatile CallbackManager sInstance = null;
    /**
     * Listeners in registration order; registerCallback refuses null and duplicates, and each
     * dispatch method walks this list front to back.
     */
    private ArrayList<Q1Callback> mCallbacks = new ArrayList<>();
    /**
     * Cached result of isChannelSDK: null until first asked, then 1 for a channel build or 0
     * otherwise.
     */
    private Integer sdkType = null;


    // 是否为渠道SDK：根据渠道类是否存在判断，结果缓存在sdkType中。
    public boolean isChannelSDK() {
        // Only the first call pays for Class.forName; later calls read the cached value. If the
        // class loads, sdkType becomes 1 and this returns true; ClassNotFoundException sets 0 and
        // returns false.
        if (sdkType == null) {
            try {
                Class.forName("com.q1.sdk.channel.ChannelUser");
                sdkType = 1;
            } catch (ClassNotFoundException ex) {
                sdkType = 0;
            }
        }
        return sdkType == 1;
    }

    /**
     * 返回获取mCallbacks集合
     *
     * @return mCallbacks集合
     */
    public ArrayList<Q1Callback> getCallbacks() {
        // Hands out the live list, not a copy, so changes made by the caller affect which
        // listeners later dispatches reach.
        return mCallbacks;
    }

    /**
     * 获取CallbackManager实例
     *
     * @return CallbackManager实例
     */
    public static CallbackManager getInstance() {
        // The unsynchronized first check skips locking once the instance exists; the second check
        // inside the lock stops two threads that both saw null from creating two managers.
        if (sInstance == null) {
            synchronized (CallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new CallbackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 添加到集合
     *
     * @param callback Q1Callback实例
     */
    public void registerCallback(Q1Callback callback) {
        // A null listener is rejected with a warning and the list is left unchanged.
        if (callback == null) {
            SDKLogUtils.w("registerCallback fail, callback is null.");
            return;
        }

        // contains compares with equals, so registering the same listener twice is logged and
        // ignored; without this a listener would receive every event twice.
        if (mCallbacks.contains(callback)) {
            SDKLogUtils.w("registerCallback fail, mCallbacks contains callback.");
            return;
        }

        // Appends at the end, so a listener registered earlier is called before one registered
        // later in each dispatch.
        mCallbacks.add(callback);
    }

    /**
     * 遍历集合，每个回调函数都执行到。
     *
     * @param code 初始化回调参数code
     * @param msg  初始化回调参数msg
     */
    @Override
    public void onInit(int code, String msg) {
        // A null entry ends the whole loop with return, so listeners stored after it get no call;
        // registerCallback never adds null, so such an entry can only come from changes made
        // through getCallbacks.
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onInit(),callback is null.");
                return;
            }
            callback.onInit(code, msg);
        }
    }

    /**
     * 遍历集合，每个回调函数都执行到。
     *
     * @param paymentResult PaymentResult实例
     */
    @Override
    public void onPaymentCallback(final PaymentResult paymentResult) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onPaymentCallback(),callback is null.");
                return;
            }
            callback.onPaymentCallback(paymentResult);
        }
    }

    /**
     * 遍历集合，每个回调函数都执行到。
     */
    @Override
    public void onGetConfigCallback() {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onGetConfigCallback(),callback is null.");
                return;
            }
            callback.onGetConfigCallback();
        }
    }


    /**
     * 先分发无参的配置回调，再遍历集合分发带结果的配置回调。
     *
     * @param suc 获取配置是否成功
     */
    @Override
    public void onGetConfigCallback(boolean suc) {
        // All listeners first get the no-argument onGetConfigCallback in one pass, then a second
        // pass delivers the boolean variant; with listeners A and B the order is A(), B(), A(suc),
        // B(suc).
        onGetConfigCallback();
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onGetConfigCallback(),callback is null.");
                return;
            }
            callback.onGetConfigCallback(suc);
        }
    }

    /**
     * 遍历集合，每个回调函数都执行到。
     */
    @Override
    public void onChangeEnvironment() {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onChangeEnvironment(),callback is null.");
                return;
            }
            callback.onChangeEnvironment();
        }
    }

    /**
     * 遍历集合，每个回调函数都执行到。
     *
     * @param code 返回code
     * @param msg  返回msg
     */
    @Override
    public void onResult(int code, String msg) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onResult(),callback is null.");
                return;
            }
            callback.onResult(code, msg);
        }
    }

    /**
     * 遍历集合，每个回调函数都执行到。
     *
     * @param imageCode    返回code
     * @param resultJSON   返回msg
     * @param uploadEntity 上传结果
     */
    @Override
    public void onUpLoadImageResult(int imageCode, String resultJSON, UploadEntity.ResultEntity uploadEntity) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onUpLoadImageResult(),callback is null.");
                return;
            }
            callback.onUpLoadImageResult(imageCode, resultJSON, uploadEntity);
        }
    }

    /**
     * 遍历集合，每个回调函数都执行到。
     *
     * @param shareResult 分享结果
     */
    @Override
    public void onShareCallback(ThirdShareResult shareResult) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onShareCallback(),callback is null.");
                return;
            }
            callback.onShareCallback(shareResult);
        }
    }

    /**
     * 隐私权限返回
     *
     * @param isAgree 是否同意
     */
    @Override
    public void onAgreePriCallback(boolean isAgree) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onAgreePriCallback(),callback is null.");
                return;
            }
            callback.onAgreePriCallback(isAgree);
        }
    }

    /**
     * 遍历集合，每个回调函数都执行到。
     *
     * @param loginResult LoginResult实例
     */
    @Override
    public void onLoginCallback(LoginResult loginResult) {
        // Logged once per dispatch, while the line inside the loop logs once for each listener
        // reached.
        SDKLogUtils.i("[CallbackManager] onLoginCallback()");
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onLoginCallback(),callback is null.");
                return;
            }
            SDKLogUtils.i("[CallbackManager] onLoginCallback() suc.");
            callback.onLoginCallback(loginResult);
        }
    }

    /**
     * 遍历集合，每个回调函数都执行到。
     *
     * @param authResult AuthResult实例
     */
    @Override
    public void onAuthCallback(AuthResult authResult) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onAuthCallback(),callback is null.");
                return;
            }
            callback.onAuthCallback(authResult);
        }
    }

    /**
     * 遍历集合，每个回调函数都执行到。
     *
     * @param bindingResult BindingResult 实例
     */
    @Override
    public void onBindingCallback(BindingResult bindingResult) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onBindingCallback(),callback is null.");
                return;
            }
            callback.onBindingCallback(bindingResult);
        }
    }

    /**
     * 遍历集合，每个回调函数都执行到。
     *
     * @param token Token
     * @param code  code
     */
    @Override
    public void onUpdateTokenCallback(String token, int code) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onUpdateTokenCallback(),callback is null.");
                return;
            }
            callback.onUpdateTokenCallback(token, code);
        }
    }

    /**
     * 遍历集合，每个回调函数都执行到。
     */
    @Override
    public void onSwitchAccountCallback() {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onSwitchAccountCallback(),callback is null.");
                return;
            }
            callback.onSwitchAccountCallback();
        }
    }

    /**
     * 修改密码登录
     * @param loginResult LoginResult实例
     */
    @Override
    public void onChangPasswordLoginCallback(LoginResult loginResult) {
        // Forwards the login result unchanged to each listener; the same early stop on a null
        // entry applies as in the other dispatch methods.
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onChangPasswordLoginCallback(),callback is null.");
                return;
            }
            callback.onChangPasswordLoginCallback(loginResult);
        }
    }

}
