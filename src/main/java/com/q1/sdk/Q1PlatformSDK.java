/*
 * Hands a game's calls into the SDK, most of them passed unchanged to the same-named static method
 * of com.q1.sdk.api.Q1PlatformSDK, whose result is returned as is. Checks, threading and state are
 * therefore handled in that delegate, and this class imposes no call order of its own. Some
 * overloads fill in fixed default arguments before forwarding. Several deprecated methods only
 * write a log line or return a constant. onAppConfigurationChanged goes to PluginManager instead.
 * Many methods first write a trace line to android.util.Log under tag Q1SDK_SDK, to Q1Logger, or
 * to both, and the only field held here is the static webFragment reference.
 */
package com.q1.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.util.GsonUtils;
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
import com.q1.sdk.common.webview.GamesWebFragment;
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
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so calls act on process-wide state kept by the delegate rather than on
 * any instance. The public static webFragment is the one field, shared by all callers in the
 * process.
 */
public class Q1PlatformSDK {
    // h5游戏web窗口
    public static GamesWebFragment webFragment;

    /**
     * Logs only to android Log, not Q1Logger, then passes the Activity and config to the
     * delegate's Activity overload. The Application overload below is the one not marked
     * deprecated.
     */
    @Deprecated
    public static void init(Activity activity, SdkConfig config) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.init(activity) called.");
        com.q1.sdk.api.Q1PlatformSDK.init(activity, config);
    }

    /**
     * Both log calls run before the delegate, so the trace lines appear even if the delegate
     * throws on the given config. The config object is handed over exactly as received.
     */
    public static void init(Application application, SdkConfig config) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.init(application) called.");
        Q1Logger.i("Q1PlatformSDK.init(application) called.");
        com.q1.sdk.api.Q1PlatformSDK.init(application, config);
    }

    /**
     * Forwards with no trace line, so registering or replacing the callback leaves nothing in
     * either log. A null q1Callback reaches the delegate as null.
     */
    public static void setQ1Callback(Q1Callback q1Callback) {
        com.q1.sdk.api.Q1PlatformSDK.setQ1Callback(q1Callback);
    }

    /**
     * Traced through SDKLogUtils rather than android Log or Q1Logger, so this line goes wherever
     * that utility writes and may not carry tag Q1SDK_SDK.
     */
    public static void setInnerCallback(ChannelInnerDefaultCallback callback) {
        SDKLogUtils.i("Q1PlatformSDK.setInnerCallback() called.");
        com.q1.sdk.api.Q1PlatformSDK.setInnerCallback(callback);
    }

    /**
     * Superseded by setMainActivity below, which hands over the Activity and a Q1Callback in a
     * single call. This one passes only the Activity.
     */
    @Deprecated
    public static void setActivity(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setActivity() called.");
        com.q1.sdk.api.Q1PlatformSDK.setActivity(activity);
    }

    /**
     * Passes the Activity and the callback together, so the delegate receives both at once instead
     * of through separate setActivity and setQ1Callback calls. Logs to both sinks first.
     */
    public static void setMainActivity(Activity activity, Q1Callback q1Callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setMainActivity() called.");
        Q1Logger.i("Q1PlatformSDK.setMainActivity() called.");
        com.q1.sdk.api.Q1PlatformSDK.setMainActivity(activity, q1Callback);
    }

// ************************************************* 用户系统相关 *************************************************

    /**
     * 登录
     */
    public static void login() {
        // The only trace here goes to Q1Logger. With no adapter argument, the choice of login
        // route is left to the delegate.
        Q1Logger.i("Q1PlatformSDK.login() called.");
        com.q1.sdk.api.Q1PlatformSDK.login();
    }

    /**
     * 通过指定的 adapter 登录
     *
     * @param adapter
     */
    public static void login(ILoginAdapter adapter) {
        // The caller-chosen adapter is forwarded untouched. A null adapter reaches the delegate as
        // null, and whatever happens then is decided there, not here.
        Q1Logger.i("Q1PlatformSDK.login(ILoginAdapter adapter) called.");
        com.q1.sdk.api.Q1PlatformSDK.login(adapter);
    }

    /**
     * 退出登录
     */
    public static void logout() {
        Q1Logger.i("Q1PlatformSDK.logout() called.");
        // Logs and forwards with no arguments, leaving the logout route and type to the delegate's
        // defaults.
        com.q1.sdk.api.Q1PlatformSDK.logout();
    }

    /**
     * 通过指定的 adapter 退出登录
     *
     * @param adapter
     */
    public static void logout(ILoginAdapter adapter) {
        // Writes the same log text as the no-argument logout, so log lines alone do not show which
        // logout overload ran.
        Q1Logger.i("Q1PlatformSDK.logout() called.");
        com.q1.sdk.api.Q1PlatformSDK.logout(adapter);
    }

    /**
     * 按退出类型退出
     *
     * @param logoutType 退出类型
     */
    public static void logout(LogoutType logoutType) {
        Q1Logger.i("Q1PlatformSDK.logout() called.");
        // The LogoutType is forwarded without a check of its value, and the trace text again
        // matches the other logout overloads.
        com.q1.sdk.api.Q1PlatformSDK.logout(logoutType);
    }

    /**
     * 通过指定的 adapter 按退出类型退出
     *
     * @param adapter
     * @param logoutType
     */
    public static void logout(ILoginAdapter adapter, LogoutType logoutType) {
        // Unlike the other three logout overloads, this one writes no trace before forwarding both
        // arguments.
        com.q1.sdk.api.Q1PlatformSDK.logout(adapter, logoutType);
    }

    /**
     * 切换账号
     */
    public static void switchAccount() {
        Q1Logger.i("Q1PlatformSDK.switchAccount() called.");
        // No adapter is given, so the delegate picks how to switch accounts.
        com.q1.sdk.api.Q1PlatformSDK.switchAccount();
    }

    /**
     * 通过指定的 adapter 切换账号
     *
     * @param adapter
     */
    public static void switchAccount(ILoginAdapter adapter) {
        // Shares its trace text with switchAccount(), so a log search for that message finds calls
        // to both overloads.
        Q1Logger.i("Q1PlatformSDK.switchAccount() called.");
        com.q1.sdk.api.Q1PlatformSDK.switchAccount(adapter);
    }

    /**
     * 注册
     */
    public static void register() {
        // Traced through android Log only; Q1Logger gets no line for registration.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.register() called.");
        com.q1.sdk.api.Q1PlatformSDK.register();
    }

// ************************************************* 支付相关 *************************************************

    /**
     * 支付
     *
     * @param payParams
     */
    public static void pay(PayParams payParams) {
        // Writes to both log sinks, then hands payParams to the delegate as given. Nothing in this
        // layer reads or checks its fields.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.pay() called.");
        Q1Logger.i("Q1PlatformSDK.pay() called.");
        com.q1.sdk.api.Q1PlatformSDK.pay(payParams);
    }

    /**
     * 自己指定想要调用的支付接口
     *
     * @param adapter
     * @param payParams
     */
    public static void pay(IPayAdapter adapter, PayParams payParams) {
        // Same as pay(PayParams), including identical trace text, except that the caller fixes
        // which IPayAdapter handles the payment.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.pay() called.");
        Q1Logger.i("Q1PlatformSDK.pay() called.");
        com.q1.sdk.api.Q1PlatformSDK.pay(adapter, payParams);
    }

// ************************************************* 退出游戏 *************************************************

    /**
     * 退出项目
     */
    public static void exitProject() {
        // Logs and forwards; this class keeps no record that the project is exiting.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.exitProject() called.");
        com.q1.sdk.api.Q1PlatformSDK.exitProject();
    }

    /**
     * 实名认证
     */
    public static void authentication() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.authentication() called.");
        // No arguments are passed. Which user is checked, and how, is decided by the delegate.
        com.q1.sdk.api.Q1PlatformSDK.authentication();
    }

    /**
     * 显示防沉迷提示
     */
    public static void showAddictionTip() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showAddictionTip() called.");
        // Logs and forwards; whether the tip actually appears is up to the delegate.
        com.q1.sdk.api.Q1PlatformSDK.showAddictionTip();
    }

// ************************************************* 用户相关 *************************************************

    /**
     * 显示用户中心
     */
    public static void showUserCenter() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showUserCenter() called.");
        // Logs and forwards; any UI is built by the delegate.
        com.q1.sdk.api.Q1PlatformSDK.showUserCenter();
    }

    /**
     * 游客升级接口
     */
    public static void visitorUpgrade() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.visitorUpgrade() called.");
        // Logs and forwards; no visitor state is read in this class.
        com.q1.sdk.api.Q1PlatformSDK.visitorUpgrade();
    }

// ************************************************* 图片上传相关 *************************************************

    /**
     * 图片上传接口
     *
     * @param appid
     * @param pid
     * @param serverId
     * @param actorId
     * @param actorName
     * @param limitMemorySize
     */
    @Deprecated
    public static void uploadImage(final String appid, final String pid, final String serverId, final String actorId,
                                   final String actorName, final int limitMemorySize) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called.");
        // Fills the two trailing parameters of the eight-argument delegate with fixed defaults, an
        // empty image id and isCropper false. For example, uploadImage(a, p, s, r, n, 1024)
        // becomes api.uploadImage(a, p, s, r, n, 1024, "", false).
        com.q1.sdk.api.Q1PlatformSDK.uploadImage(appid, pid, serverId, actorId, actorName, limitMemorySize, "", false);
    }

    /**
     * 图片上传接口
     *
     * @param appid
     * @param pid
     * @param serverId
     * @param actorId
     * @param actorName
     * @param limitMemorySize
     * @param imageID
     */
    public static void uploadImage(final String appid, final String pid, final String serverId, final String actorId,
                                   final String actorName, final int limitMemorySize, String imageID) {
        // imageID is concatenated into the log text. Java renders a null there as the word null,
        // so a null id does not break the logging step.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called, imageId is " + imageID);
        // Only cropping is defaulted here, to false. Use the eight-argument overload below to ask
        // for cropping.
        com.q1.sdk.api.Q1PlatformSDK.uploadImage(appid, pid, serverId, actorId, actorName, limitMemorySize, imageID, false);
    }

    /**
     * 图片上传接口
     *
     * @param appid
     * @param pid
     * @param serverId
     * @param actorId
     * @param actorName
     * @param limitMemorySize
     * @param imageID
     * @param isCropper       是否需要裁剪
     */
    public static void uploadImage(final String appid, final String pid, final String serverId, final String actorId,
                                   final String actorName, final int limitMemorySize, String imageID, boolean isCropper) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called, imageId is " + imageID);
        // All eight values pass straight through. limitMemorySize is not range-checked in this
        // layer, so zero or negative sizes reach the delegate unchanged.
        com.q1.sdk.api.Q1PlatformSDK.uploadImage(appid, pid, serverId, actorId, actorName, limitMemorySize, imageID, isCropper);
    }

    /**
     * 获取上传图片的状态
     *
     * @param imageId
     * @param callback
     */
    public static void getImageReviewStatus(String imageId, IQ1Callback<ImageStatusResult> callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getImageReviewStatus() called.");
        // Being void, this method returns nothing itself. The status comes back through the
        // callback, typed to ImageStatusResult.
        com.q1.sdk.api.Q1PlatformSDK.getImageReviewStatus(imageId, callback);
    }

// ************************************************* 三方相关 *************************************************

    /**
     * 判断是否是三方渠道
     *
     * @return
     */
    public static boolean isChannelSDK() {
        // Returns the delegate's boolean directly and writes no trace, so polling it adds nothing
        // to the logs.
        return com.q1.sdk.api.Q1PlatformSDK.isChannelSDK();
    }

    /**
     * 获取SDK版本
     *
     * @return
     */
    public static String sdkVersion() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.sdkVersion() called.");
        // The version string comes from the delegate, not from a constant in this class.
        return com.q1.sdk.api.Q1PlatformSDK.sdkVersion();
    }

// ************************************************* 无用接口 *************************************************

    /**
     * 已不使用，不做处理
     *
     * @param u8InitListener
     */
    @Deprecated
    public static void setU8InitListener(U8InitListener u8InitListener) {
    }

// ************************************************* 悬浮球相关 *************************************************

    /**
     * 显示悬浮球
     */
    public static void showFloatBall() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showFloatBall() called.");
        // Logs and forwards. showFloatBall and hideFloatBall form a pair and keep no visibility
        // flag here.
        com.q1.sdk.api.Q1PlatformSDK.showFloatBall();
    }

    /**
     * 隐藏悬浮球
     */
    public static void hideFloatBall() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hideFloatBall() called.");
        // Logs and forwards, with no check of whether the ball is currently shown.
        com.q1.sdk.api.Q1PlatformSDK.hideFloatBall();
    }

// ************************************************* 个人信息审核相关 *************************************************

    /**
     * 打开密码修改页面
     */
    public static void showChangeAccountPassword() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showChangeAccountPassword() called.");
        // Logs and forwards; the page itself is opened by the delegate.
        com.q1.sdk.api.Q1PlatformSDK.showChangeAccountPassword();
    }

    /**
     * 判断用户是否通过个人信息审核
     */
    public static boolean isIdAuth() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isIdAuth() called.");
        // Boolean form of the check. getIdAuth below returns the delegate's int result instead.
        return com.q1.sdk.api.Q1PlatformSDK.isIdAuth();
    }

    /**
     * 获取个人信息认证的结果
     *
     * @return
     */
    public static int getIdAuth() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getIdAuth() called.");
        // Returns the delegate's int unchanged; this layer gives no meaning to particular values.
        return com.q1.sdk.api.Q1PlatformSDK.getIdAuth();
    }

    /**
     * 获取实名认证状态
     *
     * @return
     */
    public static int getRealNameStatus() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getRealNameStatus() called.");
        // Int result passed through as is, separate from the boolean isIdAuth above.
        return com.q1.sdk.api.Q1PlatformSDK.getRealNameStatus();
    }

// ************************************************* 合规相关 *************************************************

    /**
     * 是否是游客登录
     */
    public static boolean isVisitor() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isVisitor() called.");
        // Returns the delegate's answer without caching it, so each call asks again.
        return com.q1.sdk.api.Q1PlatformSDK.isVisitor();
    }

    /**
     * 是否需要展示隐私协议
     */
    public static boolean shouldShowPrivacyPolicy() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.shouldShowPrivacyPolicy() called.");
        // Each call re-asks the delegate; no answer is stored in this class.
        return com.q1.sdk.api.Q1PlatformSDK.shouldShowPrivacyPolicy();
    }

    /**
     * 展示自定义合规页面
     *
     * @param privacyPolicyCallback
     */
    public static void showComplianceView(final PrivacyPolicyCallback privacyPolicyCallback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showComplianceView() called.");
        // final on the parameter has no effect on callers. The callback is forwarded as is, and
        // the outcome is reported through it.
        com.q1.sdk.api.Q1PlatformSDK.showComplianceView(privacyPolicyCallback);
    }

    /**
     * 是否需要展示渠道隐私协议
     */
    public static boolean shouldShowChannelPrivacyPolicy() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.shouldShowChannelPrivacyPolicy() called.");
        // Covers the channel's own policy, separately from shouldShowPrivacyPolicy above.
        return com.q1.sdk.api.Q1PlatformSDK.shouldShowChannelPrivacyPolicy();
    }

    /**
     * 展示渠道隐私协议
     *
     * @param privacyPolicyCallback
     */
    public static void showChannelPrivacyPolicy(final PrivacyPolicyCallback privacyPolicyCallback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showChannelPrivacyPolicy() called.");
        // Counterpart of shouldShowChannelPrivacyPolicy. The callback passes through unchanged.
        com.q1.sdk.api.Q1PlatformSDK.showChannelPrivacyPolicy(privacyPolicyCallback);
    }

    /**
     * 展示隐私协议页面
     */
    public static void showPrivacyPolicyView() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showPrivacyPolicyView() called.");
        // No-argument form; the int overload below lets the delegate choose the page by type.
        com.q1.sdk.api.Q1PlatformSDK.showPrivacyPolicyView();
    }

    /**
     * 展示隐私协议页面，根据传进来的type判断展示什么页面
     *
     * @param type
     */
    public static void showPrivacyPolicyView(int type) {
        // The type value is written to the log and forwarded unchecked, and the delegate resolves
        // what it means.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showPrivacyPolicyView() called, type is " + type);
        com.q1.sdk.api.Q1PlatformSDK.showPrivacyPolicyView(type);
    }

    /**
     * 设置隐私状态
     *
     * @param privacyState
     */
    public static void setPrivacyState(boolean privacyState) {
        // Forwards with no trace line, unlike most setters in this class, so changes of privacy
        // state are not logged here.
        com.q1.sdk.api.Q1PlatformSDK.setPrivacyState(privacyState);
    }

// ************************************************* Q1Configuration 相关 *************************************************

    /**
     * 获取 Q1Configuration 配置
     */
    public static Q1Configuration getConfiguration() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfiguration() called.");
        // Returns the Q1Configuration object produced by the delegate; getConfig further down
        // returns the older SdkConfig.
        return com.q1.sdk.api.Q1PlatformSDK.getConfiguration();
    }

    /**
     * 是否运行在模拟器上
     */
    public static boolean isSimulator() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isSimulator() called.");
        // Detection happens in the delegate; this method only logs and relays the boolean.
        return com.q1.sdk.api.Q1PlatformSDK.isSimulator();
    }

    /**
     * 是否禁止登录
     */
    public static boolean isForbidLogin() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isForbidLogin() called.");
        // Relays the delegate's boolean after logging.
        return com.q1.sdk.api.Q1PlatformSDK.isForbidLogin();
    }

    /**
     * 是否禁止注册
     */
    public static boolean isForbidRegister() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isForbidRegister() called.");
        // Relays the delegate's boolean after logging, like isForbidLogin.
        return com.q1.sdk.api.Q1PlatformSDK.isForbidRegister();
    }

    /**
     * 设置环境
     *
     * @param environment
     */
    public static void setEnvironment(int environment) {
        // The log text reads environment() although the method is setEnvironment; search logs for
        // that text. Any int is accepted here.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.environment() called, environment is " + environment);
        // The int is forwarded as given, and mapping it to an environment happens in the delegate.
        com.q1.sdk.api.Q1PlatformSDK.setEnvironment(environment);
    }

    /**
     * 已不使用，仅打印日志
     *
     * @param sdkTypeEnum
     */
    @Deprecated
    public static void setSdkType(SdkTypeEnum sdkTypeEnum) {
        // The argument is ignored and only the log line is written, so passing any SdkTypeEnum, or
        // null, has no effect.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setSdkType() called.");
    }

// ************************************************* 日志上报相关 *************************************************

    /**
     * 设置 radid 和 rsid
     *
     * @param radid
     * @param rsid
     */
    public static void setRadidAndRsid(String radid, String rsid) {
        // Both ids are written into the log in plain text before forwarding; null values print as
        // null.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setRadidAndRsid() called.radid:  " + radid + ", rsid: " + rsid);
        com.q1.sdk.api.Q1PlatformSDK.setRadidAndRsid(radid, rsid);
    }

    /**
     * 根据 key 获取配置值
     *
     * @param key
     * @return
     */
    public static String getConfigValueForKey(String key) {
        // The key appears in the log line. The returned string comes straight from the delegate,
        // null included if it returns null.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfigValueForKey() called. key: " + key);
        return com.q1.sdk.api.Q1PlatformSDK.getConfigValueForKey(key);
    }

    /**
     * 获取 SdkConfig 配置
     *
     * @return
     */
    @Deprecated
    public static SdkConfig getConfig() {
        // Returns the SdkConfig through the delegate; getConfiguration above is the method not
        // marked deprecated.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfig() called.");
        return com.q1.sdk.api.Q1PlatformSDK.getConfig();
    }

    /**
     * 启动日志上报
     *
     * @param eventParams
     */
    @Deprecated
    public static void trackStartEvent(EventParams eventParams) {
        // Deprecated EventParams form; the overloads below take an action name plus extra data.
        com.q1.sdk.api.Q1PlatformSDK.trackStartEvent(eventParams);
    }

    /**
     * 启动日志上报
     *
     * @param action
     * @param extra  游戏自定义字段
     */
    public static void trackStartEvent(String action, Map<String, Object> extra) {
        // Takes extra as a map of game-defined fields and forwards it without copying or
        // inspection.
        com.q1.sdk.api.Q1PlatformSDK.trackStartEvent(action, extra);
    }

    /**
     * 启动日志上报
     *
     * @param action
     * @param extra  游戏自定义字段
     */
    public static void trackStartEvent(String action, String extra) {
        // Same event as the map overload, with extra carried as a single String instead.
        com.q1.sdk.api.Q1PlatformSDK.trackStartEvent(action, extra);
    }

    /**
     * 游戏日志统一上报接口
     *
     * @param eventParams
     */
    @Deprecated
    public static void trackUserEvent(EventParams eventParams) {
        // Deprecated EventParams form of the user event; the three-argument overloads below
        // replace it.
        com.q1.sdk.api.Q1PlatformSDK.trackUserEvent(eventParams);
    }

    /**
     * 游戏日志统一上报接口
     *
     * @param action
     * @param gameData
     * @param extra
     */
    public static void trackUserEvent(String action, GameData gameData, Map<String, Object> extra) {
        // Serializes gameData with GsonUtils.toJson on every call, because Java builds the log
        // string before Log.i decides whether to print it. The line goes under tag Q1SDK_Channel,
        // not Q1SDK_SDK.
        Log.i("Q1SDK_Channel", "trackUserEvent 的数据：action:" + action + ", gameData:" + GsonUtils.toJson(gameData));
        com.q1.sdk.api.Q1PlatformSDK.trackUserEvent(action, gameData, extra);
    }

    /**
     * 游戏日志统一上报接口
     *
     * @param action
     * @param gameData
     * @param extra
     */
    public static void trackUserEvent(String action, GameData gameData, String extra) {
        // No trace line here. extra is forwarded as a String, so no serialization cost is paid in
        // this layer.
        com.q1.sdk.api.Q1PlatformSDK.trackUserEvent(action, gameData, extra);
    }

    /**
     * 自定义事件上报
     *
     * @param eventName
     * @param params
     */
    @Deprecated
    public static void trackEvent(String eventName, String params) {
        // eventName and params pass through verbatim; params is not parsed here.
        com.q1.sdk.api.Q1PlatformSDK.trackEvent(eventName, params);
    }

    /**
     * login_begin 日志上报
     *
     * @param eventParams
     */
    public static void trackLoginBegin(EventParams eventParams) {
        // Forwards the EventParams object unchanged, like the track methods that follow.
        com.q1.sdk.api.Q1PlatformSDK.trackLoginBegin(eventParams);
    }

    /**
     * update_begin 日志上报
     *
     * @param jsonParams
     */
    public static void trackUpdateBegin(String jsonParams) {
        // jsonParams is passed as raw text; nothing in this class parses or validates it.
        com.q1.sdk.api.Q1PlatformSDK.trackUpdateBegin(jsonParams);
    }

    /**
     * update_end 日志上报
     *
     * @param jsonParams
     */
    public static void trackUpdateEnd(String jsonParams) {
        // Same raw-text handling as trackUpdateBegin.
        com.q1.sdk.api.Q1PlatformSDK.trackUpdateEnd(jsonParams);
    }

    /**
     * update_error 日志上报
     *
     * @param jsonParams
     */
    public static void trackUpdateError(String jsonParams) {
        // Raw text forwarded, as for the other update events.
        com.q1.sdk.api.Q1PlatformSDK.trackUpdateError(jsonParams);
    }

    /**
     * user_login 日志上报
     *
     * @param eventParams
     */
    public static void trackUserLogin(EventParams eventParams) {
        // The delegate decides which EventParams fields it reports.
        com.q1.sdk.api.Q1PlatformSDK.trackUserLogin(eventParams);
    }

    /**
     * user_login_error 日志上报
     *
     * @param eventParams
     */
    public static void trackUserLoginError(EventParams eventParams) {
        // Error variant of trackUserLogin, with the same pass-through.
        com.q1.sdk.api.Q1PlatformSDK.trackUserLoginError(eventParams);
    }

    /**
     * select_server
     *
     * @param eventParams
     */
    public static void trackSelectServer(EventParams eventParams) {
        // Forwards without logging.
        com.q1.sdk.api.Q1PlatformSDK.trackSelectServer(eventParams);
    }

    /**
     * create_role
     *
     * @param eventParams
     */
    public static void trackCreateRole(EventParams eventParams) {
        // Forwards without logging.
        com.q1.sdk.api.Q1PlatformSDK.trackCreateRole(eventParams);
    }

    public static void trackSdkLogin(EventParams eventParams) {

    }

    public static void trackSdkLoginError(EventParams eventParams) {

    }

    /**
     * role_logout
     *
     * @param eventParams
     */
    public static void trackRoleLogout(EventParams eventParams) {
        // Forwards without logging.
        com.q1.sdk.api.Q1PlatformSDK.trackRoleLogout(eventParams);
    }

    /**
     * role_login
     *
     * @param eventParams
     */
    public static void trackRoleLogin(EventParams eventParams) {
        // Forwards without logging; trackRoleLoginError below reports the failure case.
        com.q1.sdk.api.Q1PlatformSDK.trackRoleLogin(eventParams);
    }

    /**
     * role_login_error
     *
     * @param eventParams
     */
    public static void trackRoleLoginError(EventParams eventParams) {
        com.q1.sdk.api.Q1PlatformSDK.trackRoleLoginError(eventParams);
    }

    /**
     * level_up 日志上报
     *
     * @param eventParams
     */
    public static void trackLevelUp(EventParams eventParams) {
        // Forwards without logging.
        com.q1.sdk.api.Q1PlatformSDK.trackLevelUp(eventParams);
    }

    /**
     * pay_begin 日志上报
     *
     * @param eventParams
     */
    @Deprecated
    public static void trackPayBegin(EventParams eventParams) {
        // Deprecated together with trackPayEnd, trackPayCancel and trackPayError below. Each of
        // them still forwards to the delegate.
        com.q1.sdk.api.Q1PlatformSDK.trackPayBegin(eventParams);
    }

    /**
     * pay_end 日志上报
     *
     * @param eventParams
     */
    @Deprecated
    public static void trackPayEnd(EventParams eventParams) {
        com.q1.sdk.api.Q1PlatformSDK.trackPayEnd(eventParams);
    }

    /**
     * pay_cancel 日志上报
     *
     * @param eventParams
     */
    @Deprecated
    public static void trackPayCancel(EventParams eventParams) {
        com.q1.sdk.api.Q1PlatformSDK.trackPayCancel(eventParams);
    }

    /**
     * pay_error 日志上报
     *
     * @param eventParams
     */
    @Deprecated
    public static void trackPayError(EventParams eventParams) {
        com.q1.sdk.api.Q1PlatformSDK.trackPayError(eventParams);
    }

    /**
     * 已不使用，不做处理
     *
     * @param eventParams
     */
    @Deprecated
    public static void trackExitGame(EventParams eventParams) {
    }

// ************************************************* Permission 相关 *************************************************

    /**
     * 判断权限是否授予
     */
    public static boolean hasPermission(String... permissions) {
        // Varargs gather the names into an array for the delegate. Calling with no names passes an
        // empty array, not null.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hasPermission() called.");
        return com.q1.sdk.api.Q1PlatformSDK.hasPermission(permissions);
    }

    /**
     * 判断权限是否被拒绝过
     */
    public static boolean hasRefusalPermission(String... permissions) {
        // Same array handling as hasPermission, including an empty array when no names are given.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hasRefusalPermission() called.");
        return com.q1.sdk.api.Q1PlatformSDK.hasRefusalPermission(permissions);
    }

    /**
     * 请求权限，获取权限结果
     *
     * @param permissions  需要权限数组
     * @param callback 结果回调接口
     */
    @Deprecated
    public static void requestPermissions(String[] permissions, InnerPermissionCallback callback) {
        // This form has no Activity argument, so the delegate must find one itself. The overloads
        // below let the caller pass it.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        com.q1.sdk.api.Q1PlatformSDK.requestPermissions(permissions, callback);
    }

    /**
     * 请求权限，获取权限结果
     *
     * @param activity    需要请求的Activity
     * @param permissions 需要权限数组
     * @param callback    结果回调接口
     */
    public static void requestPermissions(Activity activity, String[] permissions, InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        // Passes the caller's Activity with the permission array and callback, all unchanged.
        com.q1.sdk.api.Q1PlatformSDK.requestPermissions(activity, permissions, callback);
    }

    /**
     * 请求权限，获取权限结果
     *
     * @param activity             需要请求的Activity
     * @param permissionDescription 权限描述信息，通过这个消息告诉用户为什么需要获取此权限
     * @param permissions          需要权限数组
     * @param callback             结果回调接口
     */
    public static void requestPermissions(Activity activity, String permissionDescription, String[] permissions, InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        // Same request as the three-argument form, plus the text shown to the user.
        com.q1.sdk.api.Q1PlatformSDK.requestPermissions(activity, permissionDescription, permissions, callback);
    }

    /**
     * 在动作前检测是否有SDcard的权限，没有权限则拉取
     * 携带权限回调结果
     */
    public static void requestSdcardPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestSdcardPermissionIfNeed() called.");
        // Each request*IfNeed method comes in two forms. This one leaves the explanation to the
        // delegate; the next also passes permissionDescription.
        com.q1.sdk.api.Q1PlatformSDK.requestSdcardPermissionIfNeed(callback);
    }

    /**
     * 在动作前检测是否有SDcard的权限，没有权限则拉取（携带权限描述）
     * 携带权限回调结果
     */
    public static void requestSdcardPermissionIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestSdcardPermissionIfNeed(permissionDescription) called.");
        // Adds the caller's description to the same SD card check.
        com.q1.sdk.api.Q1PlatformSDK.requestSdcardPermissionIfNeed(permissionDescription, callback);
    }

    /**
     * 在动作前检测录音权限
     * 携带权限回调结果
     */
    public static void requestRecordPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestRecordPermissionIfNeed() called.");
        // Record permission, no description supplied.
        com.q1.sdk.api.Q1PlatformSDK.requestRecordPermissionIfNeed(callback);
    }

    /**
     * 在动作前检测录音权限（携带权限描述）
     * 携带权限回调结果
     */
    public static void requestRecordPermissionIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestRecordPermissionIfNeed(permissionDescription) called.");
        // Record permission with the caller's description.
        com.q1.sdk.api.Q1PlatformSDK.requestRecordPermissionIfNeed(permissionDescription, callback);
    }

    /**
     * 在动作前检测读取手机信息的权限,没有权限则拉取
     * 携带权限回调结果
     */
    public static void requestReadPhoneStatePermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed() called.");
        // Phone-state permission, no description supplied.
        com.q1.sdk.api.Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(callback);
    }

    /**
     * 在动作前检测读取手机信息的权限（携带权限描述）
     * 携带权限回调结果
     */
    public static void requestReadPhoneStatePermissionIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(permissionDescription) called.");
        // Phone-state permission with the caller's description.
        com.q1.sdk.api.Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(permissionDescription, callback);
    }

    /**
     * 在动作前检测摄像头权限
     * 携带权限回调结果
     */
    public static void requestCameraPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestCameraPermissionIfNeed() called.");
        // Camera permission, no description supplied.
        com.q1.sdk.api.Q1PlatformSDK.requestCameraPermissionIfNeed(callback);
    }

    /**
     * 在动作前检测摄像头权限（携带权限描述）
     * 携带权限回调结果
     */
    public static void requestCameraPermissionIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestCameraPermissionIfNeed(permissionDescription) called.");
        // Camera permission with the caller's description.
        com.q1.sdk.api.Q1PlatformSDK.requestCameraPermissionIfNeed(permissionDescription, callback);
    }

    /**
     * 在动作前检测通知权限
     * 携带权限回调结果
     */
    public static void requestNotificationIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestNotificationIfNeed() called.");
        // Notification permission, no description supplied; the method name leaves out the word
        // Permission.
        com.q1.sdk.api.Q1PlatformSDK.requestNotificationIfNeed(callback);
    }

    /**
     * 在动作前检测通知权限（携带权限描述）
     * 携带权限回调结果
     */
    public static void requestNotificationIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestNotificationIfNeed(permissionDescription) called.");
        // Notification permission with the caller's description.
        com.q1.sdk.api.Q1PlatformSDK.requestNotificationIfNeed(permissionDescription, callback);
    }

    /**
     * 根据权限类型来打开该权限的系统设置页面
     *
     * @param permissionType
     */
    public static void openPermissionSetting(int permissionType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openPermissionSetting() called.");
        // permissionType is an int code forwarded unchecked; the delegate maps it to a settings
        // page.
        com.q1.sdk.api.Q1PlatformSDK.openPermissionSetting(permissionType);
    }

    /**
     * 显示游戏内年龄框
     */
    @Deprecated
    public static void showAgeUi() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showAgeUi() called.");
        // Still forwards to the delegate despite being deprecated; closeAgeUi further down is its
        // counterpart.
        com.q1.sdk.api.Q1PlatformSDK.showAgeUi();
    }

// ************************************************* 无用接口 *************************************************

    /**
     * 已不使用，仅打印日志
     *
     * @param packageName
     */
    @Deprecated
    public static void bindGame(String packageName) {
        // packageName is ignored and only the log line is written.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.bindGame() called.");
    }

    /**
     * 已不使用，仅打印日志
     *
     * @param packageName
     */
    @Deprecated
    public static void startApp(String packageName) {
        // packageName is ignored; nothing is launched from this method.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.startApp() called.");
    }

// ************************************************* 广告数据上报相关 *************************************************

    /**
     * 广告点击上报
     *
     * @param url
     * @param params
     */
    public static void adClick(String url, AdClickParams params) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.adClick() called.");
        // url and params pass through unlogged, so the log shows only that a click was reported.
        com.q1.sdk.api.Q1PlatformSDK.adClick(url, params);
    }

// ************************************************* 游戏内年龄框 *************************************************

    /**
     * 关闭游戏内年龄框
     */
    @Deprecated
    public static void closeAgeUi() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.closeAgeUi() called.");
        // Counterpart of showAgeUi; it still forwards to the delegate.
        com.q1.sdk.api.Q1PlatformSDK.closeAgeUi();
    }

    /**
     * 获取公司全称
     *
     * @return
     */
    public static String getCompanyName() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getCompanyName() called.");
        // Returns the delegate's string after logging.
        return com.q1.sdk.api.Q1PlatformSDK.getCompanyName();
    }

    /**
     * 获取额外参数
     *
     * @return
     */
    public static String getExtParams() {
        // No trace line; the string comes straight from the delegate.
        return com.q1.sdk.api.Q1PlatformSDK.getExtParams();
    }

// ************************************************* Properties 相关 *************************************************

    /**
     * 获取SDK配置属性管理类
     *
     * @return
     */
    public static PropertiesManager getSDKProperties() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getSDKProperties() called.");
        // Returns the PropertiesManager produced by the delegate; callers read properties through
        // that object.
        return com.q1.sdk.api.Q1PlatformSDK.getSDKProperties();
    }

// ************************************************* 点击事件相关 *************************************************

    /**
     * 设置点击回调
     *
     * @param clickCallback
     */
    public static void setClickCallback(ClickCallback clickCallback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setClickCallback() called.");
        // The callback is handed over as is; a later call passes its own callback to the delegate
        // in the same way.
        com.q1.sdk.api.Q1PlatformSDK.setClickCallback(clickCallback);
    }

// ************************************************* 红包 *************************************************

    /**
     * 展示红包窗口
     */
    public static void showRedPacketView() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showRedPacketView() called.");
        // Logs and forwards with no arguments.
        com.q1.sdk.api.Q1PlatformSDK.showRedPacketView();
    }

// ************************************************* h5游戏 *************************************************

    /**
     * 已废弃
     *
     * @param url
     * @param closeable
     * @param screenType
     */
    @Deprecated
    public static void openLink(String url, boolean closeable, int screenType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called.");
        // Three-argument form kept for old callers; openH5Games below is the H5 window route that
        // is not deprecated.
        com.q1.sdk.api.Q1PlatformSDK.openLink(url, closeable, screenType);
    }

    /**
     * 打开h5游戏窗口
     *
     * @param activity
     * @param url
     * @param h5Callback
     */
    public static void openH5Games(Activity activity, String url, H5Callback h5Callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called.");
        // The three openH5Games overloads differ in what they pass on: this one the Activity and
        // callback, the next also an isRunningBackstage flag, the last a screen type and request
        // code instead of an Activity.
        com.q1.sdk.api.Q1PlatformSDK.openH5Games(activity, url, h5Callback);
    }

    /**
     * 打开h5游戏窗口
     *
     * @param activity
     * @param url
     * @param isRunningBackstage
     * @param h5Callback
     */
    public static void openH5Games(Activity activity, String url, boolean isRunningBackstage, H5Callback h5Callback) {
        // Forwards silently, unlike the other openH5Games overloads, so the log shows no line for
        // this form.
        com.q1.sdk.api.Q1PlatformSDK.openH5Games(activity, url, isRunningBackstage, h5Callback);
    }

    /**
     * 隐藏h5游戏窗口
     *
     * @param activity
     */
    public static void hideH5Games(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hideH5Games() called.");
        // hideH5Games and showH5Games take the Activity hosting the window and forward it without
        // checks.
        com.q1.sdk.api.Q1PlatformSDK.hideH5Games(activity);
    }

    /**
     * 显示h5游戏窗口
     *
     * @param activity
     */
    public static void showH5Games(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showH5Games() called.");
        // Reverses hideH5Games through the delegate; no visibility flag is kept here.
        com.q1.sdk.api.Q1PlatformSDK.showH5Games(activity);
    }

    /**
     * 打开h5游戏窗口
     *
     * @param url
     * @param screenType
     * @param requestCode
     * @param h5Callback
     */
    public static void openH5Games(String url, int screenType, int requestCode, H5Callback h5Callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called.");
        // Activity-free form; screenType and requestCode are forwarded as given.
        com.q1.sdk.api.Q1PlatformSDK.openH5Games(url, screenType, requestCode, h5Callback);
    }

// ************************************************* 打开页面 *************************************************

    /**
     * 已废弃
     *
     * @param url
     * @param closeable
     */
    @Deprecated
    public static void openLink(final String url, final boolean closeable) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called, url is " + url);
        // The full url appears in the log line.
        com.q1.sdk.api.Q1PlatformSDK.openLink(url, closeable);
    }

    /**
     * 打开外部链接
     *
     * @param url
     * @param closeable
     * @param backup
     * @param screenType
     * @param requestCode
     */
    @Deprecated
    public static void openLink(String url, boolean closeable, boolean backup, int screenType, int requestCode) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called.");
        // Calls the six-argument delegate method directly, with isH5Games fixed to false.
        com.q1.sdk.api.Q1PlatformSDK.openLink(url, closeable, backup, screenType, requestCode, false);
    }

    private static void openLink(String url, boolean closeable, boolean backup, int screenType, int requestCode, boolean isH5Games) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called.");
        com.q1.sdk.api.Q1PlatformSDK.openLink(url, closeable, backup, screenType, requestCode, isH5Games);
    }

    @Deprecated
    public static void openH5Url(String url) {
        // Single-argument form; the full url is logged.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url);
        com.q1.sdk.api.Q1PlatformSDK.openH5Url(url);
    }

    @Deprecated
    public static void openH5Url(String url, boolean isFullScreen, int direction) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url + ",isFullScreen:" + isFullScreen);
        // Fills windowType with 0 and calls the delegate directly, so only this method's log line
        // is written.
        com.q1.sdk.api.Q1PlatformSDK.openH5Url(url, isFullScreen, direction, 0);
    }

    public static void openH5Url(String url, int windowType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url + ",windowType:" + windowType);
        // Routes through the local four-argument overload rather than the delegate, passing
        // isFullScreen false and direction 2. That overload logs again, so one call writes two
        // lines. For example, openH5Url(u, 1) runs openH5Url(u, false, 2, 1), which forwards (u,
        // false, 2, 1).
        openH5Url(url, false, 2, windowType);
    }

    /**
     * 打开h5页面
     *
     * @param url
     * @param isFullScreen 是否全屏
     * @param direction    屏幕方向
     * @param windowType   窗口类型
     */
    public static void openH5Url(String url, boolean isFullScreen, int direction, int windowType) {
        // All four values go into the log and are forwarded unchanged.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url + ",isFullScreen:" + isFullScreen + ",direction:" + direction + ",windowType:" + windowType);
        com.q1.sdk.api.Q1PlatformSDK.openH5Url(url, isFullScreen, direction, windowType);
    }

    /**
     * 打开url
     *
     * @param url
     */
    public static void openWebView(String url) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openWebView() called, url is " + url);
        // The full url is logged, then forwarded with no callback.
        com.q1.sdk.api.Q1PlatformSDK.openWebView(url);
    }

    /**
     * 打开url,需要监听关闭回调
     *
     * @param url
     */
    public static void openWebView(String url, WebViewCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openWebView() called, url is " + url);
        // Same logging as openWebView(url); the callback is the only added argument.
        com.q1.sdk.api.Q1PlatformSDK.openWebView(url, callback);
    }

    /**
     * 打开 scheme 链接
     *
     * @param scheme
     * @param map
     */
    public static void openSchemeUrl(String scheme, HashMap<String, String> map) {
        // The parameter is declared as HashMap, not Map, so callers holding another Map type must
        // copy it into a HashMap first.
        com.q1.sdk.api.Q1PlatformSDK.openSchemeUrl(scheme, map);
    }

// ************************************************* 更新相关 *************************************************

    /**
     * 显示apk更新弹窗
     *
     * @param url
     * @param versionName
     * @param isMandatoryUpdate
     */
    public static void showUpdateApkDialog(String url, String versionName, boolean isMandatoryUpdate) {
        // Forwards all three values unlogged; isMandatoryUpdate is passed through as given.
        com.q1.sdk.api.Q1PlatformSDK.showUpdateApkDialog(url, versionName, isMandatoryUpdate);
    }

    /**
     * 手动触发检测版本
     */
    public static void showUpdateDialog() {
        // No arguments; the version check is done by the delegate.
        com.q1.sdk.api.Q1PlatformSDK.showUpdateDialog();
    }

// ************************************************* 其他 *************************************************

    /**
     * 已不使用，仅打印日志
     */
    @Deprecated
    public static void setReporterInfo() {
        // Writes a log line and does nothing else.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setReporterInfo() called,同步渠道方法");
    }

    /**
     * 获取androidID
     *
     * @return
     */
    public static String getAndroidId() {
        // Returns the delegate's string without logging.
        return com.q1.sdk.api.Q1PlatformSDK.getAndroidId();
    }

    /**
     * 获取Model
     *
     * @return
     */
    public static String getModel() {
        // Returns the delegate's string without logging.
        return com.q1.sdk.api.Q1PlatformSDK.getModel();
    }

    /**
     * 触发h5游戏事件
     *
     * @param eventName 事件名
     * @param msg       事件内容
     */
    public static void h5GameTriggerEvent(String eventName, String msg) {
        // eventName and msg pass through unchanged and unlogged.
        com.q1.sdk.api.Q1PlatformSDK.h5GameTriggerEvent(eventName, msg);
    }

    /**
     * 已废弃，展示协议页面
     */
    @Deprecated
    public static void showAgreementPage() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showAgreementPage() called.");
        // Still forwards to the delegate despite being deprecated.
        com.q1.sdk.api.Q1PlatformSDK.showAgreementPage();
    }

    /**
     * 判断【协议】图标是否显示
     */
    public static boolean isAgreementBtnShow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isAgreementBtnShow() called.");
        // Relays the delegate's answer after logging.
        return com.q1.sdk.api.Q1PlatformSDK.isAgreementBtnShow();
    }

    /**
     * 显示注销提示页
     */
    @Deprecated
    public static void showLogoffPage() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showLogoffPage() called.");
        // Still forwards to the delegate despite being deprecated; isLogoffBtnShow below is its
        // check.
        com.q1.sdk.api.Q1PlatformSDK.showLogoffPage();
    }

    /**
     * 判断【注销页】图标是否显示
     */
    public static boolean isLogoffBtnShow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isLogoffBtnShow() called.");
        // Relays the delegate's answer after logging.
        return com.q1.sdk.api.Q1PlatformSDK.isLogoffBtnShow();
    }

// ************************************************* 监管相关 *************************************************

    /**
     * 在UI线程中执行
     *
     * @param runnable
     */
    public static void handleViewOnUiThread(Runnable runnable) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.handleViewOnUiThread() called.");
        // Hands over the Runnable; whether it runs at once or is posted for later is decided by
        // the delegate.
        com.q1.sdk.api.Q1PlatformSDK.handleViewOnUiThread(runnable);
    }

    /**
     * 展示监管界面
     *
     * @param typeEnum typeEnum
     */
    public static void showRegulatoryView(final Q1PlatformEnum.RegulatoryType typeEnum) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showRegulatoryView() called, typeEnum is " + typeEnum);
        // typeEnum's string form goes into the log. Its type, Q1PlatformEnum.RegulatoryType,
        // resolves from this package, since it has no import.
        com.q1.sdk.api.Q1PlatformSDK.showRegulatoryView(typeEnum);
    }

// ************************************************* 三方平台相关 *************************************************

    /**
     * 分享
     *
     * @param activity
     * @param thirdShareInfo
     */
    public static void showShareDialog(Activity activity, ThirdShareInfo thirdShareInfo) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showShareDialog() called");
        // Logs and forwards the Activity and share info; openShare further down calls a different
        // delegate method with the same arguments.
        com.q1.sdk.api.Q1PlatformSDK.showShareDialog(activity, thirdShareInfo);
    }

    /**
     * 初始化三方平台
     *
     * @param activity
     * @param thirdEntity
     */
    public static void thirdInit(Activity activity, ThirdEntity thirdEntity) {
        // Forwards without logging.
        com.q1.sdk.api.Q1PlatformSDK.thirdInit(activity, thirdEntity);
    }

    /**
     * 游戏内触发三方的更新
     *
     * @param callback
     */
    public static void updateGame(IQ1ThirdCallback callback) {
        // The outcome reaches the caller through the IQ1ThirdCallback.
        com.q1.sdk.api.Q1PlatformSDK.updateGame(callback);
    }

    /**
     * 已废弃，请使用 openReview()
     *
     * @param appId
     */
    @Deprecated
    public static boolean tapTapOpenReviewInTapTap(String appId) {
        // Returns false after logging advice to call openReview instead. The appId is ignored and
        // nothing is forwarded.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.tapTapOpenReviewInTapTap() tapTapOpenReviewInTapTap, 请升级TapV4版本，调用openReview() 方法");
        return false;
    }

    /**
     * 打开评价
     */
    public static void openReview() {
        // No arguments and no logging.
        com.q1.sdk.api.Q1PlatformSDK.openReview();
    }

    /*
     * 成就系统
     */
    public static void showAchievements() {
        // Like the achievement methods after it, this forwards unchanged and writes no trace.
        com.q1.sdk.api.Q1PlatformSDK.showAchievements();
    }

    public static void setToastEnable(boolean isShowToast) {
        // The flag passes through as given.
        com.q1.sdk.api.Q1PlatformSDK.setToastEnable(isShowToast);
    }

    public static void increment(String achievementId, int steps) {
        // achievementId and steps pass through unchecked, so zero or negative steps reach the
        // delegate.
        com.q1.sdk.api.Q1PlatformSDK.increment(achievementId, steps);
    }

    public static void unlock(String achievementId) {
        // Forwards the id unchanged.
        com.q1.sdk.api.Q1PlatformSDK.unlock(achievementId);
    }

    public static void setAchievementCallback(IQ1ThirdCallback callback) {
        // The callback is handed over as is.
        com.q1.sdk.api.Q1PlatformSDK.setAchievementCallback(callback);
    }

    // 动态相关接口
    public static void momentOpen() {
        // The moment methods from here to setMomentCallback each forward unchanged and write no
        // trace.
        com.q1.sdk.api.Q1PlatformSDK.momentOpen();
    }

    public static void openScene(String sceneId) {
        // Forwards the scene id unchanged.
        com.q1.sdk.api.Q1PlatformSDK.openScene(sceneId);
    }

    public static void closeWithTitle(String title, String content) {
        // Forwards both strings unchanged.
        com.q1.sdk.api.Q1PlatformSDK.closeWithTitle(title, content);
    }

    public static void close() {
        // Forwards with no arguments.
        com.q1.sdk.api.Q1PlatformSDK.close();
    }

    /*
     * 发表
     */

    public static void publish(PublishMetaData publishMetaData) {
        // PublishMetaData is a TapTap SDK type, so code compiling against this method needs that
        // library on its classpath.
        com.q1.sdk.api.Q1PlatformSDK.publish(publishMetaData);
    }

    public static void setPreferredLanguage(TapTapLanguage language) {
        // TapTapLanguage is also a TapTap SDK type.
        com.q1.sdk.api.Q1PlatformSDK.setPreferredLanguage(language);
    }

    public static void fetchNotification() {
        // Forwards with no arguments.
        com.q1.sdk.api.Q1PlatformSDK.fetchNotification();
    }

    public static void setMomentCallback(IQ1ThirdCallback callback) {
        // The callback is handed over as is.
        com.q1.sdk.api.Q1PlatformSDK.setMomentCallback(callback);
    }

    /**
     * 分享
     *
     * @param activity
     * @param shareInfo
     */
    public static void openShare(Activity activity, ThirdShareInfo shareInfo) {
        // Same arguments as showShareDialog but a different delegate method, and no log line.
        com.q1.sdk.api.Q1PlatformSDK.openShare(activity, shareInfo);
    }

// ************************************************* 三方渠道的统一接口 *************************************************

    /**
     * 已不使用，不做处理
     *
     * @deprecated
     */
    @Deprecated
    public static void channelLogin() {
    }

    /**
     * 已不使用，不做处理
     *
     * @deprecated
     */
    @Deprecated
    public static void channelLogout() {
    }

    /**
     * 已不使用，不做处理
     *
     * @deprecated
     */
    @Deprecated
    public static void channelSwitchLogin() {
    }

    /**
     * 已不使用，始终返回 false
     *
     * @deprecated
     */
    @Deprecated
    public static boolean channelQueryAntiAddiction() {
        return false;
    }

    /**
     * 已不使用，不做处理
     *
     * @deprecated
     */
    @Deprecated
    public static void channelAntiAddiction() {
    }

    /**
     * 已不使用，不做处理
     *
     * @deprecated
     */
    @Deprecated
    public static void channelShowUserCenter() {
    }

    /**
     * 已不使用，不做处理
     *
     * @param payParams
     * @deprecated
     */
    @Deprecated
    public static void channelPay(PayParams payParams) {
    }

    /**
     * 已不使用，始终返回 false
     *
     * @return
     * @deprecated
     */
    @Deprecated
    public static boolean channelIsSupportAccountCenter() {
        return false;
    }

    /**
     * 已不使用，始终返回 false
     *
     * @return
     * @deprecated
     */
    @Deprecated
    public static boolean channelIsSupportExit() {
        return false;
    }

    /**
     * 已不使用，始终返回 false
     *
     * @return
     * @deprecated
     */
    @Deprecated
    public static boolean channelIsSupportLogout() {
        return false;
    }

    /**
     * 已不使用，始终返回 false
     *
     * @param function
     * @return
     * @deprecated
     */
    @Deprecated
    public static boolean channelIsSupport(String function) {
        return false;
    }

    /**
     * 已不使用，始终返回 0
     *
     * @return
     * @deprecated
     */
    @Deprecated
    public static int channelGetCurrChannel() {
        // Returns the fixed value 0 without asking the delegate.
        return 0;
    }

    /**
     * 已不使用，始终返回 null
     *
     * @return
     * @deprecated
     */
    @Deprecated
    public static UToken channelGetToken() {
        // Returns null, so any caller must null-check before using the UToken.
        return null;
    }

    /**
     * 已不使用，不做处理
     *
     * @deprecated
     */
    @Deprecated
    public static void channelQueryProducts(Activity activity) {
    }

    /**
     * 已不使用，不做处理
     *
     * @deprecated
     */
    @Deprecated
    public static void channelShowProtocol(Activity activity) {
    }

    /**
     * 已不使用，不做处理
     *
     * @param giftCode
     * @deprecated
     */
    @Deprecated
    public static void channelSetGiftCode(String giftCode) {
    }

    /**
     * 已不使用，始终返回 false
     *
     * @return
     * @deprecated
     */
    @Deprecated
    public static boolean channelIsSDKShowSplash() {
        return false;
    }

    /**
     * 已不使用，始终返回 false
     *
     * @return
     * @deprecated
     */
    @Deprecated
    public static boolean channelIsSupportUpdate() {
        return false;
    }

    /**
     * 已不使用，不做处理
     *
     * @param userExtraData
     * @deprecated
     */
    @Deprecated
    public static void channelSubmitExtraData(UserExtraData userExtraData) {
    }

    /**
     * 已不使用，不做处理
     *
     * @param listener
     * @deprecated
     */
    @Deprecated
    public static void channelExit(U8ExitListener listener) {
    }

    /**
     * 已不使用，始终返回 false
     *
     * @deprecated
     */
    @Deprecated
    public static boolean channelRealNameRegister() {
        return false;
    }

    /**
     * 已不使用，不做处理
     *
     * @deprecated
     */
    @Deprecated
    public static void channelOldRealNameRegister() {
    }

    /**
     * 已不使用，不做处理
     *
     * @deprecated
     */
    @Deprecated
    public static void channelSwitchAccount() {
    }

// ************************************************* 三方渠道的统一接口（Activity） *************************************************

    public static boolean isSupport(String sdkMethod) {
        // The sdkMethod string is passed verbatim; the answer comes from the delegate.
        return com.q1.sdk.api.Q1PlatformSDK.isSupport(sdkMethod);
    }

    /**
     * Takes the same three arguments as Activity.onActivityResult and forwards them unchanged, so
     * an override can pass its own parameters straight through.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.q1.sdk.api.Q1PlatformSDK.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Forwards with no arguments or logging.
     */
    public static void onBackPressed() {
        com.q1.sdk.api.Q1PlatformSDK.onBackPressed();
    }

    /**
     * onCreate(Bundle) below is the form that also passes the saved state.
     */
    @Deprecated
    public static void onCreate() {
        com.q1.sdk.api.Q1PlatformSDK.onCreate();
    }

    /**
     * Android passes null for savedInstanceState on a first launch; it is forwarded as given
     * either way.
     */
    public static void onCreate(Bundle savedInstanceState) {
        com.q1.sdk.api.Q1PlatformSDK.onCreate(savedInstanceState);
    }

    /**
     * onStart through onRestart mirror Activity lifecycle callbacks by name and forward with no
     * logging. This class does not check that they arrive in lifecycle order.
     */
    public static void onStart() {
        com.q1.sdk.api.Q1PlatformSDK.onStart();
    }

    public static void onPause() {
        com.q1.sdk.api.Q1PlatformSDK.onPause();
    }

    public static void onResume() {
        com.q1.sdk.api.Q1PlatformSDK.onResume();
    }

    public static void onNewIntent(Intent intent) {
        // The new Intent passes through unchanged.
        com.q1.sdk.api.Q1PlatformSDK.onNewIntent(intent);
    }

    public static void onStop() {
        com.q1.sdk.api.Q1PlatformSDK.onStop();
    }

    public static void onDestroy() {
        com.q1.sdk.api.Q1PlatformSDK.onDestroy();
    }

    public static void onRestart() {
        com.q1.sdk.api.Q1PlatformSDK.onRestart();
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        // One of the few lifecycle forwards that logs before calling the delegate.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onWindowFocusChanged() called.");
        com.q1.sdk.api.Q1PlatformSDK.onWindowFocusChanged(hasFocus);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        // Goes to the delegate; the application-level counterpart below calls PluginManager
        // instead.
        com.q1.sdk.api.Q1PlatformSDK.onConfigurationChanged(newConfig);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Same parameters as Activity.onRequestPermissionsResult, forwarded unchanged.
        com.q1.sdk.api.Q1PlatformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onAttachedToWindow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onAttachedToWindow() called.");
        // Logs, then forwards; onDetachedFromWindow below is its pair.
        com.q1.sdk.api.Q1PlatformSDK.onAttachedToWindow();
    }

    public static void onDetachedFromWindow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onDetachedFromWindow() called.");
        // Logs, then forwards.
        com.q1.sdk.api.Q1PlatformSDK.onDetachedFromWindow();
    }

// ************************************************* 三方渠道的统一接口（Application） *************************************************

    public static void onAppCreate(Application application) {
        // Application-level forwards start here; each passes the Application along.
        com.q1.sdk.api.Q1PlatformSDK.onAppCreate(application);
    }

    public static void onAppAttachBaseContext(Application application, Context base) {
        // Passes both the Application and the base Context unchanged.
        com.q1.sdk.api.Q1PlatformSDK.onAppAttachBaseContext(application, base);
    }

    public static void onAppConfigurationChanged(Application application, Configuration newConfig) {
        // The only method here that skips the api delegate: it calls
        // PluginManager.sharedInstance() directly.
        PluginManager.sharedInstance().onAppConfigurationChanged(application, newConfig);
    }

    public static void onTerminate(Application application) {
        // Forwards the Application unchanged.
        com.q1.sdk.api.Q1PlatformSDK.onTerminate(application);
    }

// ************************************************* 日志相关 V2 *************************************************

    public static void attachBaseContext(Activity context, Context base) {
        // Activity-level counterpart of onAppAttachBaseContext, taking the Activity and its base
        // Context.
        com.q1.sdk.api.Q1PlatformSDK.attachBaseContext(context, base);
    }

    public static void trackStartEventV2(String logId, HashMap<String, Object> publicData, HashMap<String, Object> data) {
        // The V2 methods take a log id and two HashMaps, publicData and data, forwarded as given;
        // HashMap rather than Map is required by the signature.
        com.q1.sdk.api.Q1PlatformSDK.trackStartEventV2(logId, publicData, data);
    }

    public static void trackUserEventV2(String logId, HashMap<String, Object> publicData, HashMap<String, Object> data) {
        // Same shape as trackStartEventV2.
        com.q1.sdk.api.Q1PlatformSDK.trackUserEventV2(logId, publicData, data);
    }

    public static void trackThinkingEventV2(String logId, HashMap<String, Object> publicData, HashMap<String, Object> data) {
        // Same shape as the other V2 track methods.
        com.q1.sdk.api.Q1PlatformSDK.trackThinkingEventV2(logId, publicData, data);
    }

    public static String handleThinkingPropertiesV2(String type, String properties) {
        // Returns the delegate's string; type and properties pass through as given.
        return com.q1.sdk.api.Q1PlatformSDK.handleThinkingPropertiesV2(type, properties);
    }

    public static void trackPresetEventV2(String logId, ReportBuilder reportBuilder) {
        // ReportBuilder resolves from this package, since it is not imported.
        com.q1.sdk.api.Q1PlatformSDK.trackPresetEventV2(logId, reportBuilder);
    }

// ************************************************* Unity 相关 *************************************************

    public static void storeUnitySDKEvent(final UnitySDKEventEntity eventEntity) {
        // final on the parameter has no effect on callers; the entity is forwarded as is.
        com.q1.sdk.api.Q1PlatformSDK.storeUnitySDKEvent(eventEntity);
    }

// ************************************************* 广告相关 *************************************************

    /**
     * 聚合广告加载接口
     *
     * @param param
     * @param callback
     */
    public static void loadAd(UnionAdParam param, DefaultAdCallback callback) {
        // loadAd and showAd are the two-step pair to loadAndShowAD's single call, and all three
        // take the same UnionAdParam and callback.
        com.q1.sdk.api.Q1PlatformSDK.loadAd(param, callback);
    }

    /**
     * 聚合广告展示接口
     *
     * @param param
     * @param callback
     */
    public static void showAd(UnionAdParam param, DefaultAdCallback callback) {
        // Forwards the same param and callback types as loadAd.
        com.q1.sdk.api.Q1PlatformSDK.showAd(param, callback);
    }

    /**
     * 聚合广告加载&展示一体接口
     *
     * @param param
     * @param callback
     */
    public static void loadAndShowAD(UnionAdParam param, DefaultAdCallback callback) {
        // Single-call form of the load and show pair.
        com.q1.sdk.api.Q1PlatformSDK.loadAndShowAD(param, callback);
    }

    /**
     * 打开通知设置界面
     */
    public static void openNotificationSetting() {
        // Logged to Q1Logger only, not android Log.
        Q1Logger.i("Q1PlatformSDK.openNotificationSetting() called.");
        com.q1.sdk.api.Q1PlatformSDK.openNotificationSetting();
    }

    /**
     * 打开应用设置界面
     */
    public static void openAppSetting() {
        Q1Logger.i("Q1PlatformSDK.openAppSetting() called.");
        // Logged to Q1Logger only.
        com.q1.sdk.api.Q1PlatformSDK.openAppSetting();
    }

    /**
     * 获取DouYinOpenExtraInfo 字段
     */
    public static String getDouYinOpenExtraInfo() {
        Q1Logger.i("Q1PlatformSDK.getDouYinOpenExtraInfo() called.");
        // Returns the delegate's string unchanged after a Q1Logger line.
        return com.q1.sdk.api.Q1PlatformSDK.getDouYinOpenExtraInfo();
    }
}
