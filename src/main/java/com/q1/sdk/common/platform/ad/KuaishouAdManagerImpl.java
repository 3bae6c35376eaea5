/*
 * Adapts the Kuaishou TurboAgent tracking SDK to the BaseAdManager contract. init reads the app id
 * and name from manifest metadata. It stops with a failure action if either is empty or the SDK is
 * missing; otherwise it starts TurboAgent and sets mInit. Every event method that calls TurboAgent
 * returns early while mInit is false and sends any SDK exception to the exception listener.
 * purchase, register, createRole and levelUp then also call the base implementation, while
 * onResume and onPause do not. initChannel separately stores the sub-package channel id in
 * AdInfoRepository, and login, roleLogin and the remaining hooks do nothing.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.kwai.monitor.payload.TurboHelper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.HashMap;

public class KuaishouAdManagerImpl extends BaseAdManager {

    /**
     * Used only for the missing-app-name message, which goes through android.util.Log instead of
     * Q1LogUtils.
     */
    public static final String TAG = "Q1SDK_SDK";

    /**
     * Becomes true only after TurboAgent.init returns; on any init failure it stays false, turning
     * every event method into a no-op.
     */
    private boolean mInit = false;


    @Override
    String adName() {
        return Q1MetaUtils.getKuaishouAppName();
    }

    @Override
    String adSDKId() {
        return Q1MetaUtils.getKuaishouAppId();
    }

    @Override
    String adSDKName() {
        return ActionConstants.Q1_NAME_KUAISHOU;
    }

    @Override
    AdTypeEnum adSDKType() {
        return AdTypeEnum.Q1_AD_TYPE_KUAISHOU;
    }


    @Override
    public void init(Application application) {
        String appId = adSDKId();
        String appName = adName();
        try {
            // If the Kuaishou class is missing, the ClassNotFoundException lands in the catch
            // below and is recorded as "not integrated".
            Class.forName("com.kwai.monitor.log.TurboAgent");
            // 判空
            if (TextUtils.isEmpty(appId)) {
                // mMessage and mAction are set before trackKuaiShouSdkInit, so the action it saves
                // and reports is this failure.
                mMessage = "未在AndroidManifest配置 Q1_KUAISHOU_APPID";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackKuaiShouSdkInit();
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
                return;
            }
            if (TextUtils.isEmpty(appName)) {
                mMessage = "未在AndroidManifest配置 Q1_KUAISHOU_APPNAME";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                Log.d(TAG, mMessage);
                trackKuaiShouSdkInit();
                return;
            }

            // The channel is fixed to "kuaishou" and SDK debug output is switched on, whatever the
            // build type.
            TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(application)
                    .setAppId(appId)
                    .setAppName(appName)
                    .setAppChannel("kuaishou")
                    .setEnableDebug(true)
                    .build();
            TurboAgent.init(turboConfig);
            mInit = true;
            mMessage = "快手SDK初始化成功";
            mAction = ActionConstants.Q1_THIRD_INIT_SUC;
            trackKuaiShouSdkInit();
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);

        } catch (Exception | Error e) {
            mMessage = "快手SDK没有集成, " + e.getMessage();
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            trackKuaiShouSdkInit();
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
        }
    }

    @Override
    public void initChannel(Application application){
        try{
            Class.forName("com.kwai.monitor.payload.TurboHelper");
            // Only the radid comes from the channel package; the rsid is stored as an empty
            // string.
            String radid = TurboHelper.getChannel(application);
            Q1LogUtils.d(Q1Tag.Q1_AD, "kuaishou ChannelId ,radid-->" + radid);
            CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(radid, "");
            adChannelInitMsg = "快手SDK广告子包初始化成功";
            adChannelInitAction = ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_SUC;
            initChannelReport();
        }catch (Exception e) {
            adChannelInitMsg = "快手SDK广告子包初始化失败，快手SDK子包没有集成";
            adChannelInitAction = ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_FAIL;
            initChannelReport();
            Q1LogUtils.w(Q1Tag.Q1_AD, "kuaishou ChannelId fail. exception msg:" + e.toString());
        }
    }

    private void trackKuaiShouSdkInit() {
        // Reporting is skipped only when both checks hold: the stored state for this key and
        // action says a report is needed, and Q1Utils.checkIdIsNull() is true. Otherwise the
        // current action is saved under the key and initReport runs.
        if (Q1SpUtils.isNeedReporterADInitState("q1_ad_kuaishou_init_reporter", mAction) && Q1Utils.checkIdIsNull()) {
            return;
        }
        Q1SpUtils.saveReporterAdInitState("q1_ad_kuaishou_init_reporter", mAction);
        initReport();
    }

    @Override
    public void purchase(AdParams adParams) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "kuaishou ad purchase");
        // Each value from getPayNum is handled on its own. For example, with values 6.0 and -1,
        // only 6.0 goes to TurboAgent.onPay, but super.purchase runs for both.
        double[] payNums = getPayNum(adParams.payNum);
        for (double payNum : payNums) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "kuaishou setPurchase： " + adParams.payNum + ",random Purchase:" + payNum);
            // Negative values skip the SDK call but still reach the base class below.
            if (payNum >= 0) {
                Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase 满足上报条件： " + adParams.payNum + ",random Purchase:" + payNum);
                try {
                    // An SDK failure is handed to the exception listener, and the loop goes on to
                    // the base report and the next value.
                    TurboAgent.onPay(payNum);
                } catch (Exception e) {
                    Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onPay(): " + e.toString());

                }
            }
            super.purchase(adParams, payNum);
        }
    }

    @Override
    public void login(AdParams adParams) {
    }

    @Override
    public void register(AdParams adParams) {
        // 判断是sdk 是否初始化
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "kuaishou ad register");
        try {
            // Any exception is passed to the exception listener, so the base register report below
            // still runs.
            TurboAgent.onRegister();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onRegister(): " + e.toString());
        }
        super.register(adParams);
    }

    @Override
    public void createRole(AdParams adParams) {
        // 判断是sdk 是否初始化
        if (!mInit) {
            // Unlike the other guards, this one logs the skipped call before returning.
            Q1LogUtils.w(Q1Tag.Q1_AD, "快手 初始化 " + mInit);
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "kuaishou ad create role");
        try {
            // Only the role name is passed to the SDK; the other AdParams fields go only to the
            // base createRole.
            TurboAgent.onGameCreateRole(adParams.roleName);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onGameCreateRole(): " + e.toString());
        }
        super.createRole(adParams);
    }

    @Override
    public void roleLogin(AdParams adParams) {
    }

    @Override
    public void levelUp(AdParams adParams) {
        // 判断是sdk 是否初始化
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "kuaishou ad level up");
        try {
            // The SDK gets the level from AdParams; the base levelUp still runs if this call
            // throws.
            TurboAgent.onGameUpgradeRole(adParams.level);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onGameUpgradeRole(): " + e.toString());
        }
        super.levelUp(adParams);
    }

    @Override
    public void setUserUniqueId(String userUniqueId) {
    }

    @Override
    public void track(String eventName, HashMap<String, Object> map) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }


    @Override
    public void onResume() {
        // 判断是sdk 是否初始化
        if (!mInit) {
            return;
        }
        try {
            // Page resume and pause are forwarded only to TurboAgent; no base class method is
            // called for them.
            TurboAgent.onPageResume();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onPageResume(): " + e.toString());
        }

    }

    @Override
    public void onPause() {
        // 判断是sdk 是否初始化
        if (!mInit) {
            return;
        }
        try {
            TurboAgent.onPagePause();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onPagePause(): " + e.toString());
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

}
