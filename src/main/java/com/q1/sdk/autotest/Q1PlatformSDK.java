/*
 * Static facade through which a game calls into the SDK. Each public method forwards to a
 * singleton or cached collaborator: PluginManager for channel login, pay, lifecycle and
 * third-party features, Q1Sdk for core init, CacheFactory repositories and use cases, UIManager
 * and LiveDataBus for dialogs, and WebRouter for web pages. Many methods then pass their method
 * name and a JSON summary of arguments or result to ApiTestingData. The init overloads,
 * setActivity and setMainActivity run AppInitializer discovery and store the activity that
 * updateGame and the deprecated requestPermissions later read from ContextRepository. The only
 * state the class holds itself is the static webFragment, which the four-argument openH5Games
 * writes and showH5Games and hideH5Games read.
 */
package com.q1.sdk.autotest;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.init.AppInitializer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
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
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.callback.WebViewCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.enums.InitEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.AdClickParams;
import com.q1.sdk.common.entity.UnitySDKEventEntity;
import com.q1.sdk.common.helper.EmulatorHelper;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.helper.X5SdkHelper;
import com.q1.sdk.common.platform.ad.DouYinLinkHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.report.export.GameReportApi;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.ConfigurationRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.usecase.ParamsValueForKeyUseCase;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.usecase.UploadImageUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.Q1HelperUtils;
import com.q1.sdk.common.utils.Q1HttpUtils;
import com.q1.common.util.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.GamesWebFragment;
import com.q1.sdk.common.webview.WebAppInterface;
import com.q1.sdk.common.webview.WebRouter;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.core.module.InitObserver;
import com.q1.sdk.core.module.privacy.PrivacyContext;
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
import com.q1.sdk.unionad.Q1UnionAdLibrary;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对外 SDK 统一暴露出来的 API
 */
public class Q1PlatformSDK {

    /**
     * Holds the fragment most recently added by the four-argument openH5Games. showH5Games and
     * hideH5Games act on it and return early while it is null. A later openH5Games call replaces
     * the reference, so show and hide then affect only the newest fragment. Because the field is
     * public and static, any caller can also read or overwrite it.
     */
    public static GamesWebFragment webFragment;

    /**
     * 传入 Activity 初始化（已废弃）
     */
    @Deprecated
    public static void init(Activity activity, SdkConfig config) {
        // Discovery runs first, ahead of the repository, plugin and core calls. The entry points
        // here that can be the first SDK call all start the same way: both init overloads,
        // setActivity, setMainActivity and onAppCreate.
        AppInitializer.getInstance(activity.getApplication()).discoverAndInitialize();
        // Stores the activity in ContextRepository. updateGame and the deprecated
        // requestPermissions read it back from there instead of taking an activity argument.
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
        PluginManager.sharedInstance().init(activity);
        // The init source is stored before Q1Sdk.init is called. This path marks it FROM_ACTIVITY
        // and the Application overload marks it FROM_APPLICATION, so the mode is already set when
        // init executes.
        Q1Sdk.sharedInstance().setInitEnum(InitEnum.FROM_ACTIVITY);
        Q1Sdk.sharedInstance().init(config);
        // Records the config, serialized with Gson, against this method's name in the init
        // category. Many methods below follow the same pattern of method name plus a JSON payload
        // after the real work is done.
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(config));
    }

    /**
     * application 初始化
     */
    public static void init(Application application,SdkConfig config) {
        AppInitializer.getInstance(application).discoverAndInitialize();
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.init(application) called.");
        SDKLogUtils.i("Q1PlatformInnerSDK.init(application) called.");
        // Unlike the deprecated activity overload, this path stores no activity in
        // ContextRepository and gives PluginManager the Application. setMainActivity is the
        // non-deprecated call in this class that stores an activity afterwards.
        PluginManager.sharedInstance().init(application);
        Q1Sdk.sharedInstance().setInitEnum(InitEnum.FROM_APPLICATION);
        Q1Sdk.sharedInstance().init(config);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(config));
    }

    /**
     * 设置合规回调
     * @param callback
     */
    public static void setQ1Callback(Q1Callback callback){
        // Registers the callback as a sticky privacy-state observer and also adds it to
        // GameConfigRepository. setMainActivity does only the second step, so a callback passed
        // there is not registered with InitObserver by this class.
        InitObserver.registerPrivacyStateObserverSticky(callback);
        CacheFactory.obtainRepository(GameConfigRepository.class).addQ1Callback(callback);
    }

    /**
     * 传入 Activity（已废弃）
     */
    @Deprecated
    public static void setActivity(Activity activity) {
        AppInitializer.getInstance(activity.getApplication()).discoverAndInitialize();
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.setActivity() called.");
        Q1Sdk.sharedInstance().setActivity(activity);
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
    }

    /**
     * 设置主 Activity 及回调
     */
    public static void setMainActivity(Activity activity,Q1Callback callback) {
        AppInitializer.getInstance(activity.getApplication()).discoverAndInitialize();
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);

        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.setMainActivity() called.");
        SDKLogUtils.i("Q1PlatformInnerSDK.setMainActivity() called.");
        // The activity goes to both ContextRepository and Q1Sdk. The deprecated setActivity does
        // the same two stores in the opposite order.
        Q1Sdk.sharedInstance().setActivity(activity);

        CacheFactory.obtainRepository(GameConfigRepository.class).addQ1Callback(callback);
    }

    /**
     * Starts the channel's default login through PluginManager. The overload below passes an
     * ILoginAdapter through instead. Both record an empty payload in the login category.
     */
    public static void login() {
        SDKLogUtils.i("Q1PlatformInnerSDK.login() called.");
        PluginManager.sharedInstance().login();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void login(ILoginAdapter loginAdapter) {
        SDKLogUtils.i("Q1PlatformInnerSDK.login(ILoginAdapter adapter) called.");
        PluginManager.sharedInstance().login(loginAdapter);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 登出
     */
    public static void logout() {
        // The four logout overloads differ only in whether an ILoginAdapter and a LogoutType are
        // passed on to PluginManager. Each writes an empty-payload record after forwarding.
        SDKLogUtils.i("Q1PlatformInnerSDK.logout() called.");
        PluginManager.sharedInstance().logout();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 登出，可自定义
     * @param logoutAdapter
     */
    public static void logout(ILoginAdapter logoutAdapter) {
        SDKLogUtils.i("Q1PlatformInnerSDK.logout() called.");
        PluginManager.sharedInstance().logout(logoutAdapter);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 登出，指定登出类型
     * @param type
     */
    public static void logout(final LogoutType type) {
        SDKLogUtils.i("Q1PlatformInnerSDK.logout() called.");
        PluginManager.sharedInstance().logout(type);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 登出，可自定义并指定登出类型
     * @param loginAdapter
     * @param type
     */
    public static void logout(ILoginAdapter loginAdapter, final LogoutType type) {
        SDKLogUtils.i("Q1PlatformInnerSDK.logout(adapter,logoutType) called.");
        PluginManager.sharedInstance().logout(loginAdapter, type);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 切换账号
     */
    public static void switchAccount(){
        // switchAccount and its adapter overload mirror the login pair: forward to PluginManager,
        // then record an empty payload.
        SDKLogUtils.i("Q1PlatformInnerSDK.switchAccount() called.");
        PluginManager.sharedInstance().switchAccount();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 切换账号(可自定义切换逻辑)
     * @param loginAdapter
     */
    public static void switchAccount(ILoginAdapter loginAdapter){
        SDKLogUtils.i("Q1PlatformInnerSDK.switchAccount() called.");
        PluginManager.sharedInstance().switchAccount(loginAdapter);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 注册
     */
    public static void register(){
        // Unlike its neighbours, register writes no ApiTestingData record and logs only through
        // Log.i.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.register() called.");
        PluginManager.sharedInstance().register();
    }

    /**
     * 支付
     * @param payParams
     */
    public static void pay(PayParams payParams) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.pay() called.");
        SDKLogUtils.i("Q1PlatformInnerSDK.pay() called.");
        // PayParams are forwarded first and then serialized with Gson into a pay-category record.
        // The IPayAdapter overload below does the same while also handing PluginManager the
        // caller's adapter.
        PluginManager.sharedInstance().pay(payParams);

        ApiTestingData.setSDKPayDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(payParams));
    }

    /**
     * 支付（可自定义支付逻辑）
     * @param payAdapter
     * @param payParams
     */
    public static void pay(IPayAdapter payAdapter, PayParams payParams) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.pay() called.");
        SDKLogUtils.i("Q1PlatformInnerSDK.pay() called.");
        PluginManager.sharedInstance().pay(payAdapter,payParams);

        ApiTestingData.setSDKPayDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(payParams));
    }

    /**
     * 退出 SDK
     */
    public static void exitProject() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.exitProject() called.");
        // Calls PluginManager.exit. The record goes to the login category, like the account calls
        // above, not to a separate exit category.
        PluginManager.sharedInstance().exit();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 进行实名认证
     */
    public static void authentication(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.authentication() called.");
        PluginManager.sharedInstance().authentication();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 防沉迷提示
     */
    public static void showAddictionTip(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showAddictionTip() called.");
        PluginManager.sharedInstance().showAddictionTip();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 展示用户中心
     */
    public static void showUserCenter(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showUserCenter() called.");
        // PluginManager.showUserCenter runs inside handleViewOnUiThread, on the MAIN pool. The
        // record below is written on the calling thread, independent of when the posted runnable
        // executes.
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                PluginManager.sharedInstance().showUserCenter();
            }
        });

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 游客升级
     */
    public static void visitorUpgrade(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.visitorUpgrade() called.");
        PluginManager.sharedInstance().visitorUpgrade();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 上传图片
     */
    @Deprecated
    public static void uploadImage(String uploadTitle,String uploadDes,String fileTypeDes,String fileTypeError,String sdName,int maxSize){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.uploadImage() called.");
        // This deprecated form passes an empty imageId and isJson false. The seven-argument
        // overload differs only in supplying the caller's imageId.
        CacheFactory.obtainUseCase(UploadImageUseCase.class).showImageDialog(uploadTitle,uploadDes,fileTypeDes,fileTypeError,sdName,maxSize,"",false);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void uploadImage(String uploadTitle,String uploadDes,String fileTypeDes,String fileTypeError,String sdName,int maxSize,String imageId){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.uploadImage() called, imageId is "+imageId);
        // Opens the same dialog with the caller's imageId, and isJson is fixed to false. The
        // eight-argument overload below lets the caller choose isJson.
        CacheFactory.obtainUseCase(UploadImageUseCase.class).showImageDialog(uploadTitle,uploadDes,fileTypeDes,fileTypeError,sdName,maxSize,imageId,false);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void uploadImage(String uploadTitle, String uploadDes, String fileTypeDes, String fileTypeError, String sdName, int maxSize, String imageId, boolean isJson){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.uploadImage() called, imageId is "+imageId);
        CacheFactory.obtainUseCase(UploadImageUseCase.class).showImageDialog(uploadTitle,uploadDes,fileTypeDes,fileTypeError,sdName,maxSize,imageId,isJson);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 图片审核结果
     * @param imageId
     * @param callback
     */
    public static void getImageReviewStatus(String imageId,IQ1Callback<ImageStatusResult> callback){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getImageReviewStatus() called.");
        // The review status reaches the caller only through the callback given to
        // UploadImageUseCase; this method returns nothing. The record holds the imageId and,
        // unlike the login-category records around it, goes to the init category.
        CacheFactory.obtainUseCase(UploadImageUseCase.class).getImageReviewStatus(imageId,callback);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("imageId",imageId);
            ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否渠道SDK
     * true：是，false：否
     * @return
     */
    public static boolean isChannelSDK(){
        // Reads Q1Sdk directly, without logging or recording.
        return Q1Sdk.sharedInstance().isChannelSDK();
    }

    /**
     * SDK 版本号
     * @return
     */
    public static String sdkVersion(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.sdkVersion() called.");

        // A query method writes two records: the call with an empty payload, then a callback entry
        // whose JSON is {"result": value}. The getters below follow the same two-step pattern.
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result",AppUtils.getVersion());
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // AppUtils.getVersion is called again here instead of reusing the value placed in the
        // callback record.
        return AppUtils.getVersion();
    }

    /**
     * 展示悬浮球
     */
    public static void showFloatBall(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.hideFloatBall() called.");
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bus value is null; the key alone tells the observer to show the ball.
                // hideFloatBall signals through a separate key in the same way.
                LiveDataBus.get().with(BusForeverConstant.User.showFloatBall).postValue(null);
            }
        });
    }

    /**
     * 关闭悬浮球
     */

    public static void hideFloatBall(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.hideFloatBall() called.");
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveDataBus.get().with(BusForeverConstant.User.hideFloatBall).postValue(null);
            }
        });
    }


    public static void showChangeAccountPassword(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showChangeAccountPassword() called.");
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
        // Posts straight from the calling thread, without the handleViewOnUiThread wrapper that
        // the float-ball methods use.
        LiveDataBus.get().with(BusForeverConstant.User.showUpdatePassDialog).postValue(null);
    }

    /**
     * 是否实名认证
     */
    public static boolean isIdAuth(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isIdAuth() called.");
        // Any nonzero getIdAuth value counts as authenticated: 0 gives false, while 1 or 2 both
        // give true. getIdAuth below returns the raw number for callers that need to tell nonzero
        // values apart.
        boolean status = PluginManager.sharedInstance().getIdAuth() != 0;

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result",status);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * 获取实名认证结果
     */
    public static int getIdAuth(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getIdAuth() called.");
        int idAuth = PluginManager.sharedInstance().getIdAuth();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result",idAuth);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return idAuth;
    }

    /**
     * 获取实名认证状态
     */
    public static int getRealNameStatus(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getRealNameStatus() called.");
        // The real-name status is a separate PluginManager query from getIdAuth. It is returned
        // and recorded as the raw int.
        int realNameStatus = PluginManager.sharedInstance().getRealNameStatus();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result",realNameStatus);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return realNameStatus;
    }

    /**
     * 当前登录的用户是否游客
     * @return
     * true 是游客账号
     * false 不是游客账号
     */
    public static boolean isVisitor(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isVisitor() called.");
        boolean isVisitor = PluginManager.sharedInstance().isVisitor();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result",isVisitor);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isVisitor;
    }

    /**
     * 判断是否需要展示隐私政策
     * 1、需要：true
     * 2、不需要：false
     * @return
     */
    public static boolean shouldShowPrivacyPolicy(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.shouldShowPrivacyPolicy() called.");
        // The flag from PrivacyRepository is returned unchanged, so true means the privacy dialog
        // still has to be shown and agreed.
        boolean shouldAgreePrivacyPolicy = CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result",shouldAgreePrivacyPolicy);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return shouldAgreePrivacyPolicy;
    }

    /**
     * 展示合规界面
     */
    public static void showComplianceView(PrivacyPolicyCallback privacyPolicyCallback){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showComplianceView() called.");

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
        // Shows PrivacyPolicyDialog through UIManager with the callback and an extra argument 0.
        // showChannelPrivacyPolicy below opens ChannelPrivacyPolicyDialog without that third
        // argument.
        UIManager.getInstance().show(CommonUIWindow.PrivacyPolicyDialog,privacyPolicyCallback,0);
    }

    /**
     * 是否需要展示渠道自定义的隐私政策
     * @return
     */
    public static boolean shouldShowChannelPrivacyPolicy(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.shouldShowChannelPrivacyPolicy() called.");
        // The result is PrivacyRepository.isShowChannelPrivacy, returned unchanged and also
        // recorded as the callback result.
        boolean isEuChannel = CacheFactory.obtainRepository(PrivacyRepository.class).isShowChannelPrivacy();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result",isEuChannel);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isEuChannel;
    }

    /**
     * 展示渠道自定义的隐私政策弹窗
     * @param privacyPolicyCallback
     */
    public static void showChannelPrivacyPolicy(PrivacyPolicyCallback privacyPolicyCallback){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showChannelPrivacyPolicy() called.");
        UIManager.getInstance().show(CommonUIWindow.ChannelPrivacyPolicyDialog,privacyPolicyCallback);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 展示隐私政策WebView网页
     */
    public static void showPrivacyPolicyView(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showPrivacyPolicyView() called.");
        WebHelper.showPrivacyPolicyView();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 展示指定类型的隐私政策网页
     * @param type 类型
     */
    public static void showPrivacyPolicyView(int type){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showPrivacyPolicyView() called, type is "+type);
        // The type is passed to WebHelper unchanged and recorded as {"type": type}. The
        // no-argument overload above records an empty payload instead.
        WebHelper.showPrivacyPolicyView(type);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type",type);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户同意或者拒绝隐私协议弹窗
     * call：true,用户点击同意按钮
     * call：false,用户点击拒绝按钮
     */
    public static void setPrivacyState(boolean call){
        // true routes to PrivacyContext.onAgreed and false to onRefused; there is no third state.
        // The choice is recorded as {"privacyState": call}.
        if (call){
            PrivacyContext.getInstance().onAgreed();
        }else {
            PrivacyContext.getInstance().onRefused();
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("privacyState",call);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取渠道基本信息
     */
    public static Q1Configuration getConfiguration(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getConfiguration() called.");
        // Returns ConfigurationRepository's configuration object directly and writes no record.
        return CacheFactory.obtainRepository(ConfigurationRepository.class).getConfiguration();
    }

    /**
     * 是否是模拟器
     * @return
     * true：模拟器
     * false：非模拟器
     */
    public static boolean isSimulator(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isSimulator() called.");
        // DeviceRepository.isEmulator supplies the answer. isForbidLogin and isForbidRegister
        // below ask EmulatorHelper instead.
        boolean isEmulator = CacheFactory.obtainRepository(DeviceRepository.class).isEmulator();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result",isEmulator);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return isEmulator;
    }

    /**
     * 是否禁止登录
     * @return
     * true：禁止登录
     * false：允许登录
     */
    public static boolean isForbidLogin(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isForbidLogin() called.");
        boolean isForbidLogin = EmulatorHelper.isForbidLogin();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result",isForbidLogin);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isForbidLogin;
    }

    /**
     * 是否禁止注册
     * @return
     * true：禁止注册
     * false：允许注册
     */
    public static boolean isForbidRegister(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isForbidRegister() called.");
        boolean isForbidRegister = EmulatorHelper.isForbidRegister();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result",isForbidRegister);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The returned value comes from a second EmulatorHelper.isForbidRegister call, not from
        // the local used for the callback record.
        return EmulatorHelper.isForbidRegister();
    }

    /**
     * 设置环境
     * @param environment 环境类型
     */
    public static void setEnvironment(final int environment){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.environment() called, environment is "+environment);
        // The int is handed to Q1Sdk as received. This class defines no range for it and records
        // it as {"environment": environment}.
        Q1Sdk.sharedInstance().setEnvironment(environment);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("environment",environment);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置包体类型（已废弃，仅输出日志）
     * @param sdkType SdkTypeEnum
     */
    @Deprecated
    public static void setSdkType(SdkTypeEnum sdkType){
        // Only logs; the sdkType argument is not used.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.setSdkType() called.");
    }

    /**
     * 广告投放的 radid、rsid 设置
     * @param reid 广告 radid
     * @param rsid 广告 rsid
     */
    public static void setRadidAndRsid(String reid,String rsid){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.setRadidAndRsid() called.radid:  " + reid + ", rsid: " + rsid);
        // The first parameter, named reid, is logged as the radid. Both values go to
        // AdInfoRepository, and no ApiTestingData record is written.
        CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(reid,rsid);
    }

    /**
     * 根据 key 获取配置参数对应的值
     * @param key
     * @return String
     */
    public static String getConfigValueForKey(String key){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getConfigValueForKey() called. key: "+key);
        // The value comes from ParamsValueForKeyUseCase. A null result put into the JSONObject
        // removes the key, so the callback record becomes {} in that case.
        String result = CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getConfigValueForKey(key);

        // The raw key string, not a JSON object, is the call payload here.
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), key);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result",result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取 游戏 SdkConfig 配置信息
     * 已废弃，最好不要使用
     * @return
     */
    @Deprecated
    public static SdkConfig getConfig(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getConfig() called.");
        // Returns whatever Q1Sdk.convertConfig builds. Nothing is recorded.
        return Q1Sdk.sharedInstance().convertConfig();
    }

    /**
     * 埋点上报开始事件(使用EventParams参数)
     * 请调用{@link #trackStartEvent(String, Map)}方法上报事件
     */
    @Deprecated
    public static void trackStartEvent(EventParams eventParams){
        // ReportUtils.decomposeExtra splits the EventParams extra string into a map, which goes to
        // the Map overload. That overload reports and writes its own record, and this method then
        // writes a second record holding the whole EventParams as Gson JSON.
        Map<String,Object> map = ReportUtils.decomposeExtra(eventParams.getExtra());
        trackStartEvent(eventParams.getAction(),map);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(eventParams));
    }

    /**
     * 埋点上报开始事件(使用Map参数)
     */
    public static void trackStartEvent(String action, Map<String,Object> extra){
        // Builds a game-sourced Q1_REPORT log entry for the action with the extra map and sends it
        // to two targets, THINKING_SDK and BC_START. trackUserEvent uses BC_USER in place of
        // BC_START.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action(action)
                .target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_START).ext(extra).track();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action",action);
            // Only the action name is recorded; the extra map is left out of the payload.
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 埋点上报开始事件
     * 请调用{@link #trackStartEvent(String, Map)}方法上报事件
     */
    public static void trackStartEvent(String action, String extra){
        // Produces the same report as the Map overload after decomposeExtra turns the string into
        // a map. The builder chain is repeated here rather than delegated, so a change to the
        // targets has to be made in both places.
        Map<String,Object> map = ReportUtils.decomposeExtra(extra);
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action(action)
                .target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_START).ext(map).track();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action",action);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 埋点上报角色数据事件（使用EventParams参数）
     * 请调用{@link #trackUserEvent(String, GameData, Map)}方法上报事件
     */
    @Deprecated
    public static void trackUserEvent(EventParams eventParams){
        Map<String,Object> map = ReportUtils.decomposeExtra(eventParams.getExtra());
        // GameData.event2GameData derives the role data from the same EventParams whose extra was
        // just decomposed. Role fields and extra therefore reach the three-argument overload from
        // a single object.
        trackUserEvent(eventParams.getAction(), GameData.event2GameData(eventParams),map);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(eventParams));
    }

    /**
     * 埋点上报角色数据事件（使用Map参数）
     */
    public static void trackUserEvent(String action, GameData gameData, Map<String,Object> extra){
        // Logs the action and the Gson JSON of gameData under the Q1SDK_Channel tag before
        // anything is saved.
        Log.i("Q1SDK_Channel", "trackUserEvent 的数据：action:" + action + ", gameData:" + GsonUtils.toJson(gameData));
        // Role data is saved when GameDataManager reports that the action needs it. Otherwise an
        // action equal to selectServer ignoring case, for example SelectServer or SELECTSERVER,
        // saves only the server id and name. needSaveRoleInfo is checked first, so it decides any
        // action that would satisfy both.
        if (GameDataManager.getInstance().needSaveRoleInfo(action)){
            GameDataManager.getInstance().save(gameData);
        }else if (!TextUtils.isEmpty(action) && "selectServer".toLowerCase().equals(action.toLowerCase())){
            GameDataManager.getInstance().saveServerInfo(gameData.getServerId(),gameData.getServerName());
        }

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action(action)
                .target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_USER).ext(extra).track();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action",action);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 埋点上报角色数据事件（使用JsonData参数）
     * 请调用{@link #trackUserEvent(String, GameData, Map)}方法上报事件
     */
    public static void trackUserEvent(String action, GameData gameData, String extra){
        // Repeats the save logic of the Map overload but omits the Q1SDK_Channel log line.
        if (GameDataManager.getInstance().needSaveRoleInfo(action)){
            GameDataManager.getInstance().save(gameData);
        }else if (!TextUtils.isEmpty(action) && "selectServer".toLowerCase().equals(action.toLowerCase())){
            GameDataManager.getInstance().saveServerInfo(gameData.getServerId(),gameData.getServerName());
        }

        // The extra string is decomposed only after role or server data is saved. The report that
        // follows matches the Map overload's targets.
        Map<String,Object> map = ReportUtils.decomposeExtra(extra);

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action(action)
                .target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_USER).ext(map).track();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action",action);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 埋点上报事件
     *
     * @param actionId 事件名
     * @param jsonData （json 格式数据）
     */
    @Deprecated
    public static void trackEvent(final String actionId, final String jsonData) {
        // Hands the raw JSON string to ReportDataHelper.track. Only actionId goes into the record.
        ReportDataHelper.track(actionId,jsonData);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action",actionId);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录开始时调用
     */
    public static void trackLoginBegin(EventParams eventParams){
        // Overwrites the action on the caller's own EventParams, so the object still carries
        // loginBegin after the call. Each trackXxx helper below does the same with its own action
        // name.
        eventParams.setAction("loginBegin");
        trackUserEvent(eventParams);

        // The nested trackUserEvent chain writes its two records first, then this method adds one
        // holding the EventParams with the updated action.
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(eventParams));
    }

    /**
     * 开始更新数据
     * @param extra
     */
    public static void trackUpdateBegin(String extra){
        // Builds fresh EventParams with action updateBegin and the given extra, then goes through
        // the deprecated trackStartEvent(EventParams), which decomposes extra and reports to
        // THINKING_SDK and BC_START. One call therefore writes three records: the Map overload's,
        // the EventParams overload's, and this method's empty one.
        EventParams eventParams = new EventParams.Builder()
                .action("updateBegin")
                .extra(extra)
                .build();
        trackStartEvent(eventParams);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 更新数据结束
     * @param extra
     */
    public static void trackUpdateEnd(String extra){
        // Same path as trackUpdateBegin, with action updateEnd.
        EventParams eventParams = new EventParams.Builder()
                .action("updateEnd")
                .extra(extra)
                .build();
        trackStartEvent(eventParams);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 更新数据失败
     * @param extra
     */
    public static void trackUpdateError(String extra){
        // Same path as trackUpdateBegin, with action updateError.
        EventParams eventParams = new EventParams.Builder()
                .action("updateError")
                .extra(extra)
                .build();
        trackStartEvent(eventParams);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 帐号认证成功时调用
     */
    public static void trackUserLogin(EventParams eventParams){
        eventParams.setAction("userLogin");
        trackUserEvent(eventParams);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(eventParams));
    }

    /**
     * 帐号认证失败时调用
     */
    public static void trackUserLoginError(EventParams eventParams){
        eventParams.setAction("userLoginError");
        trackUserEvent(eventParams);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(eventParams));
    }

    /**
     * 选服点击时调用
     */
    public static void trackSelectServer(EventParams eventParams){
        // With action selectServer, the three-argument trackUserEvent saves server id and name
        // from the converted GameData, unless needSaveRoleInfo already accepts the action as role
        // data.
        eventParams.setAction("selectServer");
        trackUserEvent(eventParams);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(eventParams));
    }

    /**
     * 创建角色时调用
     */
    public static void trackCreateRole(EventParams eventParams){
        // The action string for role creation is create. Role logout and login below use logout
        // and login, which are distinct from the account-level userLogin.
        eventParams.setAction("create");
        trackUserEvent(eventParams);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(eventParams));
    }

    /**
     * 登出角色时调用
     */
    public static void trackRoleLogout(EventParams eventParams){
        eventParams.setAction("logout");
        trackUserEvent(eventParams);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(eventParams));
    }

    /**
     * 登录角色时调用
     */
    public static void trackRoleLogin(EventParams eventParams){
        eventParams.setAction("login");
        trackUserEvent(eventParams);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(eventParams));
    }

    /**
     * 角色登录失败时调用
     */
    public static void trackRoleLoginError(EventParams eventParams){
        eventParams.setAction("loginError");
        trackUserEvent(eventParams);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(eventParams));
    }

    /**
     * 升级时调用
     */
    public static void trackLevelUp(EventParams eventParams){
        eventParams.setAction("upgrade");
        trackUserEvent(eventParams);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(eventParams));
    }

    /**
     * 支付弹窗时调用
     *
     * @param eventParams
     */
    @Deprecated
    public static void trackPayBegin(EventParams eventParams){
        eventParams.setAction("payBegin");
        trackUserEvent(eventParams);

        // Among the four deprecated pay trackers, only payBegin writes a record of its own, and it
        // goes to the pay category.
        ApiTestingData.setSDKPayDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(eventParams));
    }

    /**
     * 支付成功时调用
     *
     * @param eventParams
     */
    @Deprecated
    public static void trackPayEnd(EventParams eventParams){
        eventParams.setAction("payEnd");
        // No record of its own here; only the nested trackUserEvent calls write entries. payCancel
        // and payError behave the same way.
        trackUserEvent(eventParams);
    }

    /**
     * 支付取消时调用
     *
     * @param eventParams
     */
    @Deprecated
    public static void trackPayCancel(EventParams eventParams){
        eventParams.setAction("payCancel");
        trackUserEvent(eventParams);
    }

    /**
     * 支付失败时调用
     *
     * @param eventParams
     */
    @Deprecated
    public static void trackPayError(EventParams eventParams){
        eventParams.setAction("payError");
        trackUserEvent(eventParams);
    }

    /**
     * 所有权限是否已被授权
     *
     * @param permissions
     * @return
     */
    public static boolean hasPermission(String... permissions){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.hasPermission() called.");
        // The check is done in PermissionUseCase. Neither this query nor hasRefusalPermission
        // writes a record.
        return CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(permissions);
    }

    /***
     * 所有权限是否已被拒绝
     * @param permissions
     * @return
     */
    public static boolean hasRefusalPermission(String... permissions){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.hasRefusalPermission() called.");
        return CacheFactory.obtainUseCase(PermissionUseCase.class).hasRefusalPermission(permissions);
    }

    /**
     * 动态申请授权
     * @param permissions
     * @param permissionCallback
     */
    @Deprecated
    public static void requestPermissions(String[] permissions, InnerPermissionCallback permissionCallback){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestPermissions() called.");
        // Uses the activity stored in ContextRepository by init(Activity), setActivity or
        // setMainActivity. The overloads below take the activity explicitly instead.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestPermissions(activity,permissions, permissionCallback);
    }

    /**
     * 动态申请授权
     * @param permissions
     * @param permissionCallback
     */
    public static void requestPermissions(Activity activity,String[] permissions, InnerPermissionCallback permissionCallback){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestPermissions() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestPermissions(activity,permissions, permissionCallback);
    }

    public static void requestPermissions(Activity activity,String permissionDesc, String[] permissions, InnerPermissionCallback permissionCallback){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestPermissions() called.");
        // Adds a permissionDesc that is passed to PermissionUseCase together with the permissions.
        // No record is written by any requestPermissions form.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestPermissions(activity,permissionDesc,permissions, permissionCallback);
    }

    /**
     * 申请sdcard权限
     * @param permissionCallback
     */
    public static void requestSdcardPermissionIfNeed(final PermissionCallback permissionCallback){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestSdcardPermissionIfNeed() called.");
        // The no-tip overload passes an empty tip string, and both forms pass true as the third
        // argument. The record, phone-state, camera and notification requests below follow the
        // same pairing.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestSdcardPermissionIfNeed("",permissionCallback,true);
    }

    public static void requestSdcardPermissionIfNeed(final String tip,final PermissionCallback permissionCallback){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestSdcardPermissionIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestSdcardPermissionIfNeed(tip,permissionCallback,true);
    }

    /**
     * 申请麦克风权限
     * @param permissionCallback
     */
    public static void requestRecordPermissionIfNeed(final PermissionCallback permissionCallback){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestRecordPermissionIfNeed() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestRecordPermissionIfNeed("",permissionCallback,true);
    }

    public static void requestRecordPermissionIfNeed(final String tip,final PermissionCallback permissionCallback){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestRecordPermissionIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestRecordPermissionIfNeed(tip,permissionCallback,true);
    }

    /**
     * 申请读取设备权限
     * @param permissionCallback
     */
    public static void requestReadPhoneStatePermissionIfNeed(final PermissionCallback permissionCallback){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestReadPhoneStatePermissionIfNeed() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestReadPhoneStatePermissionIfNeed("",permissionCallback,true);
    }

    public static void requestReadPhoneStatePermissionIfNeed(final String tip,final PermissionCallback permissionCallback){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestReadPhoneStatePermissionIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestReadPhoneStatePermissionIfNeed(tip,permissionCallback,true);
    }

    /**
     * 申请摄像头权限
     * @param permissionCallback
     */
    public static void requestCameraPermissionIfNeed(final PermissionCallback permissionCallback){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestCameraPermissionIfNeed() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestCameraPermissionIfNeed("",permissionCallback,true);
    }

    public static void requestCameraPermissionIfNeed(final String tip,final PermissionCallback permissionCallback){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestCameraPermissionIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestCameraPermissionIfNeed(tip,permissionCallback,true);
    }

    /**
     * 申请通知权限
     * @param permissionCallback
     */
    public static void requestNotificationIfNeed(final PermissionCallback permissionCallback){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestNotificationIfNeed() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestNotificationIfNeed("",permissionCallback,true);
    }

    public static void requestNotificationIfNeed(final String tip,final PermissionCallback permissionCallback){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestNotificationIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestNotificationIfNeed(tip,permissionCallback,true);
    }

    /**
     * 打开权限设置页面
     */
    public static void openPermissionSetting(int openType){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openPermissionSetting() called.");
        // openType goes to SettingPermissionDialog unchanged, and nothing is recorded.
        UIManager.getInstance().show(CommonUIWindow.SettingPermissionDialog,openType);
    }


    /**
     * 控制防沉迷信息窗口的展示
     */
    @Deprecated
    public static void showAgeUi() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showAgeUi() called.");
        // Routes through showRegulatoryView, which records the enum ordinal, and then adds a
        // record for showAgeUi itself. closeAgeUi does the same with HIDE_SDK_AGE_VIEW.
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_SDK_AGE_VIEW);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 绑定游戏（已废弃，仅输出日志）
     * @param mfkjGameId 游戏ID
     */
    @Deprecated
    public static void bindGame(String mfkjGameId){
        // Only logs; mfkjGameId is not used. startApp and setReporterInfo are likewise log-only.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.bindGame() called.");
    }

    /**
     * 启动应用（已废弃，仅输出日志）
     */
    @Deprecated
    public static void startApp(String gameId){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.startApp() called.");
    }

    /**
     * 上报点击信息
     * @param baseUrl 请求的url
     * @param adClickParams 参数实体
     */
    public static void adClick(String baseUrl, AdClickParams adClickParams){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.adClick() called.");
        // StringUtil.getAdUrl combines baseUrl with the click parameters. The resulting URL is
        // sent through Q1HttpUtils as a one-element array, and the record keeps the original
        // baseUrl, not the built URL.
        String url = StringUtil.getAdUrl(baseUrl,adClickParams);
        Q1HttpUtils.sharedInstance().execute(new String[]{url});

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url",baseUrl);
            jsonObject.put("params",adClickParams);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制防沉迷信息窗口的关闭
     */
    @Deprecated
    public static void closeAgeUi() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.closeAgeUi() called.");
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.HIDE_SDK_AGE_VIEW);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 获取公司名称
     */
    public static String getCompanyName(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getCompanyName() called.");
        // Read from ConfigUseCase.getCompany, with no record.
        return CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany();
    }

    /**
     * 获取 Q1 config 的 ext 字段的 key 拼接字符串
     * @return
     */
    public static String getExtParams(){
        // ConfigUseCase.getExtKeys supplies the joined key string. This getter records the result
        // like the others but does not log.
        String result = CacheFactory.obtainUseCase(ConfigUseCase.class).getExtKeys();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result",result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取 SDK 配置信息
     * @return
     */
    public static PropertiesManager getSDKProperties(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getSDKProperties() called.");
        // Returns the PropertiesManager that PluginManager holds, with no record.
        return PluginManager.sharedInstance().getProperties();
    }

    /**
     * 默认点击事件，H5游戏等如果需要回调事件给游戏，请使用 H5Callback 回调
     */
    public static void setClickCallback(final ClickCallback clickCallback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.setClickCallback() called.");
        // Stored in OtherCallbackManager. The H5 entry points store an H5Callback there through a
        // separate setter.
        OtherCallbackManager.getInstance().setClickCallback(clickCallback);
    }

    /**
     * 展示红包界面
     */
    public static void showRedPacketView(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showRedPacketView() called.");
        // Forwards to PluginManager.showRedPacket and records an empty payload.
        PluginManager.sharedInstance().showRedPacket();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 打开H5页面
     * @param url url
     */
    @Deprecated
    public static void openLink(String url, boolean isFullScreen, int screenType) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openLink() called.");
        // This deprecated form goes straight to X5SdkHelper.openUrl and does not build the
        // sdkUrlConfigParams suffix that the six-argument openLink adds.
        X5SdkHelper.openUrl(url,isFullScreen,screenType);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url",url);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void openH5Games(final Activity activity,String url,H5Callback h5Callback){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Games() called.");
        // Delegates with isHide false and then records again. A successful call therefore yields
        // the inner overload's record followed by this one. A null activity or an empty url yields
        // only this method's record.
        openH5Games(activity,url,false,h5Callback);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url",url);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void openH5Games(final Activity activity, String url, boolean isHide, H5Callback h5Callback){
        // A null activity is logged under the JS bridge tag and the call ends. An empty url skips
        // everything silently, including the callback registration.
        if (activity == null){
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE,"openH5Games Activity 不能为空");
            return;
        }
        if (!TextUtils.isEmpty(url)){
            // An h5Open start event is reported before the fragment is created, through the
            // deprecated trackStartEvent(EventParams) with no extra.
            trackStartEvent(new EventParams.Builder().action("h5Open").build());

            // Each call creates a new fragment and replaces the static reference. The url travels
            // in the fragment's arguments under the key url.
            webFragment = new GamesWebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            webFragment.setArguments(bundle);
            android.app.FragmentManager fm = activity.getFragmentManager();

            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // The fragment is added on top of the activity's content root, android.R.id.content.
            // commit is asynchronous, but committed transactions run in order, so the hide
            // transaction below takes effect after this add.
            fragmentTransaction.add(android.R.id.content,webFragment).commit();
            // With isHide true, the page loads in a hidden fragment that showH5Games can reveal
            // later.
            if (isHide){
                activity.getFragmentManager().beginTransaction().hide(webFragment).commit();
            }
            // Registered only after the fragment transactions are committed, and only on the
            // non-empty-url path.
            OtherCallbackManager.getInstance().setH5Callback(h5Callback);

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url",url);
                ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void hideH5Games(final Activity activity){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.hideH5Games() called.");
        if (activity == null){
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE,"hideH5Games Activity 不能为空");
            return;
        }
        // Both hide and show act through the given activity's fragment manager, so they need the
        // activity that hosted openH5Games. A null fragment means no openH5Games call has added
        // one yet.
        if (webFragment == null){
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE,"hideH5Games webFragment 不能为空");
            return;
        }

        // The fragment stays attached and is only hidden; showH5Games below reverses this with a
        // show transaction.
        activity.getFragmentManager().beginTransaction().hide(webFragment).commit();
    }

    public static void showH5Games(final Activity activity){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showH5Games() called.");
        if (activity == null){
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE,"showH5Games Activity 不能为空");
            return;
        }
        if (webFragment == null){
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE,"showH5Games webFragment 不能为空");
            return;
        }

        // Mirrors hideH5Games with a show transaction on the same stored fragment.
        activity.getFragmentManager().beginTransaction().show(webFragment).commit();
    }

    /**
     * 打开H5页面
     * @param url url
     */
    public static void openH5Games(String url,int requestCode,int screenType,H5Callback h5Callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Games() called.");
        // This variant opens the page through openLink with isBackup and isH5Games set to true
        // instead of adding a fragment. webFragment is untouched, so showH5Games and hideH5Games
        // do not apply to pages opened this way.
        if (!TextUtils.isEmpty(url)){
            trackStartEvent(new EventParams.Builder().action("h5Open").build());
            openLink(url,false,true,requestCode,screenType,true);
            OtherCallbackManager.getInstance().setH5Callback(h5Callback);

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url",url);
                ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开H5页面
     * @param url url
     * @param isFullScreen isFullScreen
     */
    @Deprecated
    public static void openLink(String url, boolean isFullScreen) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openLink() called, url is " + url);
        // Fills the defaults isBackup false, screenType 2, requestCode -1 and isH5Games false.
        openLink(url, isFullScreen, false,2,-1,false);
    }

    /**
     * 打开H5页面
     *
     * @param url url
     * @param isFullScreen isFullScreen
     * @param screenType
     * @param requestCode
     * @param isBackup
     */
    @Deprecated
    public static void openLink(String url, boolean isFullScreen, boolean isBackup, int screenType, int requestCode) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openLink() called.");
        // Same as the six-argument form, with isH5Games false.
        openLink(url,isFullScreen,isBackup,screenType,requestCode,false);
    }

    /**
     * 打开H5页面，配置参数拼接到 url 的 sdkUrlConfigParams 中
     *
     * @param url url
     * @param isFullScreen isFullScreen
     * @param screenType
     * @param requestCode
     * @param isBackup
     * @param isH5Games
     */
    public static void openLink(String url, boolean isFullScreen, boolean isBackup, int screenType, int requestCode,boolean isH5Games) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openLink() called.");
        // The JSON object is created before the empty check but is only filled once the url is
        // known to be non-empty.
        JSONObject jsonObject = new JSONObject();
        if (TextUtils.isEmpty(url)) {
            Log.e("Q1SDK_SDK", "Q1PlatformInnerSDK.openLink() fail, url is null!!");
            // An empty or null url returns here, so WebRouter is not called and nothing is
            // recorded.
            return;
        }else {
            try {
                // isFullScreen is written under sdk_closeable. openH5Url stores its own flag under
                // sdk_isFullScreen instead.
                jsonObject.put("sdk_closeable", isFullScreen);
                jsonObject.put("sdk_backup", isBackup);
                jsonObject.put("sdk_screenType", screenType);
                jsonObject.put("sdk_requestCode", requestCode);
                jsonObject.put("sdk_isH5Games", isH5Games);
                // sdk_openType is 1 for every openLink call and 2 for every openH5Url call.
                jsonObject.put("sdk_openType", 1);
                // A url that already contains ? gets &sdkUrlConfigParams=, and any other url gets
                // ?sdkUrlConfigParams=. For example, openLink("page.html", false) yields
                // page.html?sdkUrlConfigParams= followed by the toString JSON holding
                // sdk_closeable false, sdk_backup false, sdk_screenType 2, sdk_requestCode -1,
                // sdk_isH5Games false and sdk_openType 1.
                if (url.contains("?")){
                    url = url+"&sdkUrlConfigParams=" + jsonObject.toString();
                }else {
                    url = url+"?sdkUrlConfigParams=" + jsonObject.toString();
                }
                Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openLink() called, 拼接后的 url："+url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // WebRouter receives the url with the appended parameters and no WebViewCallback.
        WebRouter.getInstance().openWebView(url,null);

        try {
            JSONObject urlObject = new JSONObject();
            urlObject.put("url",url);
            // The recorded url is the rewritten one, including sdkUrlConfigParams.
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),urlObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开 H5 页面
     * @param url url
     */
    @Deprecated
    public static void openH5Url(String url){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Url() called, url is "+url);
        // Fills the defaults: not full screen, screenType 2, windowType 1.
        openH5Url(url,false,2,1);
    }

    /**
     * 打开 H5 页面
     * @param url url
     * @param isFullScreen 是否全屏
     */
    @Deprecated
    public static void openH5Url(String url,boolean isFullScreen,int screenType){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Url() called, url is "+url+",isFullScreen:"+isFullScreen);
        // windowType is 0 here, unlike the one-argument form's 1.
        openH5Url(url,isFullScreen,screenType,0);
    }

    public static void openH5Url(String url,int windowType){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Url() called, url is "+url+",windowType:"+windowType);
        // Passes isFullScreen false and screenType 2 with the caller's windowType.
        openH5Url(url,false,2,windowType);
    }

    /**
     * 打开H5页面
     * @param url url
     * @param isFullScreen 是否全屏
     * @param screenType
     * @param windowType
     */
    public static void openH5Url(String url,boolean isFullScreen,int screenType,int windowType){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Url() called, url is "+url+",isFullScreen:"+isFullScreen+",direction:"+screenType+",windowType:"+windowType);
        // An empty url returns before any JSON is built, so nothing is opened or recorded.
        if (TextUtils.isEmpty(url)) {
            Log.e("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Url() fail, url is null!!");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sdk_isFullScreen", isFullScreen);
            jsonObject.put("sdk_screenType", screenType);
            jsonObject.put("sdk_windowType", windowType);
            jsonObject.put("sdk_openType", 2);
            // Same ? or & rule as openLink. For example, openH5Url("page.html?a=1", 3) yields
            // page.html?a=1&sdkUrlConfigParams= followed by JSON holding sdk_isFullScreen false,
            // sdk_screenType 2, sdk_windowType 3 and sdk_openType 2.
            if (url.contains("?")){
                url = url + "&sdkUrlConfigParams=" + jsonObject.toString();
            }else {
                url = url + "?sdkUrlConfigParams=" + jsonObject.toString();
            }
            Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Url() called, 拼接后的 url："+url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // WebRouter gets the rewritten url and no callback, as in openLink.
        WebRouter.getInstance().openWebView(url,null);
        try {
            JSONObject urlObject = new JSONObject();
            urlObject.put("url",url);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),urlObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void openWebView(String url) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openWebView() called, url is " + url);
        // Unlike openLink and openH5Url, the url reaches WebRouter unchanged and with no empty
        // check.
        WebRouter.getInstance().openWebView(url,null);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url",url);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void openWebView(String url, WebViewCallback webViewCallback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openWebView() called, url is " + url);
        // Same as above, but the WebViewCallback is handed to WebRouter.
        WebRouter.getInstance().openWebView(url,webViewCallback);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url",url);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开Q1支持的样式窗口
     * @param    scheme 地址
     * @param    map
     */
    public static void openSchemeUrl(final String scheme, final HashMap<String, String> map){
        // WebHelper.openSchemeUrl runs on the MAIN pool through handleViewOnUiThread.
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebHelper.openSchemeUrl(scheme,map);
            }
        });

        try {
            JSONObject jsonObject = new JSONObject();
            // Only the scheme string is recorded; the map contents are left out.
            jsonObject.put("scheme",scheme);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示更新弹窗
     * @param url 下载地址
     * @param versionName 更新版本
     * @param isMandatoryUpdate
     *  true, 强制更新
     *  false, 非强更
     */
    public static void showUpdateApkDialog(String url, String versionName,boolean isMandatoryUpdate){
        // Q1Sdk receives url, versionName and the mandatory flag unchanged. All three are recorded
        // in the init category.
        Q1Sdk.sharedInstance().showUpdateApkDialog(url,versionName,isMandatoryUpdate);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url",url);
            jsonObject.put("versionName",versionName);
            jsonObject.put("isMandatoryUpdate",isMandatoryUpdate);
            ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showUpdateDialog(){
        // Calls Q1Sdk's single-argument showUpdateApkDialog with false, so no url or version is
        // supplied from here.
        Q1Sdk.sharedInstance().showUpdateApkDialog(false);

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 同步渠道信息（已废弃，仅输出日志）
     */
    @Deprecated
    public static void setReporterInfo(){
        // Only logs; no channel information is synced by this method.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.setReporterInfo() called,同步渠道方法");
    }

    /**
     * 获取 AndroidId
     * @return
     */
    public static String getAndroidId() {
        // DeviceUseCase supplies the id. As with the other String getters, a null value is removed
        // by JSONObject.put, and the callback record becomes {}.
        String androidId = CacheFactory.obtainUseCase(DeviceUseCase.class).getAndroidId();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result",androidId);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return androidId;
    }

    /**
     * 获取 机型
     * @return
     */
    public static String getModel() {
        // The model string comes from AppUtils and is recorded as the callback result.
        String model = AppUtils.getModel();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result",model);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    public static void h5GameTriggerEvent(String eventName,String eventData){
        // Forwards an event name and data string to the WebAppInterface singleton. Nothing is
        // logged to ApiTestingData.
        WebAppInterface.getInstance().triggerEvent(eventName,eventData);
    }

    /**
     * 显示用户协议
     */
    @Deprecated
    public static void showAgreementPage() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showAgreementPage() called.");
        // Only showRegulatoryView records here. showAgreementPage and showLogoffPage add no record
        // of their own, unlike showAgeUi and closeAgeUi.
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_AGREEMENT_PAGE);
    }

    public static boolean isAgreementBtnShow(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isAgreementBtnShow() called.");
        // The answer is ConfigUseCase.showGameAgreementBtn, returned unchanged.
        boolean showGameAgreementBtn = CacheFactory.obtainUseCase(ConfigUseCase.class).showGameAgreementBtn();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result",showGameAgreementBtn);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return showGameAgreementBtn;
    }

    /**
     * 显示注销页面
     */
    @Deprecated
    public static void showLogoffPage(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showLogoffPage() called.");
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_LOGOFF_PAGE);
    }


    /**
     * 显示注销按钮，true：显示注销按钮
     * @return
     */
    public static boolean isLogoffBtnShow(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isLogoffBtnShow() called.");
        // The answer is ConfigUseCase.showGameLogoutBtn, returned unchanged.
        boolean isLogoffBtnShow = CacheFactory.obtainUseCase(ConfigUseCase.class).showGameLogoutBtn();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result",isLogoffBtnShow);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isLogoffBtnShow;
    }

    public static void handleViewOnUiThread(Runnable runnable){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.handleViewOnUiThread() called.");
        // Hands the runnable to the MAIN thread pool from ThreadPoolSchedulerDef. This class
        // routes showUserCenter, the float-ball toggles, openSchemeUrl and the share dialog
        // through it. Whether run executes immediately when already on that thread is decided by
        // the pool, not here.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(runnable);
    }

    public static void showRegulatoryView(Q1PlatformEnum.RegulatoryType typeEnum){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showRegulatoryView() called, typeEnum is "+typeEnum);
        // Publishes the enum on LiveDataBus under the showRegulatoryView key using setValue, where
        // the float-ball methods use postValue. The observer decides which view each type opens.
        LiveDataBus.get().with(BusForeverConstant.User.showRegulatoryView, Q1PlatformEnum.RegulatoryType.class).setValue(typeEnum);

        try {
            JSONObject jsonObject = new JSONObject();
            // The record holds typeEnum.ordinal(), so the logged number depends on the constant's
            // position in RegulatoryType and changes if the constants are reordered.
            jsonObject.put("regulatoryType",typeEnum.ordinal());
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     *
     */
    public static void showShareDialog(final Activity activity, final ThirdShareInfo thirdShareInfo){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showShareDialog() called");
        if (thirdShareInfo != null){
            // A non-null share info gets source 2 before the dialog sees it, and a null one is
            // passed on as null. openShare further down does not set the source.
            thirdShareInfo.setSource(2);
        }

        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is shown on the MAIN pool with the caller's activity and share info.
                UIManager.getInstance().show(CommonUIWindow.ThirdShareDialog,activity,thirdShareInfo);
            }
        });

        // Written on the calling thread, so the serialized share info already includes the source
        // set above.
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(thirdShareInfo));
    }





/////////////////////////////////////////以下为渠道方法////////////////////////////////////////////////////////
    public static void thirdInit(Activity activity, ThirdEntity thirdEntity){
        // Channel initialization through PluginManager with the caller's activity. The ThirdEntity
        // is recorded as Gson JSON.
        PluginManager.sharedInstance().thirdInit(activity, thirdEntity);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(thirdEntity));
    }

    public static void updateGame(IQ1ThirdCallback updateGameListener){
        // Uses ContextRepository's stored activity instead of taking one as an argument, so an
        // activity has to have been stored through init(Activity), setActivity or setMainActivity.
        final Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        PluginManager.sharedInstance().updateGame(activity,updateGameListener);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 打开评论页面（已废弃，请调用 openReview()）
     * @param reviewId 评论id
     * @return 始终返回 false
     */
    @Deprecated
    public static boolean tapTapOpenReviewInTapTap(String reviewId){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.tapTapOpenReviewInTapTap() tapTapOpenReviewInTapTap, 请升级TapV4版本，调用openReview() 方法");
        // Always returns false; the only effect is a log line pointing to openReview.
        return false;
    }

    /**
     * 打开评论页面
     */
    public static void openReview(){
        // Forwards to PluginManager and records an empty payload. showAchievements, momentOpen,
        // close and fetchNotification below follow the same shape.
        PluginManager.sharedInstance().openReview();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 展示成就列表界面
     */
    public static void showAchievements(){
        PluginManager.sharedInstance().showAchievements();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * 是否启用 toast
     * @param enable
     *
     */
    public static void setToastEnable(boolean enable){
        // The flag goes to PluginManager and is recorded as {"toastEnable": enable}.
        PluginManager.sharedInstance().setToastEnable(enable);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("toastEnable",enable);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 增量成就
     * @param achievementId
     * @param num
     */
    public static void increment(final String achievementId, final int num){
        // Forwards the achievement id and count to PluginManager.
        PluginManager.sharedInstance().increment(achievementId,num);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("achievementId",achievementId);
            // num is recorded under the key steps, not num.
            jsonObject.put("steps",num);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void unlock(final String achievementId){
        // Only the achievement id is forwarded and recorded.
        PluginManager.sharedInstance().unlock(achievementId);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("achievementId",achievementId);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setAchievementCallback(final IQ1ThirdCallback callback){
        PluginManager.sharedInstance().setAchievementCallback(callback);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void momentOpen(){
        PluginManager.sharedInstance().momentOpen();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void openScene(String sceneId){
        PluginManager.sharedInstance().openScene(sceneId);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sceneId",sceneId);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void closeWithTitle(String title,String content){
        // Title and content are forwarded together and both recorded.
        PluginManager.sharedInstance().closeWithTitle(title,content);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title",title);
            jsonObject.put("content",content);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void close(){
        PluginManager.sharedInstance().close();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void publish(final PublishMetaData metaData){
        // The metadata is forwarded but not recorded; the payload is empty.
        PluginManager.sharedInstance().publish(metaData);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void setPreferredLanguage(TapTapLanguage tapTapLanguage){
        // The language choice is forwarded without being recorded.
        PluginManager.sharedInstance().setPreferredLanguage(tapTapLanguage);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void fetchNotification(){
        PluginManager.sharedInstance().fetchNotification();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }
    public static void setMomentCallback(IQ1ThirdCallback callback){
        PluginManager.sharedInstance().setMomentCallback(callback);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    /**
     * @param activity
     * @param thirdShareInfo
     */
    public static void openShare(Activity activity, ThirdShareInfo thirdShareInfo){
        // Goes straight to PluginManager with the share info as given, without the source
        // assignment that showShareDialog makes.
        PluginManager.sharedInstance().openShare(activity,thirdShareInfo);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(thirdShareInfo));
    }

/////////////////////////////////////////以上为渠道方法////////////////////////////////////////////////////////

    public static boolean isSupport(String type){
        // Answers from PluginManager for the given type string, with no record.
        return PluginManager.sharedInstance().isSupport(type);
    }

    public static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // This class does not observe lifecycle events itself; the host forwards them through
        // these hooks. Each hook passes the event to the matching PluginManager method and records
        // an empty init-category payload.
        PluginManager.sharedInstance().onActivityResult(requestCode,resultCode,data);

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void onBackPressed() {
        PluginManager.sharedInstance().onBackPressed();

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    @Deprecated
    public static void onCreate() {
        PluginManager.sharedInstance().onCreate();

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void onCreate(Bundle bundle) {
        PluginManager.sharedInstance().onCreate(bundle);

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void onStart() {
        PluginManager.sharedInstance().onStart();

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void onPause() {
        PluginManager.sharedInstance().onPause();

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void onResume() {
        PluginManager.sharedInstance().onResume();

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void onNewIntent(Intent intent) {
        PluginManager.sharedInstance().onNewIntent(intent);

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void onStop() {
        PluginManager.sharedInstance().onStop();

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void onDestroy() {
        PluginManager.sharedInstance().onDestroy();

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void onRestart() {
        PluginManager.sharedInstance().onRestart();

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.onWindowFocusChanged() called.");
        // Q1Sdk is notified before PluginManager. This is the only lifecycle hook here that also
        // informs Q1Sdk.
        Q1Sdk.sharedInstance().onWindowFocusChanged(hasFocus);
        PluginManager.sharedInstance().onWindowFocusChanged(hasFocus);

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        PluginManager.sharedInstance().onConfigurationChanged(newConfig);

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void onRequestPermissionsResult(final int requestCode,final String[] permissions,final int[] grantResults){
        // The request code and arrays are forwarded as received, and the record does not include
        // them.
        PluginManager.sharedInstance().onRequestPermissionResult(requestCode,permissions,grantResults);

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void onAttachedToWindow(){
        // onAttachedToWindow and onDetachedFromWindow forward nothing; they only log and record.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.onAttachedToWindow() called.");

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void onDetachedFromWindow(){
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.onDetachedFromWindow() called.");

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void onAppCreate(Application application) {
        // Runs AppInitializer discovery before PluginManager.onAppCreate, as the init paths do.
        AppInitializer.getInstance(application).discoverAndInitialize();
        PluginManager.sharedInstance().onAppCreate(application);

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void onAppAttachBaseContext(Application application, Context base) {
        PluginManager.sharedInstance().onAppAttachBaseContext(application, base);

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void onAppConfigurationChanged(Application application, Configuration newConfig) {
        PluginManager.sharedInstance().onAppConfigurationChanged(application, newConfig);

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void onTerminate(Application application) {
        PluginManager.sharedInstance().onTerminate(application);

        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void attachBaseContext(Activity activity, Context newBase) {
        // The only lifecycle forward here that writes no record.
        PluginManager.sharedInstance().attachBaseContext(activity, newBase);
    }

    /////////////////////////////////////////////////////////////数据上报部分//////////////////////////////////////////

    /**
     * 开始事件
     * @param eventName
     * @param properties
     * @param customExtra
     */
    public static void trackStartEventV2(String eventName, HashMap<String, Object> properties, HashMap<String, Object> customExtra){
        // The V2 reporting calls below forward straight to GameReportApi and write no
        // ApiTestingData record.
        GameReportApi.trackStartEvent(eventName,properties,customExtra);
    }

    /**
     * 用户事件
     * @param eventName
     * @param properties
     * @param customExtra
     */
    public static void trackUserEventV2(String eventName, HashMap<String, Object> properties, HashMap<String, Object> customExtra){
        GameReportApi.trackUserEvent(eventName,properties,customExtra);
    }

    /**
     * 游戏事件 - 游戏行为上报
     *
     * @param action the action
     * @param properties the properties
     * @param channelExtra the channel extra
     */
    public static void trackThinkingEventV2(String action, final HashMap<String, Object> properties,HashMap<String, Object> channelExtra){
        GameReportApi.trackThinkingEvent(action,properties,channelExtra);
    }

    /**
     * 处理游戏行为事件数据
     * @param properties
     * @param channelExtra
     * @return
     */
    public static String handleThinkingPropertiesV2(String properties,String channelExtra){
        // Returns GameReportApi's processed string for the given properties and channel extra,
        // unchanged.
        return GameReportApi.handleThinkingProperties(properties,channelExtra);
    }

    /**
     * 游戏设备事件 - 设备信息上报
     */
    public static void trackPresetEventV2(String loginAccount, ReportBuilder reportBuilder) {
        GameReportApi.trackPresetEvent(loginAccount,reportBuilder);
    }

    public static void storeUnitySDKEvent(UnitySDKEventEntity entity){
        // Passes the entity to Q1HelperUtils.setUnitySDKEvent, with no log or record.
        Q1HelperUtils.setUnitySDKEvent(entity);
    }

////////////////////////////////////////广告///////////////////////////////////////////////////////////

    /**
     * 加载广告
     * @param unionAdParam 广告参数
     * @param defaultAdCallback 回调
     */
    public static void loadAd(UnionAdParam unionAdParam, DefaultAdCallback defaultAdCallback) {
        // The three ad calls delegate to Q1UnionAdLibrary and record the UnionAdParam as Gson
        // JSON. Results reach the game through defaultAdCallback.
        Q1UnionAdLibrary.loadAd(unionAdParam, defaultAdCallback);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(unionAdParam));
    }

    /**
     * 展示广告
     * @param unionAdParam 广告参数
     * @param defaultAdCallback 回调
     */
    public static void showAd(UnionAdParam unionAdParam, DefaultAdCallback defaultAdCallback) {
        Q1UnionAdLibrary.showAd(unionAdParam, defaultAdCallback);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(unionAdParam));
    }

    /**
     * 加载后并展示广告
     * @param unionAdParam 广告参数
     * @param defaultAdCallback 回调
     */
    public static void loadAndShowAD(UnionAdParam unionAdParam, DefaultAdCallback defaultAdCallback){
        Q1UnionAdLibrary.loadAndShowAD(unionAdParam, defaultAdCallback);

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),GsonUtils.toJson(unionAdParam));
    }

    /**
     * 跳转通知权限页面
     */
    public static void openNotificationSetting(){
        SDKLogUtils.i("Q1PlatformInnerSDK.openNotificationSetting() called.");
        try {
            Intent localIntent = new Intent();
            // On API 26 and above, opens the app's notification settings with the package name as
            // an extra. API 21 to 25 opens the app details page addressed by a package: URI, and
            // older versions open the general application settings list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", AppUtils.getPackName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.parse("package:" + AppUtils.getPackName()));
            } else {
                localIntent.setAction("android.settings.APPLICATION_SETTINGS");
            }
            // Started from the top activity, so this intent carries no new-task flag, unlike
            // openAppSetting.
            Q1ContextWrapper.getTopActivity().startActivity(localIntent);
        } catch (ActivityNotFoundException e) {
            // If no activity handles the chosen intent, the general settings screen is opened
            // instead. An exception from this fallback start is not caught here.
            Intent localIntent = new Intent("android.settings.SETTINGS");
            Q1ContextWrapper.getTopActivity().startActivity(localIntent);
        }

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static void openAppSetting(){
        SDKLogUtils.i("Q1PlatformInnerSDK.openAppSetting() called.");
        // Targets this package's app details page and adds FLAG_ACTIVITY_NEW_TASK to it and to the
        // fallback intent.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + AppUtils.getPackName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            // If the details screen is unavailable, general settings open instead. A failure of
            // that second start reaches the caller.
            Q1ContextWrapper.getTopActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent = new Intent("android.settings.SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Q1ContextWrapper.getTopActivity().startActivity(intent);
        }

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(),"");
    }

    public static String getDouYinOpenExtraInfo(){
        SDKLogUtils.i("Q1PlatformInnerSDK.getDouYinOpenExtraInfo() called.");
        // Returns the helper's open extra info string unchanged, without a record.
        return DouYinLinkHelper.getOpenExtraInfo();
    }

    public static void setInnerCallback(ChannelInnerDefaultCallback defaultCallback){
        SDKLogUtils.i("Q1PlatformInnerSDK.setInnerCallback() called.");
        // Stores the channel inner callback in PluginManager.
        PluginManager.sharedInstance().setInnerCallback(defaultCallback);
    }

    public static ChannelInnerDefaultCallback getDefaultCallback(){
        SDKLogUtils.i("Q1PlatformInnerSDK.getDefaultCallback() called.");
        // Returns what PluginManager.getDefaultCallback provides, with no record.
        return PluginManager.sharedInstance().getDefaultCallback();
    }
}
