/*
 * Bridges the game's ad-tracking calls to the UC Gism SDK. init reads the UC app id, app name and
 * game pid and confirms the GismSDK class can be loaded. Only when all three values are non-empty
 * does it initialise Gism and set mInit. Every outcome stores mMessage and mAction and passes them
 * to trackUcSdkInit for reporting. The event methods do nothing until mInit is true, then forward
 * one Gism event; purchase, levelUp and register then also call the base class version.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.HashMap;

public class UcAdManagerImpl extends BaseAdManager {
    public static final String TAG = "Q1SDK_SDK";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set true only after GismSDK.init returns without throwing; each event-forwarding method
     * checks it, so a failed or skipped init turns them into no-ops.
     */
    private boolean mInit = false;

    @Override
    String adName() {
        // When PatchProxy reports the redirect as supported, its result replaces the normal
        // return; the same guard, with a distinct id, opens several methods below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1043, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Q1MetaUtils.getUcAppName();
    }

    @Override
    String adSDKId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1044, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Q1MetaUtils.getUcAppId();
    }

    @Override
    String adSDKName() {
        return ActionConstants.Q1_NAME_UC;
    }

    @Override
    AdTypeEnum adSDKType() {
        return AdTypeEnum.Q1_AD_TYPE_UC;
    }

    @Override
    public void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 1045, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // These values are read before the try so the catch block can still pass them to
        // trackUcSdkInit.
        String ucAppId = Q1MetaUtils.getUcAppId();
        String ucAppName = Q1MetaUtils.getUcAppName();
        String pid = CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
        try {
            // Loading GismSDK by name throws ClassNotFoundException when the UC library is absent,
            // and catching Error as well covers NoClassDefFoundError, so a missing library ends in
            // the failure branch instead of escaping init.
            Class.forName("com.gism.sdk.GismSDK");
            // Checks run in the order app id, app name, pid, and the first empty value stops init;
            // mAction must be set before trackUcSdkInit because that method saves and reports it.
            if (TextUtils.isEmpty(ucAppId)) {
                mMessage = "未在AndroidManifest配置 Q1_UC_APPID";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackUcSdkInit(ucAppId, ucAppName);
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
                return;
            }

            if (TextUtils.isEmpty(ucAppName)) {
                mMessage = "未在AndroidManifest配置 Q1_UC_APPNAME";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackUcSdkInit(ucAppId, ucAppName);
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
                return;
            }

            if (TextUtils.isEmpty(pid)) {
                mMessage = "未在AndroidManifest配置 Q1_Pid";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackUcSdkInit(ucAppId, ucAppName);
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
                return;
            }

            // The pid is passed to Gism as the app channel.
            GismSDK.init(GismConfig.newBuilder(application).appID(ucAppId).appName(ucAppName).appChannel(pid).build());
            // Success is recorded only here; if GismSDK.init throws, the catch runs with mInit
            // still false.
            mInit = true;
            mMessage = "UC SDK初始化成功";
            mAction = ActionConstants.Q1_THIRD_INIT_SUC;
            trackUcSdkInit(ucAppId, ucAppName);
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);

        } catch (Exception | Error e) {
            // e.getMessage() may be null, which string concatenation renders as the text null.
            mMessage = "UC SDK没有集成, " + e.getMessage();
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            trackUcSdkInit(ucAppId, ucAppName);
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
        }
    }

    @Override
    public void initChannel(Application application) {

    }

    /**
     * Returns without reporting only when Q1SpUtils.isNeedReporterADInitState returns true for the
     * current mAction under the key q1_ad_uc_init_reporter and Q1Utils.checkIdIsNull also returns
     * true; otherwise it stores mAction under that key and calls initReport.
     */
    private void trackUcSdkInit(String ucAppId, String ucAppName) {
        if (PatchProxy.proxy(new Object[]{ucAppId, ucAppName}, this, changeQuickRedirect, false, 1046, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Q1SpUtils.isNeedReporterADInitState("q1_ad_uc_init_reporter", mAction) && Q1Utils.checkIdIsNull()) {
            return;
        }
        Q1SpUtils.saveReporterAdInitState("q1_ad_uc_init_reporter", mAction);
        initReport();
    }

    @Override
    public void purchase(AdParams object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1047, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }

        Q1LogUtils.d(Q1Tag.Q1_AD, "uc ad purchase");
        // getPayNum may yield several amounts from one payNum, and each one is handled in turn.
        double[] payNums = getPayNum(object.payNum);
        for (double randomPay : payNums) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "uc setPurchase： " + object.payNum + ",random Purchase:" + randomPay);
            // Only non-negative amounts reach Gism, but super.purchase below runs for every
            // amount, negative ones included.
            if (randomPay >= 0) {
                Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase 满足上报条件： " + object.payNum + ",random Purchase:" + randomPay);
                try {
                    // The amount goes from double to String to Float, for example 6.0 becomes
                    // "6.0" and then 6.0f; an SDK exception is sent to the exception listener and
                    // the loop continues.
                    GismSDK.onEvent(GismEventBuilder.onPayEvent().payAmount(Float.valueOf(randomPay + "")).isPaySuccess(true).build());
                } catch (Exception e) {
                    Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.UC, "purchase(): " + e.toString());
                }
            }
            super.purchase(object, randomPay);
        }

    }

    @Override
    public void login(AdParams object) {
        if (!mInit) {
            return;
        }
    }

    @Override
    public void setPrivacyStatus(int status) {

    }

    @Override
    public void createRole(AdParams object) {

    }

    @Override
    public void roleLogin(AdParams object) {

    }

    @Override
    public void levelUp(AdParams object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1048, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }

        Q1LogUtils.d(Q1Tag.Q1_AD, "uc ad level up");
        try {
            // The level comes from object.level; a thrown Gism exception goes to the exception
            // listener, and super.levelUp still runs after it.
            GismSDK.onEvent(GismEventBuilder.onUpgradeEvent().level(object.level).build());

        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.UC, "levelUp(): " + e.toString());
        }
        super.levelUp(object);
    }

    @Override
    public void track(String actionName, HashMap<String, Object> params) {

    }

    @Override
    public void register(AdParams object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1049, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }

        Q1LogUtils.d(Q1Tag.Q1_AD, "uc ad register");
        try {
            // The success flag comes from object.registerResult and the type is fixed to q1sdk;
            // super.register runs whether or not the Gism call throws.
            GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(object.registerResult).registerType("q1sdk").build());

        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.UC, "register(): " + e.toString());
        }
        super.register(object);
    }

    @Override
    public void setUserUniqueId(String uniqueId) {

    }

    @Override
    public void onResume() {

    }


    @Override
    public void onPause() {

    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "uc ad onCreate");
        try {
            // Reports an app launch to Gism, and only once the SDK has been initialised.
            GismSDK.onLaunchApp();

        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.UC, "GismSDK.onLaunchApp(): " + e.toString());
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "uc ad onDestroy");
        try {
            // Reports app exit; a failure goes to the exception listener instead of propagating to
            // the lifecycle caller.
            GismSDK.onExitApp();

        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.UC, "GismSDK.onExitApp(): " + e.toString());

        }
    }
}
