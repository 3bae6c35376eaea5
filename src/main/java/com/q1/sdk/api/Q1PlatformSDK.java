/*
 * Exposes the SDK's public static entry points and passes each call on unchanged to the same-named
 * static method of com.q1.sdk.autotest.Q1PlatformSDK, except onAppConfigurationChanged, which goes
 * to PluginManager.sharedInstance(). Most methods first hand Robust's PatchProxy their argument
 * values, a per-method integer, the parameter Class array, the return type and the shared static
 * changeQuickRedirect. When the returned PatchProxyResult reports isSupported, the method stops
 * there, and value-returning methods hand back the proxy's result cast to their own type instead
 * of asking the delegate. No deprecated method goes through that guard, and several of them only
 * log or return a fixed false or 0; changeQuickRedirect is the only state held here.
 */
package com.q1.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.Q1PlatformEnum;
import com.q1.sdk.ReportBuilder;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.adapter.ILoginAdapter;
import com.q1.sdk.adapter.IPayAdapter;
import com.q1.sdk.callback.ChannelInnerDefaultCallback;
import com.q1.sdk.callback.ClickCallback;
import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.callback.WebViewCallback;
import com.q1.sdk.common.entity.AdClickParams;
import com.q1.sdk.common.entity.UnitySDKEventEntity;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.ImageStatusResult;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.SdkTypeEnum;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Q1PlatformSDK 对外统一提供SDK接口，
 * 调用转发到 com.q1.sdk.autotest.Q1PlatformSDK
 * </p>
 */
public class Q1PlatformSDK {

    /**
     * Robust 热修复的重定向入口
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Activity-based initializer with no patch guard, so nothing can intercept it and every call
     * reaches the delegate; the Application overload below is the guarded form.
     */
    @Deprecated
    public static void init(final Activity act, SdkConfig config) {
        com.q1.sdk.autotest.Q1PlatformSDK.init(act, config);
    }

    /**
     * Guarded initializer taking the Application. Its proxy number, 68, is the lowest in the
     * class; each guarded method uses its own number, rising in declaration order, so a new method
     * needs a number no other method uses.
     */
    public static void init(final Application application, SdkConfig config) {
        // Both arrays list the parameters in declaration order so the proxy sees each value beside
        // its declared type; null stands in for the receiver and true marks the call as static,
        // since no instance of this class exists.
        if (PatchProxy.proxy(new Object[]{application, config}, null, changeQuickRedirect, true, 68,
                new Class[]{Application.class, SdkConfig.class}, void.class).isSupported) {
            // A supported patch has already handled the call, so returning here keeps the delegate
            // from initializing a second time.
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.init(application, config);
    }

    /**
     * 设置回调对象
     *
     * @param callback 初始化SDK的回调
     */
    public static void setQ1Callback(Q1Callback callback) {
        // Guarded under 69; when a patch takes the call, the delegate never receives this
        // callback.
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 69, new Class[]{Q1Callback.class},
                void.class).isSupported) {
            return;
        }
        // The callback is passed straight through; this class keeps no reference to it, so a later
        // call simply hands the delegate the newer object.
        com.q1.sdk.autotest.Q1PlatformSDK.setQ1Callback(callback);
    }

    /**
     * 给需要使用到回调的适配层设置内部回调
     *
     * @param callback 内部回调
     */
    public static void setInnerCallback(ChannelInnerDefaultCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 70,
                new Class[]{ChannelInnerDefaultCallback.class}, void.class).isSupported) {
            return;
        }
        // Logs through SDKLogUtils rather than Log or Q1Logger, and only after the guard, so a
        // call taken by a patch leaves no log line.
        SDKLogUtils.i("Q1PlatformSDK.setInnerCallback() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.setInnerCallback(callback);
    }

    /**
     * Deprecated and unguarded: it logs under the Q1SDK_SDK tag and forwards the Activity with no
     * proxy check.
     */
    @Deprecated
    public static void setActivity(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setActivity() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.setActivity(activity);
    }

    /**
     * 设置入口Activity
     *
     * @param activity 入口Activity
     */
    public static void setMainActivity(final Activity activity, Q1Callback q1Callback) {
        // Hands the delegate the entry Activity and a Q1Callback together, under number 71.
        if (PatchProxy.proxy(new Object[]{activity, q1Callback}, null, changeQuickRedirect, true, 71,
                new Class[]{Activity.class, Q1Callback.class}, void.class).isSupported) {
            return;
        }
        // Placed after the guard, like every log line in the guarded methods, so the log shows
        // only calls that reached the delegate.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setMainActivity() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.setMainActivity(activity, q1Callback);
    }

    /**
     * 登录
     */
    public static void login() {
        // An empty Object array and an empty Class array describe the no-argument signature to the
        // proxy.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 72, new Class[0], void.class).isSupported) {
            return;
        }
        // Logs through Q1Logger rather than android.util.Log, unlike most methods further down.
        Q1Logger.i("Q1PlatformSDK.login() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.login();
    }

    /**
     * 登录需要给与渠道传递数据
     */
    public static void login(ILoginAdapter loginAdapter) {
        // The ILoginAdapter overload has its own number, 73, so a patch on login() leaves this
        // path alone and the reverse.
        if (PatchProxy.proxy(new Object[]{loginAdapter}, null, changeQuickRedirect, true, 73,
                new Class[]{ILoginAdapter.class}, void.class).isSupported) {
            return;
        }
        Q1Logger.i("Q1PlatformSDK.login(ILoginAdapter adapter) called.");
        com.q1.sdk.autotest.Q1PlatformSDK.login(loginAdapter);
    }

    /**
     * log-out
     */
    public static void logout() {
        // No-argument logout under number 74; the three other logout overloads each carry their
        // own number.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 74, new Class[0], void.class).isSupported) {
            return;
        }
        Q1Logger.i("Q1PlatformSDK.logout() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.logout();
    }

    /**
     * 注销需要给渠道的传递参数
     */
    public static void logout(ILoginAdapter logoutAdapter) {
        if (PatchProxy.proxy(new Object[]{logoutAdapter}, null, changeQuickRedirect, true, 75,
                new Class[]{ILoginAdapter.class}, void.class).isSupported) {
            return;
        }
        // Logs the same text as the no-argument logout, so the log alone cannot tell the adapter
        // overload from the plain one.
        Q1Logger.i("Q1PlatformSDK.logout() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.logout(logoutAdapter);
    }

    /**
     * log-out
     */
    public static void logout(LogoutType type) {
        // The LogoutType overload; its log text is again identical to the other logout forms.
        if (PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 76, new Class[]{LogoutType.class},
                void.class).isSupported) {
            return;
        }
        Q1Logger.i("Q1PlatformSDK.logout() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.logout(type);
    }

    /**
     * 注销需要给渠道的传递参数
     */
    public static void logout(ILoginAdapter logoutAdapter, LogoutType type) {
        // Takes both the adapter and the type; unlike the other logout overloads it logs nothing
        // before forwarding.
        if (PatchProxy.proxy(new Object[]{logoutAdapter, type}, null, changeQuickRedirect, true, 77,
                new Class[]{ILoginAdapter.class, LogoutType.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.logout(logoutAdapter, type);
    }

    /**
     * switch-account
     */
    public static void switchAccount() {
        // No-argument account switch under number 78.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78, new Class[0], void.class).isSupported) {
            return;
        }
        Q1Logger.i("Q1PlatformSDK.switchAccount() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.switchAccount();
    }

    /**
     * 切换账号需要给渠道的传递参数
     */
    public static void switchAccount(ILoginAdapter switchAccountAdapter) {
        if (PatchProxy.proxy(new Object[]{switchAccountAdapter}, null, changeQuickRedirect, true, 79,
                new Class[]{ILoginAdapter.class}, void.class).isSupported) {
            return;
        }
        // Same log text as switchAccount(), so the two overloads look alike in the log.
        Q1Logger.i("Q1PlatformSDK.switchAccount() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.switchAccount(switchAccountAdapter);
    }

    /**
     * register-account
     */
    public static void register() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 80, new Class[0], void.class).isSupported) {
            return;
        }
        // From here on most methods log with android.util.Log under the Q1SDK_SDK tag instead of
        // Q1Logger.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.register() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.register();
    }

    /**
     * @param payParams 支付参数
     */
    public static void pay(PayParams payParams) {
        // PayParams is passed as one object; the Class array names PayParams.class so a patch can
        // match the single-argument pay.
        if (PatchProxy.proxy(new Object[]{payParams}, null, changeQuickRedirect, true, 81, new Class[]{PayParams.class},
                void.class).isSupported) {
            return;
        }
        // Payment is logged twice, once to logcat through Log and once through Q1Logger, so both
        // log outputs record each unpatched pay call.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.pay() called.");
        Q1Logger.i("Q1PlatformSDK.pay() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.pay(payParams);
    }

    /**
     * 带adapter的支付
     */
    public static void pay(IPayAdapter payAdapter, PayParams payParams) {
        // Adapter-and-params pay under number 82; its logging repeats the single-argument pay
        // exactly.
        if (PatchProxy.proxy(new Object[]{payAdapter, payParams}, null, changeQuickRedirect, true, 82,
                new Class[]{IPayAdapter.class, PayParams.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.pay() called.");
        Q1Logger.i("Q1PlatformSDK.pay() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.pay(payAdapter, payParams);
    }

    /**
     * exit-project
     */
    public static void exitProject() {
        // Exit request under number 83, forwarded with no arguments.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 83, new Class[0], void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.exitProject() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.exitProject();
    }

    /**
     * 实名认证
     */
    public static void authentication() {
        // Real-name authentication request under number 84.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 84, new Class[0], void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.authentication() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.authentication();
    }

    /**
     * 防沉迷提示
     */
    public static void showAddictionTip() {
        // Anti-addiction tip under number 85.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 85, new Class[0], void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showAddictionTip() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showAddictionTip();
    }

    /**
     * 用户中心
     */
    public static void showUserCenter() {
        // User-centre display under number 86.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 86, new Class[0], void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showUserCenter() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showUserCenter();
    }

    /**
     * 游客升级
     */
    public static void visitorUpgrade() {
        // Visitor-upgrade request under number 87.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 87, new Class[0], void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.visitorUpgrade() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.visitorUpgrade();
    }

    /**
     * 图片上传
     *
     * @param filePath 本地图片路径
     */
    @Deprecated
    public static void uploadImage(String serverName, String roleId, String userId,
                                   String nickName, String filePath, int imageType) {
        // Deprecated six-argument upload with no imageId; being unguarded, it always reaches the
        // delegate.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.uploadImage(serverName, roleId, userId, nickName, filePath, imageType);
    }

    /**
     * 图片上传
     *
     * @param imageId  图片唯一标识Id,游戏方可不传
     */
    public static void uploadImage(String serverName, String roleId, String userId,
                                   String nickName, String filePath, int imageType, String imageId) {
        // The int imageType is boxed as an Integer for the Object array while the Class array
        // keeps int.class, so a patch matches the primitive signature but receives a boxed value;
        // imageType 2 arrives as Integer 2.
        if (PatchProxy.proxy(new Object[]{serverName, roleId, userId, nickName, filePath, new Integer(imageType), imageId},
                null, changeQuickRedirect, true, 88,
                new Class[]{String.class, String.class, String.class, String.class, String.class, int.class,
                String.class}, void.class).isSupported) {
            return;
        }
        // String concatenation turns a null imageId, which the javadoc allows callers to omit,
        // into the text null in the log rather than throwing.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called, imageId is " + imageId);
        com.q1.sdk.autotest.Q1PlatformSDK.uploadImage(serverName, roleId, userId, nickName, filePath, imageType, imageId);
    }

    /**
     * 图片上传
     */
    public static void uploadImage(String serverName, String roleId, String userId,
                                   String nickName, String filePath, int imageType, String imageId,
                                   boolean isCrop) {
        // The boolean isCrop travels as a Byte, 1 for true and 0 for false, while the Class array
        // still declares boolean.class; isCrop false therefore reaches a patch as Byte 0.
        if (PatchProxy.proxy(new Object[]{serverName, roleId, userId, nickName, filePath, new Integer(imageType), imageId,
                new Byte(isCrop ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 89,
                new Class[]{String.class, String.class, String.class, String.class, String.class, int.class,
                String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called, imageId is " + imageId);
        com.q1.sdk.autotest.Q1PlatformSDK.uploadImage(serverName, roleId, userId, nickName, filePath, imageType, imageId, isCrop);
    }

    /**
     * 获取上传图片信息
     */
    public static void getImageReviewStatus(String imageId, IQ1Callback<ImageStatusResult> imageCallback) {
        // The status is not returned but delivered through imageCallback; the Class array lists
        // raw IQ1Callback.class because the ImageStatusResult type argument is erased at runtime.
        if (PatchProxy.proxy(new Object[]{imageId, imageCallback}, null, changeQuickRedirect, true, 90,
                new Class[]{String.class, IQ1Callback.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getImageReviewStatus() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.getImageReviewStatus(imageId, imageCallback);
    }

    /**
     * 是否是渠道SDK
     *
     * @return 渠道SDK返回true, 非渠道SDK返回false
     */
    public static boolean isChannelSDK() {
        // Value-returning guard: the proxy result is kept in a local so both its isSupported flag
        // and its result can be read.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 91, new Class[0],
                boolean.class);
        if (result.isSupported) {
            // The patch's result is cast to Boolean and unboxed, so a supported patch has to
            // supply a non-null Boolean here.
            return (Boolean) result.result;
        }
        // This query forwards without any log line.
        return com.q1.sdk.autotest.Q1PlatformSDK.isChannelSDK();
    }

    /**
     * sdk版本
     *
     * @return sdk版本号
     */
    public static String sdkVersion() {
        // boolean.class in the void methods' place tells the proxy this method returns a value,
        // here String.class.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 92, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Logged only when no patch answered, then the delegate's version string is returned
        // unchanged.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.sdkVersion() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.sdkVersion();
    }

    /**
     * 展示浮标
     */
    public static void showFloatBall() {
        // Shows the float ball, number 93; hideFloatBall below uses 94.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 93, new Class[0], void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showFloatBall() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showFloatBall();
    }

    /**
     * 隐藏浮标
     */
    public static void hideFloatBall() {
        // Hide counterpart of showFloatBall under its own number.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 94, new Class[0], void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hideFloatBall() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.hideFloatBall();
    }

    /**
     * 渠道展示修改密码
     */
    public static void showChangeAccountPassword() {
        // Password-change screen under number 95.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95, new Class[0], void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showChangeAccountPassword() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showChangeAccountPassword();
    }

    /**
     * 是否已获取到实名信息（getIdAuth() 不为0）
     */
    public static boolean isIdAuth() {
        // Guarded under 96, separate from getIdAuth's 97.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 96, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isIdAuth() called.");
        // Calls the delegate's getIdAuth directly rather than this class's getIdAuth, so a patch
        // on number 97 does not change this answer; a value of 0 gives false and any other, such
        // as 1 or -1, gives true.
        return com.q1.sdk.autotest.Q1PlatformSDK.getIdAuth() != 0;
    }

    /**
     * 获取实名信息
     */
    public static int getIdAuth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 97, new Class[0],
                int.class);
        if (result.isSupported) {
            // An int result comes back boxed, so the patch must return an Integer for this cast
            // and unboxing.
            return (Integer) result.result;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getIdAuth() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.getIdAuth();
    }

    /**
     * 获取实名状态
     */
    public static int getRealNameStatus() {
        // Real-name status as an int, returned from the delegate unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 98, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getRealNameStatus() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.getRealNameStatus();
    }

    /**
     * 获取是否游客账号
     */
    public static boolean isVisitor() {
        // Visitor flag, returned as the delegate's boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 99, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isVisitor() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.isVisitor();
    }

    /**
     * 判断是否该弹隐私政策协议
     */
    public static boolean shouldShowPrivacyPolicy() {
        // Asks whether the privacy-policy prompt is due; the answer comes from the delegate, and
        // this class keeps no record of it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 100, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.shouldShowPrivacyPolicy() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.shouldShowPrivacyPolicy();
    }

    /**
     * 展示合规view(隐私游戏协议等）
     */
    public static void showComplianceView(PrivacyPolicyCallback callback) {
        // PrivacyPolicyCallback is passed through to the delegate untouched.
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 101,
                new Class[]{PrivacyPolicyCallback.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showComplianceView() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showComplianceView(callback);
    }

    /**
     * 判断是否该弹渠道隐私政策协议
     */
    public static boolean shouldShowChannelPrivacyPolicy() {
        // Channel-side counterpart of shouldShowPrivacyPolicy, with its own number, 102.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 102, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.shouldShowChannelPrivacyPolicy() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.shouldShowChannelPrivacyPolicy();
    }

    /**
     * 展示渠道隐私政策协议
     */
    public static void showChannelPrivacyPolicy(PrivacyPolicyCallback callback) {
        // Channel privacy-policy display; it receives the same callback type as
        // showComplianceView.
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 103,
                new Class[]{PrivacyPolicyCallback.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showChannelPrivacyPolicy() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showChannelPrivacyPolicy(callback);
    }

    /**
     * 展示隐私政策
     */
    public static void showPrivacyPolicyView() {
        // No-argument display under 104; the int overload below uses 105.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 104, new Class[0], void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showPrivacyPolicyView() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showPrivacyPolicyView();
    }

    /**
     * 展示隐私政策
     */
    public static void showPrivacyPolicyView(int showType) {
        if (PatchProxy.proxy(new Object[]{new Integer(showType)}, null, changeQuickRedirect, true, 105,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // showType is concatenated into the log, so its number is visible in each unpatched call's
        // log line.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showPrivacyPolicyView() called, type is " + showType);
        com.q1.sdk.autotest.Q1PlatformSDK.showPrivacyPolicyView(showType);
    }

    /**
     * 切换隐私政策状态
     */
    public static void setPrivacyState(boolean privacyState) {
        // privacyState is boxed as Byte 1 or 0 for the proxy; this setter logs nothing.
        if (PatchProxy.proxy(new Object[]{new Byte(privacyState ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, 106, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.setPrivacyState(privacyState);
    }

    /**
     * 获取配置
     */
    public static Q1Configuration getConfiguration() {
        // The Q1Configuration object comes straight from the delegate or the patch.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 107, new Class[0],
                Q1Configuration.class);
        if (result.isSupported) {
            return (Q1Configuration) result.result;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfiguration() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.getConfiguration();
    }

    /**
     * 是否模拟器
     */
    public static boolean isSimulator() {
        // Simulator check forwarded to the delegate.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 108, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isSimulator() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.isSimulator();
    }

    /**
     * 是否禁止登录
     */
    public static boolean isForbidLogin() {
        // Login-forbidden flag from the delegate.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 109, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isForbidLogin() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.isForbidLogin();
    }

    /**
     * 是否禁止注册
     */
    public static boolean isForbidRegister() {
        // Register-forbidden flag from the delegate.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isForbidRegister() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.isForbidRegister();
    }

    /**
     * 设置测试、正式环境
     */
    public static void setEnvironment(int environment) {
        if (PatchProxy.proxy(new Object[]{new Integer(environment)}, null, changeQuickRedirect, true, 111,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The log text names the call environment() rather than setEnvironment, so search logs for
        // that form; the int is logged as given.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.environment() called, environment is " + environment);
        com.q1.sdk.autotest.Q1PlatformSDK.setEnvironment(environment);
    }

    /**
     * 已废弃，只打印日志
     */
    @Deprecated
    public static void setSdkType(final SdkTypeEnum strategy) {
        // Only logs; strategy is never read or forwarded, so passing any value, null included,
        // changes nothing.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setSdkType() called.");
    }

    /**
     * 设置上报的广告参数
     */
    public static void setRadidAndRsid(String radid, String rsid) {
        if (PatchProxy.proxy(new Object[]{radid, rsid}, null, changeQuickRedirect, true, 112,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Both ad identifiers are written to the log in full before forwarding.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setRadidAndRsid() called.radid:  " + radid + ", rsid: " + rsid);
        com.q1.sdk.autotest.Q1PlatformSDK.setRadidAndRsid(radid, rsid);
    }

    /**
     * 根据key获取SDK配置值
     */
    public static String getConfigValueForKey(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 113,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The key is logged before the lookup, including a null key, which prints as null.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfigValueForKey() called. key: " + key);
        return com.q1.sdk.autotest.Q1PlatformSDK.getConfigValueForKey(key);
    }

    /**
     * 获取配置，给渠道使用
     */
    @Deprecated
    public static SdkConfig getConfig() {
        // Deprecated and unguarded: the delegate's SdkConfig is returned directly.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfig() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.getConfig();
    }

    /**
     * 开始事件
     *
     * @param eventParams 事件参数
     */
    @Deprecated
    public static void trackStartEvent(EventParams eventParams) {
        // Deprecated EventParams form with no guard.
        com.q1.sdk.autotest.Q1PlatformSDK.trackStartEvent(eventParams);
    }

    /**
     * 开始事件
     *
     * @param eventName 事件名称
     * @param params    参数
     */
    public static void trackStartEvent(String eventName, Map<String, Object> params) {
        // Map overload under 114; the Class array lists Map.class, matching the declared interface
        // type rather than the caller's map class.
        if (PatchProxy.proxy(new Object[]{eventName, params}, null, changeQuickRedirect, true, 114,
                new Class[]{String.class, Map.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackStartEvent(eventName, params);
    }

    /**
     * 开始事件
     *
     * @param eventName 事件名
     * @param params    参数
     */
    public static void trackStartEvent(String eventName, String params) {
        // Same name as the Map form; String.class in the Class array is what separates this
        // overload for the proxy.
        if (PatchProxy.proxy(new Object[]{eventName, params}, null, changeQuickRedirect, true, 115,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackStartEvent(eventName, params);
    }

    /**
     * 用户事件
     *
     * @param eventParams 事件参数
     */
    @Deprecated
    public static void trackUserEvent(EventParams eventParams) {
        // Deprecated EventParams user-event form, unguarded.
        com.q1.sdk.autotest.Q1PlatformSDK.trackUserEvent(eventParams);
    }

    /**
     * 用户事件上报
     *
     * @param action   事件名称
     * @param gameData 游戏数据
     * @param params   参数
     */
    public static void trackUserEvent(String action, GameData gameData, Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{action, gameData, params}, null, changeQuickRedirect, true, 116,
                new Class[]{String.class, GameData.class, Map.class}, void.class).isSupported) {
            return;
        }
        // Serializes gameData with GsonUtils.toJson only for this log line, under the
        // Q1SDK_Channel tag, so the cost is paid on every unpatched call; params is left out of
        // the log.
        Log.i("Q1SDK_Channel", "trackUserEvent 的数据：action:" + action + ", gameData:" + GsonUtils.toJson(gameData));
        com.q1.sdk.autotest.Q1PlatformSDK.trackUserEvent(action, gameData, params);
    }

    /**
     * 用户事件上报
     *
     * @param action        事件名称
     * @param gameData      game数据
     * @param initialParams 参数
     */
    public static void trackUserEvent(String action, GameData gameData, String initialParams) {
        // String-params overload under 117, forwarded without logging.
        if (PatchProxy.proxy(new Object[]{action, gameData, initialParams}, null, changeQuickRedirect, true, 117,
                new Class[]{String.class, GameData.class, String.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackUserEvent(action, gameData, initialParams);
    }

    /**
     * 事件上报
     *
     * @param eventType  事件类型
     * @param eventParam 对应的字段
     */
    @Deprecated
    public static void trackEvent(String eventType, String eventParam) {
        // Deprecated generic event report; it has no guard and no log.
        com.q1.sdk.autotest.Q1PlatformSDK.trackEvent(eventType, eventParam);
    }

    /**
     * 登录流程开始
     *
     * @param eventParams 事件参数
     */
    public static void trackLoginBegin(EventParams eventParams) {
        // Login-begin event under number 118.
        if (PatchProxy.proxy(new Object[]{eventParams}, null, changeQuickRedirect, true, 118,
                new Class[]{EventParams.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackLoginBegin(eventParams);
    }

    /**
     * 渠道热更进度
     * 热更新： 开始下载
     *
     * @param version 当前热更版本号
     */
    public static void trackUpdateBegin(String version) {
        // Update start, number 119; the end and error events use 120 and 121 with the same single
        // version argument.
        if (PatchProxy.proxy(new Object[]{version}, null, changeQuickRedirect, true, 119, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackUpdateBegin(version);
    }

    /**
     * 渠道热更进度
     * 热更新：下载结束
     *
     * @param version 当前热更版本号
     */
    public static void trackUpdateEnd(String version) {
        // Update-end event carrying the same version string as the start event.
        if (PatchProxy.proxy(new Object[]{version}, null, changeQuickRedirect, true, 120, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackUpdateEnd(version);
    }

    /**
     * 渠道热更进度
     * 热更新：下载失败
     *
     * @param version 当前热更版本号
     */
    public static void trackUpdateError(String version) {
        // Update-failure event; version is passed through as given.
        if (PatchProxy.proxy(new Object[]{version}, null, changeQuickRedirect, true, 121, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackUpdateError(version);
    }

    /**
     * 用户登录.成功
     *
     * @param eventParams 事件参数
     */
    public static void trackUserLogin(EventParams eventParams) {
        // Successful user login event.
        if (PatchProxy.proxy(new Object[]{eventParams}, null, changeQuickRedirect, true, 122,
                new Class[]{EventParams.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackUserLogin(eventParams);
    }

    /**
     * 用户登录. 失败
     *
     * @param eventParams 事件参数
     */
    public static void trackUserLoginError(EventParams eventParams) {
        // Failed user login event.
        if (PatchProxy.proxy(new Object[]{eventParams}, null, changeQuickRedirect, true, 123,
                new Class[]{EventParams.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackUserLoginError(eventParams);
    }

    /**
     * 选择区服信息
     *
     * @param eventParams 事件参数
     */
    public static void trackSelectServer(EventParams eventParams) {
        // Server-selection event.
        if (PatchProxy.proxy(new Object[]{eventParams}, null, changeQuickRedirect, true, 124,
                new Class[]{EventParams.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackSelectServer(eventParams);
    }

    /**
     * 创角
     *
     * @param eventParams 事件参数
     */
    public static void trackCreateRole(EventParams eventParams) {
        // Role-creation event.
        if (PatchProxy.proxy(new Object[]{eventParams}, null, changeQuickRedirect, true, 125,
                new Class[]{EventParams.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackCreateRole(eventParams);
    }

    /**
     * SDK登录成功，不做处理
     *
     * @param eventParams 事件参数
     */
    public static void trackSdkLogin(EventParams eventParams) {}

    /**
     * SDK登录失败，不做处理
     *
     * @param eventParams 事件参数
     */
    public static void trackSdkLoginError(EventParams eventParams) {}

    /**
     * 角色登出
     *
     * @param eventParams 事件参数
     */
    public static void trackRoleLogout(EventParams eventParams) {
        // Role logout event.
        if (PatchProxy.proxy(new Object[]{eventParams}, null, changeQuickRedirect, true, 126,
                new Class[]{EventParams.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackRoleLogout(eventParams);
    }

    /**
     * 角色登录成功
     *
     * @param eventParams 事件参数
     */
    public static void trackRoleLogin(EventParams eventParams) {
        // Successful role login event.
        if (PatchProxy.proxy(new Object[]{eventParams}, null, changeQuickRedirect, true, 127,
                new Class[]{EventParams.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackRoleLogin(eventParams);
    }

    /**
     * 角色登录失败
     *
     * @param eventParams 事件参数
     */
    public static void trackRoleLoginError(EventParams eventParams) {
        // Failed role login event.
        if (PatchProxy.proxy(new Object[]{eventParams}, null, changeQuickRedirect, true, 128,
                new Class[]{EventParams.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackRoleLoginError(eventParams);
    }

    /**
     * 等级提升
     *
     * @param eventParams 事件参数
     */
    public static void trackLevelUp(EventParams eventParams) {
        // Level-up event.
        if (PatchProxy.proxy(new Object[]{eventParams}, null, changeQuickRedirect, true, 129,
                new Class[]{EventParams.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackLevelUp(eventParams);
    }

    /**
     * 充值开始
     *
     * @param eventParams 事件参数
     */
    @Deprecated
    public static void trackPayBegin(EventParams eventParams) {
        // Deprecated pay-begin event; this and the next three pay events are unguarded forwards.
        com.q1.sdk.autotest.Q1PlatformSDK.trackPayBegin(eventParams);
    }

    /**
     * 充值结束
     *
     * @param eventParams 事件参数
     */
    @Deprecated
    public static void trackPayEnd(EventParams eventParams) {
        // Deprecated pay-end event.
        com.q1.sdk.autotest.Q1PlatformSDK.trackPayEnd(eventParams);
    }

    /**
     * 充值取消
     *
     * @param eventParams 事件参数
     */
    @Deprecated
    public static void trackPayCancel(EventParams eventParams) {
        // Deprecated pay-cancel event.
        com.q1.sdk.autotest.Q1PlatformSDK.trackPayCancel(eventParams);
    }

    /**
     * 充值失败
     *
     * @param eventParams 事件参数
     */
    @Deprecated
    public static void trackPayError(EventParams eventParams) {
        // Deprecated pay-error event.
        com.q1.sdk.autotest.Q1PlatformSDK.trackPayError(eventParams);
    }

    /**
     * 退出游戏事件，不做处理
     *
     * @param eventParams 事件参数
     */
    @Deprecated
    public static void trackExitGame(EventParams eventParams) {}

    /**
     * 判断是否有相关权限
     *
     * @param permissions 需要申请的权限
     * @return true表示全部允许，false表示不是全部允许
     */
    public static boolean hasPermission(String... permissions) {
        // The varargs array goes into the Object array as one element and String[].class describes
        // it, so a patch gets the whole array as one argument; a call with no permissions passes
        // an empty array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permissions}, null, changeQuickRedirect, true, 130,
                new Class[]{String[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hasPermission() called.");
        // The boolean from the delegate is returned as is: true only when all listed permissions
        // are allowed, per the javadoc.
        return com.q1.sdk.autotest.Q1PlatformSDK.hasPermission(permissions);
    }

    /**
     * 是否已经拒绝申请相关权限
     *
     * @param permissions 需要申请的权限
     * @return true表示都被拒绝，false表示不是都被拒绝
     */
    public static boolean hasRefusalPermission(String... permissions) {
        // Same varargs handling as hasPermission, under 131.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permissions}, null, changeQuickRedirect, true, 131,
                new Class[]{String[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hasRefusalPermission() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.hasRefusalPermission(permissions);
    }

    /**
     * 进行权限申请
     *
     * @param permissions      需要申请的权限
     * @param permissionResult 权限申请结果
     */
    @Deprecated
    public static void requestPermissions(String[] permissions, final InnerPermissionCallback permissionResult) {
        // Deprecated form with no Activity; it always goes to the delegate's two-argument
        // requestPermissions.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestPermissions(permissions, permissionResult);
    }

    /**
     * 进行权限申请
     *
     * @param act              申请权限的Activity
     * @param permissions      需要申请的权限
     * @param permissionResult 权限申请结果
     */
    public static void requestPermissions(Activity act, String[] permissions, final InnerPermissionCallback permissionResult) {
        // Activity-bearing form under 132; the callback is forwarded untouched.
        if (PatchProxy.proxy(new Object[]{act, permissions, permissionResult}, null, changeQuickRedirect, true, 132,
                new Class[]{Activity.class, String[].class, InnerPermissionCallback.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestPermissions(act, permissions, permissionResult);
    }

    /**
     * @param act                申请权限的Activity
     * @param permissionDes      申请说明
     * @param permissions        需要申请的权限
     * @param permissionCallback 权限申请结果
     */
    public static void requestPermissions(Activity act, String permissionDes, String[] permissions, final InnerPermissionCallback permissionCallback) {
        // Adds a description string ahead of the permissions array; the four-entry Class array
        // mirrors that order.
        if (PatchProxy.proxy(new Object[]{act, permissionDes, permissions, permissionCallback}, null,
                changeQuickRedirect, true, 133,
                new Class[]{Activity.class, String.class, String[].class, InnerPermissionCallback.class},
                void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestPermissions(act, permissionDes, permissions, permissionCallback);
    }

    /**
     * 如果需要sdcard权限，就申请权限
     *
     * @param permissionResult 结果{@link PermissionCallback}
     */
    public static void requestSdcardPermissionIfNeed(PermissionCallback permissionResult) {
        // Storage-permission request without a description, number 134.
        if (PatchProxy.proxy(new Object[]{permissionResult}, null, changeQuickRedirect, true, 134,
                new Class[]{PermissionCallback.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestSdcardPermissionIfNeed() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestSdcardPermissionIfNeed(permissionResult);
    }

    /**
     * 如果需要sdcard权限，就申请权限
     *
     * @param permissionDec    申请的描述
     * @param permissionResult 结果{@link PermissionCallback}
     */
    public static void requestSdcardPermissionIfNeed(String permissionDec, PermissionCallback permissionResult) {
        if (PatchProxy.proxy(new Object[]{permissionDec, permissionResult}, null, changeQuickRedirect, true, 135,
                new Class[]{String.class, PermissionCallback.class}, void.class).isSupported) {
            return;
        }
        // The log's trailing (permissionDescription) marks this overload apart from the one
        // without a description.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestSdcardPermissionIfNeed(permissionDescription) called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestSdcardPermissionIfNeed(permissionDec, permissionResult);
    }

    /**
     * android.permission.RECORD_AUDIO
     * 如果需要语音权限，就申请
     *
     * @param permissionCallback 结果 {@link PermissionCallback}
     */
    public static void requestRecordPermissionIfNeed(PermissionCallback permissionCallback) {
        // Record-audio request without a description.
        if (PatchProxy.proxy(new Object[]{permissionCallback}, null, changeQuickRedirect, true, 136,
                new Class[]{PermissionCallback.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestRecordPermissionIfNeed() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestRecordPermissionIfNeed(permissionCallback);
    }

    /**
     * android.permission.RECORD_AUDIO
     * 如果需要语音权限，就申请
     *
     * @param permissionDescription 申请的描述
     * @param permissionCallback    结果 {@link PermissionCallback}
     */
    public static void requestRecordPermissionIfNeed(String permissionDescription, PermissionCallback permissionCallback) {
        if (PatchProxy.proxy(new Object[]{permissionDescription, permissionCallback}, null, changeQuickRedirect, true,
                137, new Class[]{String.class, PermissionCallback.class}, void.class).isSupported) {
            return;
        }
        // Description overload; its log text carries the (permissionDescription) suffix.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestRecordPermissionIfNeed(permissionDescription) called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestRecordPermissionIfNeed(permissionDescription, permissionCallback);
    }

    /**
     * android.Manifest.permission#READ_PHONE_STATE
     * 如果需要读手机信息权限，就申请
     *
     * @param permissionCallback 结果 {@link PermissionCallback}
     */
    public static void requestReadPhoneStatePermissionIfNeed(PermissionCallback permissionCallback) {
        // Phone-state request without a description.
        if (PatchProxy.proxy(new Object[]{permissionCallback}, null, changeQuickRedirect, true, 138,
                new Class[]{PermissionCallback.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(permissionCallback);
    }

    /**
     * android.Manifest.permission#READ_PHONE_STATE
     * 如果需要读手机信息权限，就申请
     *
     * @param permissionDescription 申请的描述
     * @param permissionCallback    结果 {@link PermissionCallback}
     */
    public static void requestReadPhoneStatePermissionIfNeed(String permissionDescription, PermissionCallback permissionCallback) {
        if (PatchProxy.proxy(new Object[]{permissionDescription, permissionCallback}, null, changeQuickRedirect, true,
                139, new Class[]{String.class, PermissionCallback.class}, void.class).isSupported) {
            return;
        }
        // Description overload of the phone-state request.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(permissionDescription) called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(permissionDescription, permissionCallback);
    }

    /**
     * android.Manifest.permission#CAMERA
     * 如果需要相机权限，就申请
     *
     * @param permissionCallback 结果 {@link PermissionCallback}
     */
    public static void requestCameraPermissionIfNeed(PermissionCallback permissionCallback) {
        // Camera request without a description.
        if (PatchProxy.proxy(new Object[]{permissionCallback}, null, changeQuickRedirect, true, 140,
                new Class[]{PermissionCallback.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestCameraPermissionIfNeed() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestCameraPermissionIfNeed(permissionCallback);
    }

    /**
     * android.Manifest.permission#CAMERA
     * 如果需要相机权限，就申请
     *
     * @param permissionDescription 申请的描述
     * @param permissionCallback    结果 {@link PermissionCallback}
     */
    public static void requestCameraPermissionIfNeed(String permissionDescription, PermissionCallback permissionCallback) {
        if (PatchProxy.proxy(new Object[]{permissionDescription, permissionCallback}, null, changeQuickRedirect, true,
                141, new Class[]{String.class, PermissionCallback.class}, void.class).isSupported) {
            return;
        }
        // Description overload of the camera request.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestCameraPermissionIfNeed(permissionDescription) called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestCameraPermissionIfNeed(permissionDescription, permissionCallback);
    }

    /**
     * Notification-permission request without a description, guarded under 142.
     */
    public static void requestNotificationIfNeed(PermissionCallback permissionResult) {
        if (PatchProxy.proxy(new Object[]{permissionResult}, null, changeQuickRedirect, true, 142,
                new Class[]{PermissionCallback.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestNotificationIfNeed() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestNotificationIfNeed(permissionResult);
    }

    /**
     * @param permissionDescription 申请的描述
     * @param permissionResult      结果 {@link PermissionCallback}
     */
    public static void requestNotificationIfNeed(String permissionDescription, PermissionCallback permissionResult) {
        if (PatchProxy.proxy(new Object[]{permissionDescription, permissionResult}, null, changeQuickRedirect, true,
                143, new Class[]{String.class, PermissionCallback.class}, void.class).isSupported) {
            return;
        }
        // Description overload; the log text again names it.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestNotificationIfNeed(permissionDescription) called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestNotificationIfNeed(permissionDescription, permissionResult);
    }

    /**
     * 开启权限设置页面
     */
    public static void openPermissionSetting(int type) {
        // type is boxed as an Integer and forwarded; this class does not check its range.
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 144,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openPermissionSetting() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.openPermissionSetting(type);
    }

    /**
     * 防沉迷接口
     */
    @Deprecated
    public static void showAgeUi() {
        // Deprecated anti-addiction UI call; it logs and forwards with no guard.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showAgeUi() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showAgeUi();
    }


    /**
     * 已废弃，只打印日志
     */
    @Deprecated
    public static void bindGame(String afKey) {
        // Only logs; afKey is never used.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.bindGame() called.");
    }

    /**
     * 已废弃，只打印日志
     */
    @Deprecated
    public static void startApp(String key) {
        // Only logs; key is never used.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.startApp() called.");
    }

    /**
     * 广告点击
     */
    public static void adClick(String channel, final AdClickParams params) {
        // The channel string and AdClickParams are forwarded together under 145.
        if (PatchProxy.proxy(new Object[]{channel, params}, null, changeQuickRedirect, true, 145,
                new Class[]{String.class, AdClickParams.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.adClick() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.adClick(channel, params);
    }

    /**
     * 关闭防沉迷界面
     */
    @Deprecated
    public static void closeAgeUi() {
        // Deprecated close of the anti-addiction UI, unguarded.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.closeAgeUi() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.closeAgeUi();
    }

    /**
     * 获取公司名称
     */
    public static String getCompanyName() {
        // Company name string from the delegate.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 146, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getCompanyName() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.getCompanyName();
    }

    /**
     * 获取混包的ext参数
     */
    public static String getExtParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 147, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the delegate's ext parameters without logging.
        return com.q1.sdk.autotest.Q1PlatformSDK.getExtParams();
    }

    /**
     * 获取渠道用的Properties参数
     */
    public static PropertiesManager getSDKProperties() {
        // Hands back the delegate's PropertiesManager; this class does not read or hold it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 148, new Class[0],
                PropertiesManager.class);
        if (result.isSupported) {
            return (PropertiesManager) result.result;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getSDKProperties() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.getSDKProperties();
    }

    /**
     * 设置点击回调
     */
    public static void setClickCallback(ClickCallback clickCallback) {
        // Click callback forwarded untouched under 149.
        if (PatchProxy.proxy(new Object[]{clickCallback}, null, changeQuickRedirect, true, 149,
                new Class[]{ClickCallback.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setClickCallback() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.setClickCallback(clickCallback);
    }

    /**
     * 显示红包界面
     */
    public static void showRedPacketView() {
        // Red-packet view under 150.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 150, new Class[0], void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showRedPacketView() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showRedPacketView();
    }

    /**
     * 打开链接
     */
    @Deprecated
    public static void openLink(String link, boolean isFullScreen, int orientation) {
        // Deprecated three-argument link opener, unguarded.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.openLink(link, isFullScreen, orientation);
    }

    /**
     * 打开h5游戏
     *
     * @param url 生成的带参数的url
     */
    public static void openH5Games(final Activity activity, String url, H5Callback callback) {
        // Activity-bearing H5 open, number 151; the isSlide overload below uses 152.
        if (PatchProxy.proxy(new Object[]{activity, url, callback}, null, changeQuickRedirect, true, 151,
                new Class[]{Activity.class, String.class, H5Callback.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.openH5Games(activity, url, callback);
    }

    /**
     * 打开h5游戏
     *
     * @param url 生成的带参数的url
     */
    public static void openH5Games(final Activity activity, String url, boolean isSlide, H5Callback callback) {
        // isSlide is boxed as Byte 1 or 0 for the proxy.
        if (PatchProxy.proxy(new Object[]{activity, url, new Byte(isSlide ? (byte) 1 : (byte) 0), callback}, null,
                changeQuickRedirect, true, 152,
                new Class[]{Activity.class, String.class, boolean.class, H5Callback.class}, void.class).isSupported) {
            return;
        }
        // Unlike the three-argument form, this overload forwards without logging.
        com.q1.sdk.autotest.Q1PlatformSDK.openH5Games(activity, url, isSlide, callback);
    }

    /**
     * 隐藏h5
     */
    public static void hideH5Games(final Activity activity) {
        // Hide H5 for the given Activity.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 153, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hideH5Games() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.hideH5Games(activity);
    }

    /**
     * 显示h5
     */
    public static void showH5Games(final Activity activity) {
        // Show H5 for the given Activity.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 154, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showH5Games() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showH5Games(activity);
    }
    /**
     * 根据关键字打开h5
     *
     * @param keyLink    生成的关键字
     * @param windowType 窗口种类
     */
    public static void openH5Games(String keyLink, int orientation, int windowType, H5Callback h5Callback) {
        // Keyword form with no Activity; orientation and windowType are boxed as Integers, so
        // orientation 1 reaches a patch as Integer 1.
        if (PatchProxy.proxy(new Object[]{keyLink, new Integer(orientation), new Integer(windowType), h5Callback}, null,
                changeQuickRedirect, true, 155, new Class[]{String.class, int.class, int.class, H5Callback.class},
                void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.openH5Games(keyLink, orientation, windowType, h5Callback);
    }

    /**
     * 打开链接，不跳转QQ
     */
    @Deprecated
    public static void openLink(String keyLink, boolean isFullScreen, boolean isExternal, int orientation, int windowType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called.");
        // Fills directlyJoinQQ with false and goes straight to the delegate, skipping the guarded
        // six-argument openLink here, so a patch on number 156 does not cover this path.
        com.q1.sdk.autotest.Q1PlatformSDK.openLink(keyLink, isFullScreen, isExternal, orientation, windowType, false);
    }

    /**
     * 根据关键词打开链接
     *
     * @param keyLink        生成的关键字
     * @param isFullScreen   是否全屏
     * @param isExternal     是否外部打开
     * @param orientation    方向
     * @param windowType     窗口种类
     * @param directlyJoinQQ 是否直接加qq群
     */
    public static void openLink(String keyLink, boolean isFullScreen, boolean isExternal, int orientation, int windowType, boolean directlyJoinQQ) {
        // Three booleans are boxed as Bytes and two ints as Integers; true, false, 1, 2, true
        // becomes Byte 1, Byte 0, Integer 1, Integer 2, Byte 1.
        if (PatchProxy.proxy(new Object[]{keyLink, new Byte(isFullScreen ? (byte) 1 : (byte) 0),
                new Byte(isExternal ? (byte) 1 : (byte) 0), new Integer(orientation), new Integer(windowType),
                new Byte(directlyJoinQQ ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 156,
                new Class[]{String.class, boolean.class, boolean.class, int.class, int.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.openLink(keyLink, isFullScreen, isExternal, orientation, windowType, directlyJoinQQ);
    }

    /**
     * @param link 打开的链接
     */
    @Deprecated
    public static void openLink(String link, boolean isFullScreen) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called, url is " + link);
        // Deprecated two-argument link opener; the URL was logged on the previous line.
        com.q1.sdk.autotest.Q1PlatformSDK.openLink(link, isFullScreen);
    }

    /**
     * @param link client端打开的链接 , 已废弃
     */
    @Deprecated
    public static void openH5Url(String link) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + link);
        // Fills isFullScreen false, orientation 2 and windowType 1 and calls this class's own
        // four-argument openH5Url, so unlike other deprecated methods this one passes the
        // number-158 guard and logs twice.
        openH5Url(link, false, 2, 1);
    }

    /**
     * @param url                 client端打开的链接
     * @param isFullScreen        是否需要带全屏
     * @param screentOrientations 屏幕方向
     */
    @Deprecated
    public static void openH5Url(String url, boolean isFullScreen, int screentOrientations) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url + ",isFullScreen:" + isFullScreen);
        // Goes straight to the delegate with windowType 0, bypassing the guarded four-argument
        // method here.
        com.q1.sdk.autotest.Q1PlatformSDK.openH5Url(url, isFullScreen, screentOrientations, 0);
    }

    /**
     * 分windowType  打开方式和内容区分开
     * @param url           client端打开的链接
     * @param windowType    打开窗口类型
     */
    public static void openH5Url(String url, int windowType) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(windowType)}, null, changeQuickRedirect, true, 157,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url + ",windowType:" + windowType);
        // Passes two guards, 157 here and 158 in the four-argument overload, with isFullScreen
        // false and orientation 2; openH5Url(url, 3) ends as openH5Url(url, false, 2, 3) and logs
        // twice.
        openH5Url(url, false, 2, windowType);
    }

    /**
     * 分windowType  打开方式和内容区分开
     * @param url           client端打开的链接
     * @param isFullScreen  是否需要带全屏
     * @param windowType    打开窗口类型
     */
    public static void openH5Url(String url, boolean isFullScreen, int screentOrientations, int windowType) {
        // Final H5 overload that the shorter guarded forms reach; every argument is boxed for the
        // proxy.
        if (PatchProxy.proxy(new Object[]{url, new Byte(isFullScreen ? (byte) 1 : (byte) 0),
                new Integer(screentOrientations), new Integer(windowType)}, null, changeQuickRedirect, true, 158,
                new Class[]{String.class, boolean.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Logs all four values, so overloads that feed this method show their filled-in defaults
        // here.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url + ",isFullScreen:" + isFullScreen + ",direction:" + screentOrientations + ",windowType:" + windowType);
        com.q1.sdk.autotest.Q1PlatformSDK.openH5Url(url, isFullScreen, screentOrientations, windowType);
    }

    /**
     * 使用webView打开链接
     *
     * @param url 打开的链接
     */
    public static void openWebView(String url) {
        // Plain WebView open without a callback, number 159.
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 159, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openWebView() called, url is " + url);
        com.q1.sdk.autotest.Q1PlatformSDK.openWebView(url);
    }

    /**
     * 使用webView打开链接，带回调
     *
     * @param url             打开的链接
     * @param webViewCallback webView回调
     */
    public static void openWebView(String url, WebViewCallback webViewCallback) {
        // Callback form, number 160; the URL is logged as passed.
        if (PatchProxy.proxy(new Object[]{url, webViewCallback}, null, changeQuickRedirect, true, 160,
                new Class[]{String.class, WebViewCallback.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openWebView() called, url is " + url);
        com.q1.sdk.autotest.Q1PlatformSDK.openWebView(url, webViewCallback);
    }

    /**
     *  尝试通过隐式协议，去处理网页协议
     * @param url
     */
    public static void openSchemeUrl(String url, HashMap<String, String> urlSchemeHeaders) {
        // HashMap.class matches the declared parameter type; the headers map is forwarded as the
        // same object without logging.
        if (PatchProxy.proxy(new Object[]{url, urlSchemeHeaders}, null, changeQuickRedirect, true, 161,
                new Class[]{String.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.openSchemeUrl(url, urlSchemeHeaders);
    }

    /**
     * 下载SDK 执行下载APK
     *
     * @param downloadUrl 下载资源的全路径
     * @param apkName     存储APK的名称
     * @param isForce     是否强制更新
     */
    public static void showUpdateApkDialog(String downloadUrl, String apkName, boolean isForce) {
        // isForce is boxed as Byte 1 or 0; the two strings pass through unchanged.
        if (PatchProxy.proxy(new Object[]{downloadUrl, apkName, new Byte(isForce ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 162, new Class[]{String.class, String.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.showUpdateApkDialog(downloadUrl, apkName, isForce);
    }

    /**
     * 下载APK，执行更新
     */
    public static void showUpdateDialog() {
        // No-argument update dialog under 163.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 163, new Class[0], void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.showUpdateDialog();
    }

    /**
     * 已废弃，只打印日志
     */
    @Deprecated
    public static void setReporterInfo() {
        // Only logs; nothing is forwarded.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setReporterInfo() called,同步渠道方法");
    }

    /**
     * 获取AndroidId
     */
    public static String getAndroidId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 164, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Android ID is returned from the delegate without logging.
        return com.q1.sdk.autotest.Q1PlatformSDK.getAndroidId();
    }

    /**
     * Device model string, guarded under 165 and returned unlogged.
     */
    public static String getModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 165, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return com.q1.sdk.autotest.Q1PlatformSDK.getModel();
    }

    /**
     * H5 小游戏的事件触发
     */
    public static void h5GameTriggerEvent(String eventName, String eventValue) {
        // Event name and value strings are forwarded as given under 166.
        if (PatchProxy.proxy(new Object[]{eventName, eventValue}, null, changeQuickRedirect, true, 166,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.h5GameTriggerEvent(eventName, eventValue);
    }

    /**
     * 展示协议界面
     */
    @Deprecated
    public static void showAgreementPage() {
        // Deprecated agreement page, unguarded.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showAgreementPage() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showAgreementPage();
    }

    /**
     * 是否展示协议按钮
     */
    public static boolean isAgreementBtnShow() {
        // Agreement-button visibility flag from the delegate.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 167, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isAgreementBtnShow() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.isAgreementBtnShow();
    }

    /**
     * 展示账号注销界面
     */
    @Deprecated
    public static void showLogoffPage() {
        // Deprecated logoff page, unguarded.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showLogoffPage() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showLogoffPage();
    }

    /**
     * 是否展示账号注销按钮
     */
    public static boolean isLogoffBtnShow() {
        // Logoff-button visibility flag from the delegate.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 168, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isLogoffBtnShow() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.isLogoffBtnShow();
    }

    /**
     * 在UI线程中处理View操作
     */
    public static void handleViewOnUiThread(Runnable runnable) {
        // The Runnable is forwarded and not run or posted here; any thread switch is left to the
        // delegate.
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 169, new Class[]{Runnable.class},
                void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.handleViewOnUiThread() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.handleViewOnUiThread(runnable);
    }

    /**
     * 展示监管相关界面
     */
    public static void showRegulatoryView(Q1PlatformEnum.RegulatoryType typeEnum) {
        if (PatchProxy.proxy(new Object[]{typeEnum}, null, changeQuickRedirect, true, 170,
                new Class[]{Q1PlatformEnum.RegulatoryType.class}, void.class).isSupported) {
            return;
        }
        // The enum is concatenated into the log, so its constant name shows; a null typeEnum
        // prints as null.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showRegulatoryView() called, typeEnum is " + typeEnum);
        com.q1.sdk.autotest.Q1PlatformSDK.showRegulatoryView(typeEnum);
    }

    /**
     * 渠道分享接口
     *
     * @param activity 分享所在的页面
     */
    public static void showShareDialog(final Activity activity, final ThirdShareInfo shareInfo) {
        // Share dialog taking both the Activity and the share info.
        if (PatchProxy.proxy(new Object[]{activity, shareInfo}, null, changeQuickRedirect, true, 171,
                new Class[]{Activity.class, ThirdShareInfo.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showShareDialog() called");
        com.q1.sdk.autotest.Q1PlatformSDK.showShareDialog(activity, shareInfo);
    }

    /**
     * 第三方初始化
     *
     * @param activity    当前activity
     * @param thirdEntity 第三方初始化参数
     */
    public static void thirdInit(Activity activity, ThirdEntity thirdEntity) {
        // Third-party initialization, forwarded without a log line.
        if (PatchProxy.proxy(new Object[]{activity, thirdEntity}, null, changeQuickRedirect, true, 172,
                new Class[]{Activity.class, ThirdEntity.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.thirdInit(activity, thirdEntity);
    }

    /**
     * 显示预约/更新详情接口
     */
    public static void updateGame(IQ1ThirdCallback iQ1ThirdCallback) {
        // Callback-based update or reservation detail, number 173.
        if (PatchProxy.proxy(new Object[]{iQ1ThirdCallback}, null, changeQuickRedirect, true, 173,
                new Class[]{IQ1ThirdCallback.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.updateGame(iQ1ThirdCallback);
    }

    /**
     * 用于评论-无用，直接调openReview
     */
    @Deprecated
    public static boolean tapTapOpenReviewInTapTap(String appId) {
        // Logs and always returns false; appId is never used and nothing is forwarded.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.tapTapOpenReviewInTapTap() tapTapOpenReviewInTapTap, 请升级TapV4版本，调用openReview() 方法");
        return false;
    }

    /**
     * 打开评论接口
     */
    public static void openReview() {
        // No-argument call forwarded under 174.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 174, new Class[0], void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.openReview();
    }

    /**
     * 开启成就面板
     */
    public static void showAchievements() {
        // Achievement panel under 175.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 175, new Class[0], void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.showAchievements();
    }

    /**
     * 启用/禁用Toast提示
     */
    public static void setToastEnable(boolean isEnable) {
        // isEnable is boxed as Byte 1 or 0 for the proxy.
        if (PatchProxy.proxy(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                176, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.setToastEnable(isEnable);
    }

    /**
     * 通过步数进度
     *
     * @param achievementId 成就ID
     * @param steps         进度追加步数
     */
    public static void increment(String achievementId, int steps) {
        // steps is boxed as an Integer; increment with id a and 3 steps gives the Object array a,
        // Integer 3.
        if (PatchProxy.proxy(new Object[]{achievementId, new Integer(steps)}, null, changeQuickRedirect, true, 177,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.increment(achievementId, steps);
    }

    /**
     * 解锁成就
     *
     * @param achievementId 成就ID
     */
    public static void unlock(String achievementId) {
        // Unlock forwards the achievement id only.
        if (PatchProxy.proxy(new Object[]{achievementId}, null, changeQuickRedirect, true, 178,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.unlock(achievementId);
    }

    /**
     * 设置成就回调
     */
    public static void setAchievementCallback(IQ1ThirdCallback achievementCallback) {
        // Achievement callback forwarded untouched.
        if (PatchProxy.proxy(new Object[]{achievementCallback}, null, changeQuickRedirect, true, 179,
                new Class[]{IQ1ThirdCallback.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.setAchievementCallback(achievementCallback);
    }

    /**
     * 打开动态界面
     */
    public static void momentOpen() {
        // Moment panel opened with no arguments.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 180, new Class[0], void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.momentOpen();
    }

    /**
     * 显示命名的动态面板
     *
     * @param scene 场景
     */
    public static void openScene(String scene) {
        // Scene name passed through as given.
        if (PatchProxy.proxy(new Object[]{scene}, null, changeQuickRedirect, true, 181, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.openScene(scene);
    }

    /**
     * 关闭动态面板
     *
     * @param title   关闭动态按钮
     */
    public static void closeWithTitle(String type, String title) {
        // Both strings are forwarded in the order type, then title.
        if (PatchProxy.proxy(new Object[]{type, title}, null, changeQuickRedirect, true, 182,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.closeWithTitle(type, title);
    }

    /**
     * 关闭动态面板
     */
    public static void close() {
        // No-argument close under 183.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 183, new Class[0], void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.close();
    }

    /**
     * 发布内容
     *
     * @param publishMetaData 发布内容
     */
    public static void publish(PublishMetaData publishMetaData) {
        // The TapTap PublishMetaData object is forwarded unchanged.
        if (PatchProxy.proxy(new Object[]{publishMetaData}, null, changeQuickRedirect, true, 184,
                new Class[]{PublishMetaData.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.publish(publishMetaData);
    }

    /**
     * 设置语言
     */
    public static void setPreferredLanguage(TapTapLanguage tapTapLanguage) {
        // The TapTapLanguage value is passed as the single argument.
        if (PatchProxy.proxy(new Object[]{tapTapLanguage}, null, changeQuickRedirect, true, 185,
                new Class[]{TapTapLanguage.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.setPreferredLanguage(tapTapLanguage);
    }

    /**
     * 刷新动态数量
     */
    public static void fetchNotification() {
        // No-argument fetch under 186.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 186, new Class[0], void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.fetchNotification();
    }

    /**
     * 设置动态回调
     */
    public static void setMomentCallback(IQ1ThirdCallback iQ1ThirdCallback) {
        // Moment callback forwarded untouched.
        if (PatchProxy.proxy(new Object[]{iQ1ThirdCallback}, null, changeQuickRedirect, true, 187,
                new Class[]{IQ1ThirdCallback.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.setMomentCallback(iQ1ThirdCallback);
    }

    /**
     * 开启分享面板
     */
    public static void openShare(Activity activity, ThirdShareInfo shareInfo) {
        // Opens sharing for the Activity with the given share info.
        if (PatchProxy.proxy(new Object[]{activity, shareInfo}, null, changeQuickRedirect, true, 188,
                new Class[]{Activity.class, ThirdShareInfo.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.openShare(activity, shareInfo);
    }

    /**
     * From here through channelSwitchAccount each deprecated channel method has an empty body or a
     * fixed return and no guard, so calling one does nothing.
     */
    @Deprecated
    public static void channelLogin() {}

    @Deprecated
    public static void channelLogout() {}

    @Deprecated
    public static void channelSwitchLogin() {}

    /**
     * Always false.
     */
    @Deprecated
    public static boolean channelQueryAntiAddiction() {
        return false;
    }

    @Deprecated
    public static void channelAntiAddiction() {}

    @Deprecated
    public static void channelShowUserCenter() {}

    @Deprecated
    public static void channelPay(PayParams payParams) {}

    /**
     * Always false; the same holds for the following support queries.
     */
    @Deprecated
    public static boolean channelIsSupportAccountCenter() {
        return false;
    }

    @Deprecated
    public static boolean channelIsSupportExit() {
        return false;
    }

    @Deprecated
    public static boolean channelIsSupportLogout() {
        return false;
    }

    /**
     * Answers false for every feature string, null included; isSupport below is the guarded form.
     */
    @Deprecated
    public static boolean channelIsSupport(String feature) {
        return false;
    }

    /**
     * Always 0.
     */
    @Deprecated
    public static int channelGetCurrChannel() {
        return 0;
    }

    @Deprecated
    public static void channelQueryProducts(Activity activity) {}

    @Deprecated
    public static void channelShowProtocol(Activity activity) {}

    @Deprecated
    public static void channelSetGiftCode(String cdk) {}

    /**
     * Always false.
     */
    @Deprecated
    public static boolean channelIsSDKShowSplash() {
        return false;
    }

    @Deprecated
    public static boolean channelIsSupportUpdate() {
        return false;
    }

    /**
     * Always false.
     */
    @Deprecated
    public static boolean channelRealNameRegister() {
        return false;
    }

    @Deprecated
    public static void channelOldRealNameRegister() {}

    @Deprecated
    public static void channelSwitchAccount() {}

    /**
     * Unlike channelIsSupport, this is guarded under 189 and asks the delegate for the given
     * feature.
     */
    public static boolean isSupport(String feature) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{feature}, null, changeQuickRedirect, true, 189,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return com.q1.sdk.autotest.Q1PlatformSDK.isSupport(feature);
    }


    /********************************************************************
     * 生命周期代理方法
     *******************************************************************/


    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request and result codes are boxed as Integers; the Intent passes as is.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, null,
                changeQuickRedirect, true, 190, new Class[]{int.class, int.class, Intent.class},
                void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 执行了返回事件
     */
    public static void onBackPressed() {
        // Back-press forwarded with no arguments.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 191, new Class[0], void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.onBackPressed();
    }

    /**
     * 入口代理方法
     *
     * @deprecated
     */
    @Deprecated
    public static void onCreate() {
        // Deprecated no-Bundle form, unguarded.
        com.q1.sdk.autotest.Q1PlatformSDK.onCreate();
    }

    /**
     * Bundle form under 192; a null savedInstanceState is passed through unchanged.
     */
    public static void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, null, changeQuickRedirect, true, 192,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.onCreate(savedInstanceState);
    }

    /**
     * Lifecycle forwarders from here carry no Activity reference, only the event itself.
     */
    public static void onStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 193, new Class[0], void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.onStart();
    }

    /**
     * onPause under 194.
     */
    public static void onPause() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 194, new Class[0], void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.onPause();
    }

    /**
     * onResume under 195.
     */
    public static void onResume() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 195, new Class[0], void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.onResume();
    }

    /**
     * The new Intent is handed to the delegate untouched.
     */
    public static void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 196, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.onNewIntent(intent);
    }

    /**
     * onStop under 197.
     */
    public static void onStop() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 197, new Class[0], void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.onStop();
    }

    /**
     * onDestroy under 198.
     */
    public static void onDestroy() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 198, new Class[0], void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.onDestroy();
    }

    /**
     * onRestart under 199.
     */
    public static void onRestart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 199, new Class[0], void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.onRestart();
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        // hasFocus is boxed as Byte 1 or 0; only this lifecycle forwarder and the two window
        // callbacks below log.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                200, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onWindowFocusChanged() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.onWindowFocusChanged(hasFocus);
    }

    /**
     * The new Configuration object is forwarded as is.
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, null, changeQuickRedirect, true, 201,
                new Class[]{Configuration.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.onConfigurationChanged(newConfig);
    }

    /**
     * Each array is placed as one element of the Object array and described by String[].class and
     * int[].class, so the patch sees three arguments.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, null,
                changeQuickRedirect, true, 202, new Class[]{int.class, String[].class, int[].class},
                void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 窗口附加时的回调
     */
    public static void onAttachedToWindow() {
        // Window-attach callback, logged after the guard.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 203, new Class[0], void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onAttachedToWindow() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.onAttachedToWindow();
    }

    /**
     * 窗口分离时的回调
     */
    public static void onDetachedFromWindow() {
        // Window-detach callback, logged after the guard.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 204, new Class[0], void.class).isSupported) {
            return;
        }
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onDetachedFromWindow() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.onDetachedFromWindow();
    }

    /**
     * Application-level create, number 205.
     */
    public static void onAppCreate(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 205,
                new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.onAppCreate(application);
    }

    /**
     * Passes both the Application and the base Context under 206.
     */
    public static void onAppAttachBaseContext(Application application, Context base) {
        if (PatchProxy.proxy(new Object[]{application, base}, null, changeQuickRedirect, true, 206,
                new Class[]{Application.class, Context.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.onAppAttachBaseContext(application, base);
    }

    /**
     * Application 配置变化时通知插件
     *
     * @param application
     * @param newConfig
     */
    public static void onAppConfigurationChanged(Application application, Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{application, newConfig}, null, changeQuickRedirect, true, 207,
                new Class[]{Application.class, Configuration.class}, void.class).isSupported) {
            return;
        }
        // The only method that does not go to the delegate class: it calls the PluginManager
        // singleton's onAppConfigurationChanged directly.
        PluginManager.sharedInstance().onAppConfigurationChanged(application, newConfig);
    }

    /**
     * Application terminate, number 208.
     */
    public static void onTerminate(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 208,
                new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.onTerminate(application);
    }

    /**
     * Activity-level attachBaseContext, passing both the Activity and the base Context.
     */
    public static void attachBaseContext(Activity activity, Context base) {
        if (PatchProxy.proxy(new Object[]{activity, base}, null, changeQuickRedirect, true, 209,
                new Class[]{Activity.class, Context.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.attachBaseContext(activity, base);
    }

    /**
     * 开始事件, V2
     *
     * @param eventName       事件名称
     * @param properties      事件参数
     * @param superProperties 事件的公共属性
     */
    public static void trackStartEventV2(String eventName, HashMap<String, Object> properties,
                                         HashMap<String, Object> superProperties) {
        // Both maps are HashMaps in the declared types and in the Class array; superProperties is
        // forwarded separately from properties.
        if (PatchProxy.proxy(new Object[]{eventName, properties, superProperties}, null, changeQuickRedirect, true, 210,
                new Class[]{String.class, HashMap.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackStartEventV2(eventName, properties, superProperties);
    }

    /**
     * 用户事件, V2
     *
     * @param eventName       事件名称
     * @param properties      事件参数
     * @param superProperties 事件的公共属性
     */
    public static void trackUserEventV2(String eventName, HashMap<String, Object> properties,
                                        HashMap<String, Object> superProperties) {
        // Same three-argument shape as trackStartEventV2 under 211.
        if (PatchProxy.proxy(new Object[]{eventName, properties, superProperties}, null, changeQuickRedirect, true, 211,
                new Class[]{String.class, HashMap.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackUserEventV2(eventName, properties, superProperties);
    }

    /**
     * 自定义事件，V2
     *
     * @param eventName       事件名称
     * @param properties      事件参数
     * @param superProperties 事件的公共属性
     */
    public static void trackThinkingEventV2(String eventName, HashMap<String, Object> properties,
                                            HashMap<String, Object> superProperties) {
        // Same three-argument shape under 212.
        if (PatchProxy.proxy(new Object[]{eventName, properties, superProperties}, null, changeQuickRedirect, true, 212,
                new Class[]{String.class, HashMap.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackThinkingEventV2(eventName, properties, superProperties);
    }

    /**
     * 处理属性 Key 的前缀
     *
     * @param key            被替换的 字段
     * @param propertyPrefix 属性 前缀
     * @return 处理后的 Key
     */
    public static String handleThinkingPropertiesV2(String key, String propertyPrefix) {
        // Returns the delegate's processed key string, or the patch's, without logging.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, propertyPrefix}, null, changeQuickRedirect, true,
                213, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return com.q1.sdk.autotest.Q1PlatformSDK.handleThinkingPropertiesV2(key, propertyPrefix);
    }

    /**
     * A preset event paired with a ReportBuilder, number 214.
     */
    public static void trackPresetEventV2(String eventName, ReportBuilder reportBuilder) {
        if (PatchProxy.proxy(new Object[]{eventName, reportBuilder}, null, changeQuickRedirect, true, 214,
                new Class[]{String.class, ReportBuilder.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.trackPresetEventV2(eventName, reportBuilder);
    }

    /**
     * Unity SDK event entity forwarded unchanged under 215.
     */
    public static void storeUnitySDKEvent(UnitySDKEventEntity unitySdkEventEntity) {
        if (PatchProxy.proxy(new Object[]{unitySdkEventEntity}, null, changeQuickRedirect, true, 215,
                new Class[]{UnitySDKEventEntity.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.storeUnitySDKEvent(unitySdkEventEntity);
    }

    /**
     * 加载广告
     * @param unionAdParam  要加载的广告参数
     * @param adCallback    广告回调
     */
    public static void loadAd(final UnionAdParam unionAdParam, final DefaultAdCallback adCallback) {
        // Ad load; the param and callback objects pass through as given.
        if (PatchProxy.proxy(new Object[]{unionAdParam, adCallback}, null, changeQuickRedirect, true, 216,
                new Class[]{UnionAdParam.class, DefaultAdCallback.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.loadAd(unionAdParam, adCallback);
    }

    /**
     * 展示广告
     * @param unionAdParam  要展示的广告参数
     * @param adCallback    广告展示回调
     */
    public static void showAd(final UnionAdParam unionAdParam, final DefaultAdCallback adCallback) {
        // Ad display with the same argument pair as loadAd.
        if (PatchProxy.proxy(new Object[]{unionAdParam, adCallback}, null, changeQuickRedirect, true, 217,
                new Class[]{UnionAdParam.class, DefaultAdCallback.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.showAd(unionAdParam, adCallback);
    }

    /**
     * 加载并展示广告
     * @param unionAdParam  要加载并展示的广告参数
     * @param adCallback    广告回调
     */
    public static void loadAndShowAD(final UnionAdParam unionAdParam, final DefaultAdCallback adCallback) {
        // Combined load-and-show, number 218.
        if (PatchProxy.proxy(new Object[]{unionAdParam, adCallback}, null, changeQuickRedirect, true, 218,
                new Class[]{UnionAdParam.class, DefaultAdCallback.class}, void.class).isSupported) {
            return;
        }
        com.q1.sdk.autotest.Q1PlatformSDK.loadAndShowAD(unionAdParam, adCallback);
    }

    /**
     * 打开通知系统设置界面
     */
    public static void openNotificationSetting() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 219, new Class[0], void.class).isSupported) {
            return;
        }
        // Logs through Q1Logger like the account methods near the top.
        Q1Logger.i("Q1PlatformSDK.openNotificationSetting() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.openNotificationSetting();
    }

    /**
     * App settings screen, guarded under 220 and logged through Q1Logger.
     */
    public static void openAppSetting() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 220, new Class[0], void.class).isSupported) {
            return;
        }
        Q1Logger.i("Q1PlatformSDK.openAppSetting() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.openAppSetting();
    }

    /**
     * 抖音取投放数据
     */
    public static String getDouYinOpenExtraInfo() {
        // The highest proxy number, 221; the delegate's String is returned after a Q1Logger line.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 221, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Q1Logger.i("Q1PlatformSDK.getDouYinOpenExtraInfo() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.getDouYinOpenExtraInfo();
    }
}
