/*
 * Connects the U8 platform SDK to this SDK's IInit plugin interface and turns U8 callbacks into
 * this SDK's own result objects. init first subscribes to the initU8Finish bus event, then either
 * starts U8 at once (privacy type 2) or waits for a true privacyState event. Starting U8 means
 * hooking activity creation so that U8Platform.init runs with a suitable activity, guarded by
 * initSuc so it runs once, and with plugin activity callbacks forwarded to U8SDK. The single
 * listener field maps U8 login, switch, payment and auth callbacks onto the login and pay services
 * from ChannelServiceFactory. A successful login can be held in mLoginResult until an
 * anti-addiction result arrives through onResult.
 */
package com.q1.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.module.privacy.PrivacyContext;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.plugin.interf.IInit;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.U8SDK;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * U8SDK 渠道实现
 */
public class InitChannel implements IInit {

    /**
     * Robust hot-patch hook. Each method first asks PatchProxy whether a loaded patch handles the
     * call; when isSupported is true the original body is skipped, or the patch's result is
     * returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Application application;
    /**
     * 是否初始化成功
     */
    private boolean initSuc;
    /**
     * 登录结果，需要查询防沉迷时暂存，等认证结果回调后再回调登录结果
     */
    private LoginResult mLoginResult = null;

    @Override
    public void init(Context context) {
        // The same early-return patch check opens every method in this class and its anonymous
        // classes.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 56, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SDKLogUtils.i("[initChannel] init. privacyType = " + PrivacyContext.getInstance().getPrivacyType());
        // 注册U8SDK初始化完成的回调监听
        initU8FinishObserver();
        // 隐私类型为2时直接初始化U8SDK
        if (PrivacyContext.getInstance().getPrivacyType() == 2) {
            // Privacy type 2 starts U8 without waiting; onInitResult later calls onAgreed for this
            // type, because this path never went through the privacy observer.
            SDKLogUtils.i("[initChannel] init. 直接初始化U8SDK!!!");
            initU8SDK();
        } else {
            // observeForever keeps this observer for the life of the process, so every true value
            // reaches initU8SDK(). Each such call registers another lifecycle callback set, while
            // the initSuc guard still limits U8Platform.init to one call.
            SDKLogUtils.i("[initChannel] init. U8SDK开始监听隐私回调!!!");
            // 监听隐私协议的结果
            LiveDataBus.get()
                    .with(BusForeverConstant.Privacy.privacyState, Boolean.class)
                    .observeForever(new Observer<Boolean>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        /**
                         * @param res 是否同意隐私协议，true 时初始化U8SDK
                         */
                        @Override
                        public void onChanged(Boolean res) {
                            if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 74, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            SDKLogUtils.i("[initChannel] init. onChanged() result = " + res);
                            // A false value, meaning the privacy agreement was refused, leaves U8
                            // unstarted.
                            if (res) {
                                SDKLogUtils.i("[initChannel] 同意隐私后初始化U8SDK.");
                                // 初始化U8SDK
                                initU8SDK();
                            }
                        }
                    });
        }
    }

    /**
     * The one listener instance handed to U8Platform.init; every U8 callback in this class arrives
     * through it and is translated for the login or pay service.
     */
    private U8InitListener listener = new U8InitListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onInitResult(int result, String msg) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(result), msg}, this, changeQuickRedirect, false, 65, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }

            // Only code 1 counts as success here, but the code and message go to handleInit
            // whatever their value, so the login service sees failures too.
            if (result == 1) {
                SDKLogUtils.d("U8SDK 初始化成功，并同意了隐私协议");
                if (PrivacyContext.getInstance().getPrivacyType() == 2) {
                    PrivacyContext.getInstance().getContext().onAgreed();
                }
            }
            SDKLogUtils.d("[InitChannel] onInitResult result.code:" + result + ";msg:" + msg);
            ChannelServiceFactory.obtainLoginService().handleInit(result, msg);
        }

        @Override
        public void onLoginResult(int result, UToken uToken) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(result), uToken}, this, changeQuickRedirect, false, 66, new Class[]{Integer.TYPE, UToken.class}, Void.TYPE).isSupported) {
                return;
            }
            SDKLogUtils.i("[InitChannel] onLoginResult code" + result + ", uToken.userID = " + (uToken == null ? "is null." : String.valueOf(uToken.getUserID())));
            // Marked as a channel login so downstream code can tell it apart from this SDK's own
            // logins.
            LoginResult loginResult = new LoginResult();
            loginResult.setChannel(true);
            // Code 4 becomes result 0 and code 5 is passed on as 5; any other code is logged only
            // and no LoginResult reaches the login service.
            switch (result) {
                case 4:
                    loginResult.setResult(0);
                    loginResult.setMessage("login success.");
                    // transformUserInfo also stores the UserInfo in UserData, so the current user
                    // is updated even while the login result is held back.
                    UserInfo userInfo = transformUserInfo(uToken);
                    loginResult.setUserInfo(userInfo);

                    // When the plugin supports queryAntiAddiction, the login is parked in
                    // mLoginResult and is only delivered once onResult receives code 27 or 29.
                    // Without that support it is delivered at once.
                    if (PluginManager.sharedInstance().isSupport("queryAntiAddiction")) {
                        // 保存登录结果，认证结果回调后再回调登录结果
                        mLoginResult = loginResult;
                        PluginManager.sharedInstance().queryAntiAddiction();
                    } else {
                        // 回调登录结果
                        ChannelServiceFactory.obtainLoginService().handleLoginResult(loginResult);
                    }
                    break;
                case 5:
                    loginResult.setResult(result);
                    loginResult.setMessage("login fail.");
                    ChannelServiceFactory.obtainLoginService().handleLoginResult(loginResult);
                    break;
            }
            SDKLogUtils.i("[InitChannel] onLoginResult code" + result + " handled.");
        }

        @Override
        public void onSwitchAccount(UToken uToken) {
            if (PatchProxy.proxy(new Object[]{uToken}, this, changeQuickRedirect, false, 67, new Class[]{UToken.class}, Void.TYPE).isSupported) {
                return;
            }
            SDKLogUtils.i("[InitChannel] onSwitchAccount uToken.userID = " + (uToken == null ? "is null." : String.valueOf(uToken.getUserID())));
            // Unlike onLoginResult, a switch is always treated as success and skips the
            // anti-addiction query.
            LoginResult loginResult = new LoginResult();
            loginResult.setResult(0);
            loginResult.setMessage("switch account success.");
            loginResult.setChannel(true);
            // 取到userinfo相关信息
            UserInfo userInfo = transformUserInfo(uToken);
            loginResult.setUserInfo(userInfo);

            // The switch-account callback runs before the new login result, so the login service
            // handles the account change before it sees the new user.
            ChannelServiceFactory.obtainLoginService().handleSwitchAccountCallback();
            ChannelServiceFactory.obtainLoginService().handleLoginResult(loginResult);
        }

        @Override
        public void onLogout() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SDKLogUtils.i("[InitChannel] onLogout");
            // Logout reuses the switch-account callback and sends no LoginResult.
            ChannelServiceFactory.obtainLoginService().handleSwitchAccountCallback();
        }

        @Override
        public void onPayResult(int result, String msg) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(result), msg}, this, changeQuickRedirect, false, 69, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            SDKLogUtils.i("[InitChannel] onPayResult code = " + result + ", msg = " + (msg == null ? "is null." : msg));
            PaymentResult paymentResult = new PaymentResult();
            // U8 code 10 becomes 0, 11 becomes 1002 and 33 becomes 1001, while 34 is passed on as
            // 34. Any other code leaves the result unset, but the PaymentResult and its message
            // are still dispatched.
            switch (result) {
                case 10:
                    paymentResult.setResult(0);
                    break;
                case 11:
                    paymentResult.setResult(1002);
                    break;
                case 33:
                    paymentResult.setResult(1001);
                    break;
                case 34:
                    paymentResult.setResult(result);
                    break;
            }
            paymentResult.setMessage(msg);
            ChannelServiceFactory.obtainPayService().handlePaymentResult(paymentResult);
        }

        @Override
        public void onSinglePayResult(int result, U8Order u8Order) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(result), u8Order}, this, changeQuickRedirect, false, 70, new Class[]{Integer.TYPE, U8Order.class}, Void.TYPE).isSupported) {
                return;
            }
            // 仅打印日志
            SDKLogUtils.i("[InitChannel] onSinglePayResult u8Order = " + (u8Order == null ? "is null." : GsonUtils.toJson(u8Order)));
        }

        @Override
        public void onProductQueryResult(List<ProductQueryResult> list) {
            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 71, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // The product list is only logged and is not forwarded to any service.
            SDKLogUtils.i("[InitChannel] onProductQueryResult list = " +  (list == null ? "is null." : GsonUtils.toJson(list)));
        }

        @Override
        public void onDestroy() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SDKLogUtils.i("[InitChannel] onDestroy");
        }

        @Override
        public void onResult(int code, String msg) {
            // Defaults: age 0 and idAuth 2. idAuth moves to 1 for an adult and to 0 when parsing
            // throws.
            int age = 0;
            int idAuth = 2;
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 73, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            SDKLogUtils.i("[InitChannel] onResult code = " + code + ", msg = " + (msg == null ? "is null." : msg));

            // 回调给调用层
            ChannelServiceFactory.obtainLoginService().handleResult(code, msg);
            // 实名制判断
            switch (code) {
                // Every code has already gone to handleResult; only 27 and 29 also release a held
                // login and build an AuthResult from msg.
                case 27:
                case 29:
                    // 回调暂存的登录结果
                    if (mLoginResult != null) {
                        // The held login is delivered before the auth callback, and the field is
                        // cleared so a later 27 or 29 cannot deliver the same login twice.
                        ChannelServiceFactory.obtainLoginService().handleLoginResult(mLoginResult);
                        mLoginResult = null;
                    }
                    // msg 年龄数据
                    AuthResult authResult = new AuthResult();
                    try {
                        // msg carries the age, with 0 as the fallback passed to stringToInt. For
                        // example, "20" gives age 20 and idAuth 1, and "15" gives age 15 with
                        // idAuth still 2.
                        age = ParseUtils.stringToInt(msg, 0);
                        if (age >= 18){
                            idAuth = 1;
                        }
                    } catch (Exception e) {
                        // Both values drop to 0 here, so idAuth 0 marks a failed parse, separate
                        // from 2 for a minor.
                        SDKLogUtils.e("[InitChannel] Integer.parseInt = " + e.toString());
                        age = 0;
                        idAuth = 0;
                    }
                    authResult.setResult(0);
                    authResult.setIdAuth(idAuth);
                    authResult.setAge(age);
                    // 回调实名认证结果
                    ChannelServiceFactory.obtainLoginService().handleAuthCallback(authResult);
                    // The stored user's noneKid takes the same value as idAuth, and the real-name
                    // status is set to 1 for both codes.
                    UserData.getInstance().getUserInfo().setNoneKid(idAuth);
                    UserData.getInstance().getUserInfo().setReadNameStatus(1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化U8SDK
     */
    private void initU8SDK(Activity activity) {
        // Both start paths end here: the activity-created hook and the initU8Finish observer.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 57, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        SDKLogUtils.i("[initU8SDKOnUnity] initU8FinishObserver :: initSuc = " + initSuc);
        // The first caller wins. initSuc is set right after U8Platform.init returns, before
        // onInitResult reports any outcome, so later calls only log even if U8 init then fails.
        if (!initSuc) {
            // 注册生命周期监听
            registerLifeCycleListener();
            // 初始化U8SDK，设置回调
            U8Platform.getInstance().init(activity, listener);
            initSuc = true;
        }
    }

    /**
     * 监听U8SDK初始化事件，以缓存的Activity为上下文初始化U8SDK
     */
    private void initU8FinishObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SDKLogUtils.i("[initU8SDKOnUnity] initU8FinishObserver :: ");
        // The Boolean payload is ignored; any initU8Finish event triggers a start attempt, and
        // initSuc makes repeats harmless to U8.
        LiveDataBus.get()
                .with(BusForeverConstant.Init.initU8Finish, Boolean.class)
                .observeForever(new Observer<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onChanged(Boolean result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 76, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The activity comes from the cached ContextRepository and is dereferenced
                        // at once, so one must be cached before this event is posted.
                        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                        SDKLogUtils.i("[initU8SDKOnUnity] initU8FinishObserver :: " + activity.getClass().getCanonicalName());
                        initU8SDK(activity);
                    }
                });
    }

    /**
     * 初始化U8SDK
     */
    private void initU8SDK() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 为了适配Unity，监听Activity的生命周期
        Application application = (Application) Q1ContextWrapper.getContext();
        // Registered on the application context; only onActivityCreated acts, and only activities
        // created after this registration are seen.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 78, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                SDKLogUtils.i("[initU8SDKOnUnity] onActivityCreated :: " + activity.getClass().getCanonicalName());
                // 为了Unity适配，需要在游戏配置的主Activity初始化U8SDK
                String unityActivity = Q1MetaUtils.getUnityActivity();
                if (TextUtils.isEmpty(unityActivity)) {
                    // 未配置Unity主Activity，直接初始化U8SDK
                    initU8SDK(activity);
                } else {
                    SDKLogUtils.i("[initU8SDK] 在游戏配置的主Activity初始化U8SDK, UnityActivity = " + unityActivity);
                    if (activity.getClass().getCanonicalName().equals(unityActivity)) {
                        SDKLogUtils.i("[initU8SDKOnUnity] onActivityCreated 创建Activity与UnityActivity一致，直接初始化.");
                        initU8SDK(activity);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) { }

            @Override
            public void onActivityResumed(Activity activity) { }

            @Override
            public void onActivityPaused(Activity activity) { }

            @Override
            public void onActivityStopped(Activity activity) { }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }

            @Override
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    /**
     * 注册生命周期监听
     */
    private void registerLifeCycleListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SDKLogUtils.i("[initChannel] registerLifeCycleListener.");

        // Each plugin activity callback below is passed one to one to the U8SDK singleton, so U8
        // receives the host activity's lifecycle through the plugin manager.
        PluginManager.sharedInstance().registerActivityCallback(new IActivityCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 79, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This forwards before logging, while the other callbacks log first; neither order
                // changes what U8SDK receives.
                U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
                SDKLogUtils.i("Channel -> onActivityResult");
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
                if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 80, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                SDKLogUtils.i("Channel -> onCreate");
                U8SDK.getInstance().onCreate();
            }

            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SDKLogUtils.i("Channel -> onStart");
                U8SDK.getInstance().onStart();
            }

            @Override
            public void onPause() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SDKLogUtils.i("Channel -> onPause");
                U8SDK.getInstance().onPause();
            }

            @Override
            public void onResume() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SDKLogUtils.i("Channel -> onResume");
                U8SDK.getInstance().onResume();
            }

            @Override
            public void onNewIntent(Intent intent) {
                if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 84, new Class[]{Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                SDKLogUtils.i("Channel -> onNewIntent");
                U8SDK.getInstance().onNewIntent(intent);
            }

            @Override
            public void onStop() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SDKLogUtils.i("Channel -> onStop");
                U8SDK.getInstance().onStop();
            }

            @Override
            public void onDestroy() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SDKLogUtils.i("Channel -> onDestroy");
                U8SDK.getInstance().onDestroy();
            }

            @Override
            public void onRestart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SDKLogUtils.i("Channel -> onRestart");
                U8SDK.getInstance().onRestart();
            }

            @Override
            public void onBackPressed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SDKLogUtils.i("Channel -> onBackPressed");
                U8SDK.getInstance().onBackPressed();
            }

            // Focus changes are not forwarded to U8SDK and have no patch check.
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
            }

            @Override
            public void onConfigurationChanged(final Configuration configuration) {
                if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 89, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
                    return;
                }
                SDKLogUtils.i("Channel -> onConfigurationChanged");
                U8SDK.getInstance().onConfigurationChanged(configuration);
            }

            @Override
            public void attachBaseContext(Activity activity, Context baseContext) {
                if (PatchProxy.proxy(new Object[]{activity, baseContext}, this, changeQuickRedirect, false, 90, new Class[]{Activity.class, Context.class}, Void.TYPE).isSupported) {
                    return;
                }
                SDKLogUtils.i("Channel -> attachBaseContext");
                U8SDK.getInstance().attachBaseContext(activity, baseContext);
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 91, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
                    return;
                }
                SDKLogUtils.i("Channel -> onRequestPermissionResult");
                U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        });
    }


    /**
     * U8SDK 返回数据格式转换成 SDK 数据格式
     *
     * @param uToken SDK 登录返回数据
     * @return SDK 统一数据格式
     */
    private UserInfo transformUserInfo(UToken uToken) {
        // This is the one method here with a return value, so a supporting patch supplies the
        // UserInfo directly.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uToken}, this, changeQuickRedirect, false, 61, new Class[]{UToken.class}, UserInfo.class);
        if (proxyResult.isSupported) {
            return (UserInfo) proxyResult.result;
        }
        // 抖音老用户
        GameConfigRepository gameConfigRepository = CacheFactory.obtainRepository(GameConfigRepository.class);
        String douYinSdkOpenId = gameConfigRepository.getDouYinSdkOpenId();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "抖音老用户的 douYin_open_id = " + douYinSdkOpenId);
        try {
            // The extension is tried first as UserInfo JSON, but it is kept only when its session
            // is non-empty. An empty extension, an empty session or a parse exception all fall
            // through to the local build below.
            if (!TextUtils.isEmpty(uToken.getExtension())) {
                UserInfo userInfo = GsonUtils.toBean(uToken.getExtension(), UserInfo.class);
                // Session为空时重新构建UserInfo
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getSession())) {
                    // 抖音老用户openID缓存
                    JSONObject rootJsonObject = new JSONObject();
                    try {
                        // openInfo is a JSON object with the single key douYin_open_id. A
                        // JSONException is only printed, leaving openInfo unset while the user is
                        // still returned.
                        rootJsonObject.put("douYin_open_id", douYinSdkOpenId);
                        userInfo.setOpenInfo(rootJsonObject.toString());
                        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "douYin_open_id = " + rootJsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Stored in UserData before returning, so both paths leave the current user
                    // set as a side effect.
                    UserData.getInstance().setUserInfo(userInfo);
                    return userInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 渠道服务器返回的用户信息是空的情况，游戏服务器要用的数据本地构建对象
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(String.valueOf(uToken.getUserID()));
        userInfo.setUserName(uToken.getUsername());
        userInfo.setSession(uToken.getToken());
        userInfo.setChannel(true);
        //默认成年人
        userInfo.setNoneKid(1);

        // The raw U8 token fields are copied into a nested U8Token, including the same extension
        // that failed to give a usable UserInfo above.
        UserInfo.U8Token u8Token = new UserInfo.U8Token();
        u8Token.setSuc(uToken.isSuc());
        u8Token.setExtension(uToken.getExtension());
        u8Token.setSdkUserID(uToken.getSdkUserID());
        u8Token.setSdkUsername(uToken.getSdkUsername());
        u8Token.setTimestamp(uToken.getTimestamp());
        userInfo.setU8Token(u8Token);

        // 抖音老用户openID缓存
        JSONObject rootJsonObject = new JSONObject();
        try {
            rootJsonObject.put("douYin_open_id", douYinSdkOpenId);
            userInfo.setOpenInfo(rootJsonObject.toString());
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "douYin_open_id = " + rootJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 保存用户信息到UserData下
        UserData.getInstance().setUserInfo(userInfo);
        return userInfo;
    }
}
