/*
 * Connects the ByteDance AppLog attribution SDK to the BaseAdManager contract. init checks that
 * AppLog is bundled and that a manifest app id exists, then configures and starts AppLog and
 * resolves a GameReportHelper class by one of two names. Only after all of that succeeds does it
 * set mInit; most reporting methods return early while mInit is false. Purchase and account events
 * go to GameReportHelper by reflection, and other events go through onEventTrack to
 * AppLog.onEventV3, with results passed to the base-class reporting hooks. The init outcome is
 * held in mAction and mMessage and reported through trackTouTiaoSdkInit.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.hume.readapk.HumeSDK;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.MetaUtils;
import com.q1.common.util.ReflectUtils;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.platform.ad.constants.AdTrackEnum;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class ToutiaoAdManagerImpl extends BaseAdManager {
    /**
     * Memory-cache key under which init stores the AppLog SDK version. Readers should use this
     * constant rather than retype the literal, since the value includes a trailing space.
     */
    public static final String M_KEY_TOUTIAO_VERSION = "TOUTIAO_VERSION ";

    public static final String TAG = "Q1SDK-Toutiao";
    /**
     * Set true only after AppLog.init and helper resolution both succeed, so whenever it is true
     * mGameReportHelper is non-null.
     */
    private boolean mInit = false;
    private Application mApplication;
    private static final String GameReportHelperName = "com.bytedance.applog.game.GameReportHelper";
    private static final String GameReportHelperName2 = "com.bytedance.applog.GameReportHelper";
    /**
     * Read from the Q1_AD_GAME_REPORT manifest flag at the end of a successful init; when true,
     * createRole sends nothing.
     */
    private boolean isGameReport = false;

    private Class<?> mGameReportHelper;

    @Override
    AdTypeEnum adSDKType() {
        return AdTypeEnum.Q1_AD_TYPE_TOUTIAO;
    }

    @Override
    String adSDKName() {
        return ActionConstants.Q1_NAME_TOUTIAO;
    }

    @Override
    String adSDKId() {
        return Q1MetaUtils.toutiaoAppId();
    }

    @Override
    String adName() {
        return "";
    }

    @Override
    public void init(Application app) {
        mApplication = app;
        String appID = Q1MetaUtils.toutiaoAppId();
        try {
            // Throws ClassNotFoundException when AppLog is not bundled, which sends control to the
            // catch block and reports the SDK as not integrated.
            Class.forName("com.bytedance.applog.InitConfig");

            // 初始化SDK
            if (TextUtils.isEmpty(appID)) {
                // A missing app id reports failure but leaves mInit false, so every later call
                // that checks it does nothing.
                mMessage = "未在AndroidManifest配置 Q1_TOUTIAO_APPID";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackTouTiaoSdkInit();
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
                return;
            }
            Q1LogUtils.d(Q1Tag.Q1_AD, "initTouTiao aid:" + appID);
            InitConfig config = new InitConfig(appID, "toutiao");
            config.setUriConfig(0);
            config.setLogger(new ILogger() {
                @Override
                public void log(String s, Throwable throwable) {
                    Q1LogUtils.d(Q1Tag.Q1_AD, "[AppLog]->" + s + ", " + throwable);
                }
            });
            config.setEnablePlay(true);
            //开启A/B TEST
            config.setAbEnable(true);
            config.setAutoStart(true);
            config.setMacEnable(false);
            config.setImeiEnable(false);
            // BDConvert is given the AppLog singleton before AppLog.init runs with the config.
            BDConvert.getInstance().init(mApplication, AppLog.getInstance());
            //这里初始化完AppLog就可以
            AppLog.init(mApplication, config);
            Q1CacheUtils.setMemoryData(M_KEY_TOUTIAO_VERSION, AppLog.getSdkVersion());
            // Besides returning the class, initGameReportHelper sets mMessage, which is logged
            // below.
            mGameReportHelper = initGameReportHelper();

            mInit = true;
            mAction = ActionConstants.Q1_THIRD_INIT_SUC;
            trackTouTiaoSdkInit();

            isGameReport = MetaUtils.getBoolean("Q1_AD_GAME_REPORT");
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
        } catch (Exception | Error e) {

            // Error is caught as well as Exception, so linkage errors such as NoClassDefFoundError
            // from a partly bundled SDK also end in a reported failure rather than a crash.
            mInit = false;
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            mMessage = "头条[toutiao SDK] 没有集成, " + e.getMessage();
            Log.i("Q1SDK_TOUTIAO_AD", mMessage);
            trackTouTiaoSdkInit();
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
        }
    }

    @Override
    public void initChannel(Application app) {
        try {
            // Unlike the event methods, this does not depend on mInit; a missing HumeSDK is
            // reported as a channel-init failure.
            Class.forName("com.bytedance.hume.readapk.HumeSDK");
            String radid = HumeSDK.getChannel(app);
            String rsid = HumeSDK.getVersion();
            Q1LogUtils.d(Q1Tag.Q1_AD, "getHumeSdkChannelInfo ,radid-->" + radid + ",version-->" + rsid);
            CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(radid, "");
            adChannelInitMsg = "头条SDK广告子包初始化成功";
            adChannelInitAction = ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_SUC;
            initChannelReport();
        } catch (Exception e) {
            adChannelInitMsg = "头条SDK广告子包初始化失败,头条子包HumeSDK没有集成";
            adChannelInitAction = ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_FAIL;
            initChannelReport();
            Q1LogUtils.w(Q1Tag.Q1_AD, "Report Toutiao ChannelId fail. exception msg:" + e.getMessage());
        }
    }

    /**
     * sdk初始化状态上报
     */
    private void trackTouTiaoSdkInit() {
        // Returns without saving or reporting only when both checks are true; otherwise it stores
        // the current action under this key and calls initReport.
        if (Q1SpUtils.isNeedReporterADInitState("q1_ad_toutiao_init_reporter", mAction) && Q1Utils.checkIdIsNull()) {
            return;
        }
        Q1SpUtils.saveReporterAdInitState("q1_ad_toutiao_init_reporter", mAction);
        initReport();
    }

    @Override
    public void purchase(AdParams params) {
        if (!mInit) return;

        // Each amount from getPayNum is handled on its own. For example, with {-1, 6.0} the first
        // element goes only to super.purchase, while the second is also sent to GameReportHelper.
        double[] purchaseMoneyArr = getPayNum(params.payNum);
        for (double random : purchaseMoneyArr) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "toutiao setPurchase： " + params.payNum + ",random Purchase:" + random);
            if (random >= 0) {
                Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase 满足上报条件： " + params.payNum + ",random Purchase:" + random);
                // The last two reflective arguments are a success flag and the amount cast to int,
                // so fractions are truncated, for example 6.99 becomes 6.
                try {
                    // 通过反射调用 GameReportHelper.onEventPurchase 上报充值
                    ReflectUtils.reflect(mGameReportHelper).method("onEventPurchase", "", "", "", 1, "", "¥", true, (int) random);
                } catch (Exception e) {
                    // A reflection failure is forwarded to the exception listener, and the loop
                    // still calls super.purchase for this amount.
                    Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Toutiao, "GameReportHelper.onEventPurchase(): " + e.toString());
                }
            }
            super.purchase(params, random);
        }
    }

    @Override
    public void setUserUniqueId(String userUniqueId) {
        if (!mInit) return;

        try {
            // Binds later AppLog events to this user id before the base class records it.
            AppLog.setUserUniqueID(userUniqueId);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Toutiao, "AppLog.setUserUniqueID(): " + e.toString());
        }
        super.setUserUniqueId(userUniqueId);
    }

    @Override
    public void login(AdParams params) {
        if (!mInit) return;
        Q1LogUtils.d(Q1Tag.Q1_AD, "toutiao login");
        // Login is reported to GameReportHelper as a register event with the "sdkLogin" way.
        try {
            // 登录返回 GameReportHelper.onEventRegister("way", isSuccess)
            ReflectUtils.reflect(mGameReportHelper).method("onEventRegister", "sdkLogin", params.loginResult);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Toutiao, "GameReportHelper.onEventRegister(sdkLogin): " + e.toString());
        }
        super.login(params);
        // isReportSuc is false here, so a successful login track does not call adTrackSuc;
        // register below passes true.
        onEventTrack(AdTrackEnum.sdkLogin.name(), null, false);
    }

    @Override
    public void register(AdParams params) {
        if (!mInit) return;
        Q1LogUtils.d(Q1Tag.Q1_AD, "toutiao register");
        try {
            // 注册返回 GameReportHelper.onEventRegister("way", isSuccess)
            ReflectUtils.reflect(mGameReportHelper).method("onEventRegister", "sdkRegister", params.registerResult);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Toutiao, "GameReportHelper.onEventRegister(sdkRegister): " + e.toString());
        }
        super.register(params);
        onEventTrack(AdTrackEnum.sdkRegister.name(), null, true);
    }

    @Override
    public void setPrivacyStatus(int status) {

    }

    @Override
    public void createRole(AdParams params) {
        if (!mInit) return;
        // When the game-report flag is on, role creation is not tracked here at all.
        if (isGameReport) return;
        HashMap<String, Object> props = new HashMap<>();
        props.put("gamerole_id", params.roleId);
        // Each call counts as exactly one role creation.
        props.put("gamerole_sum", 1);
        onEventTrack(AdTrackEnum.create.name(), props, true);
    }

    @Override
    public void roleLogin(AdParams params) {

    }

    @Override
    public void levelUp(AdParams params) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        if (!mInit) return;
        // Forwards the lifecycle call with the stored Application from init.
        AppLog.onResume(mApplication);
    }

    @Override
    public void onPause() {
        if (!mInit) return;
        AppLog.onPause(mApplication);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void track(String event, HashMap<String, Object> props) {
        if (!mInit) return;
        onEventTrack(event, props, true);
    }

    /**
     * Maps the event name through getAdSdkTrackEvent and sends props as JSON, using an empty
     * object when props is null or conversion yields null. adTrackSuc and adTrackFail receive the
     * unmapped event name. A failure from onEventV3 always reaches adTrackFail, whatever
     * isReportSuc is.
     */
    private void onEventTrack(String event, HashMap<String, Object> props, boolean isReportSuc) {
        if (TextUtils.isEmpty(event)) {
            Q1LogUtils.e(Q1Tag.Q1_AD, "toutiao onEventTrack event is empty.");
            return;
        }
        String adTrackEvent = getAdSdkTrackEvent(event);
        JSONObject paramsJson = null;
        if (props != null) {
            paramsJson = GsonUtils.mapToJson(props);
        }
        if (paramsJson == null) {
            paramsJson = new JSONObject();
        }
        try {
            Q1LogUtils.d(Q1Tag.Q1_AD, "toutiao onEventTrack：" + adTrackEvent + "; param：" + paramsJson);
            AppLog.onEventV3(adTrackEvent, paramsJson);
            if (isReportSuc)
                adTrackSuc(event, paramsJson.toString());
        } catch (Exception e) {
            adTrackFail(event, paramsJson.toString(), e.getMessage());
        }
    }

    /**
     * Tries the newer package name first and falls back to the older one. If both are missing,
     * ClassNotFoundException propagates to init, which marks the SDK as failed.
     */
    private Class<?> initGameReportHelper() throws ClassNotFoundException {
        Class<?> mGameReportHelperClass;
        try {
            mGameReportHelperClass = Class.forName(GameReportHelperName);
            mMessage = "头条初始化成功, " + AppLog.getSdkVersion();
        } catch (Exception e) {
            // Only runs when the first lookup threw; its message names a fixed version instead of
            // querying AppLog.
            mGameReportHelperClass = Class.forName(GameReportHelperName2);
            mMessage = "头条初始化成功, 5.4.0 ";
        }
        return mGameReportHelperClass;
    }

}
