/*
 * Bridges the SDK's ad-tracking calls to the Douyin game SDK's data-link service, which reports
 * account registration, login, role creation, role login and payments. init must run first. It
 * probes for the Douyin classes and sets hasSDK, and every reporting method except levelUp returns
 * early while hasSDK is false. onCreate then starts the Douyin SDK on the UI thread. Its callback
 * sets the static isDouYinInit flag, posts readiness on the LiveDataBus and sends a one-time
 * game-activation event. Each successful Douyin report is followed by the matching BaseAdManager
 * call, and init outcomes pass through mAction into trackDouYinSdkInit.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.CloudGameRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1Utils;

import java.util.HashMap;

/**
 * desc   : 抖音适配
 */

public class DouYinAdManager extends BaseAdManager {

    /**
     * Static so that any caller can ask isDouyinInit whether the Douyin init callback has
     * succeeded; it is only ever set to true, inside onSuccess.
     */
    private static boolean isDouYinInit = false;
    /**
     * Set only when init finishes without an exception; while it is false, purchase, login,
     * register, createRole, roleLogin and the Douyin part of onCreate return before touching
     * GBCommonSDK.
     */
    private boolean hasSDK = false;
    public static boolean isDouyinInit() {
        return isDouYinInit;
    }

    @Override
    String adName() {
        return null;
    }

    @Override
    String adSDKName() {
        return ActionConstants.Q1_NAME_DOUYIN;
    }

    @Override
    String adSDKId() {
        return null;
    }

    @Override
    AdTypeEnum adSDKType() {
        return AdTypeEnum.Q1_AD_TYPE_DOUYIN;
    }

    private Q1Tag getTag() {
        return Q1Object.Q1AdObject.getTag();
    }

    @Override
    public void init(Application application) {
        try {
            // Both lookups throw ClassNotFoundException when the Douyin libraries are not
            // packaged, which jumps to the catch before GBCommonSDK is used and leaves hasSDK
            // false.
            Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
            Class.forName("com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService");
            GBCommonSDK.onCreate(application);
            // Stores whether the Douyin SDK reports a cloud runtime, so other code can read it
            // from CloudGameRepository.
            CacheFactory.obtainRepository(CloudGameRepository.class).setCloudGameEnv(GBCommonSDK.isRunningCloud());
            hasSDK = true;
        } catch (Exception e) {
            e.printStackTrace();
            Q1LogUtils.w(getTag(), "抖音SDK初始化失败,抖音SDK未集成");
            // The failure state is put in mAction before trackDouYinSdkInit runs, because that
            // method reads mAction to decide what to save and report.
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            trackDouYinSdkInit();
        }
    }

    @Override
    public void initChannel(Application application) {
    }

    @Override
    public void purchase(AdParams adParams) {
        if (!hasSDK) {
            return;
        }
        if (adParams == null) {
            Q1LogUtils.d(getTag(), "douyin purchase AdParams is null");
            return;
        }
        if (TextUtils.isEmpty(adParams.userId)) {
            Q1LogUtils.d(getTag(), "douyin purchase AdParams userId is null");
            return;
        }
        if (TextUtils.isEmpty(adParams.roleId)) {
            Q1LogUtils.d(getTag(), "douyin purchase AdParams roleId is null");
            return;
        }
        // userId and roleId were already checked non-empty, so they keep their values; the
        // optional order and product fields fall back to an empty string when null or empty.
        String userId = TextUtils.isEmpty(adParams.userId) ? "" : adParams.userId;
        String gameRoleId = TextUtils.isEmpty(adParams.roleId) ? "" : adParams.roleId;
        String orderNumber = TextUtils.isEmpty(adParams.orderId) ? "" : adParams.orderId;
        String productId = TextUtils.isEmpty(adParams.productId) ? "" : adParams.productId;
        String productName = TextUtils.isEmpty(adParams.productName) ? "" : adParams.productName;
        String productDescription = TextUtils.isEmpty(adParams.productDesc) ? "" : adParams.productDesc;
        // getPayNum can yield several amounts, and the loop reports each one separately.
        double[] results = getPayNum(adParams.payNum);
        for (double payNum : results) {
            // Only non-negative amounts are sent to Douyin, but super.purchase below still runs
            // for every amount in the array.
            if (payNum >= 0) {
                // 支付金额换算成分
                long orderAmountCent = Math.round(Double.valueOf("" + payNum) * 100d);
                boolean success = GBCommonSDK.getService(IDataLinkService.class).onPay(userId, gameRoleId, orderNumber,
                        orderAmountCent, productId, productName, productDescription);
                Q1LogUtils.d(getTag(), "douyin purchase 付费上报结果：" + success);
            }
            super.purchase(adParams, payNum);
        }
    }

    @Override
    public void login(AdParams adParams) {
        if (!hasSDK) {
            return;
        }
        if (adParams == null) {
            Q1LogUtils.d(getTag(), "douyin login AdParams is null");
            return;
        }
        if (TextUtils.isEmpty(adParams.userId)) {
            Q1LogUtils.d(getTag(), "douyin login AdParams userId is null");
            return;
        }
        String userId = TextUtils.isEmpty(adParams.userId) ? "" : adParams.userId;
        // Sends the user id with a fixed 0L second argument; the boolean result is only logged and
        // does not stop the base call.
        boolean success = GBCommonSDK.getService(IDataLinkService.class).onAccountLogin(userId, 0L);
        Q1LogUtils.d(getTag(), "douyin login 登录上报结果：" + success);
        super.login(adParams);
    }

    @Override
    public void levelUp(AdParams adParams) {
        // Not reported to Douyin; it delegates straight to the base class, without the hasSDK
        // check the other reports use.
        super.levelUp(adParams);
    }

    @Override
    public void register(AdParams adParams) {
        if (!hasSDK) {
            return;
        }
        if (adParams == null) {
            Q1LogUtils.d(getTag(), "douyin register AdParams is null");
            return;
        }
        if (TextUtils.isEmpty(adParams.userId)) {
            Q1LogUtils.d(getTag(), "douyin register AdParams userId is null");
            return;
        }
        String userId = TextUtils.isEmpty(adParams.userId) ? "" : adParams.userId;
        boolean success = GBCommonSDK.getService(IDataLinkService.class).onAccountRegister(userId);
        Q1LogUtils.d(getTag(), "douyin register 注册上报结果：" + success);
        super.register(adParams);
    }

    /**
     * Unique ids and privacy status are not forwarded to Douyin.
     */
    @Override
    public void setUserUniqueId(String uniqueId) {}

    @Override
    public void setPrivacyStatus(int status) {
    }

    @Override
    public void createRole(AdParams adParams) {
        if (!hasSDK) {
            return;
        }
        if (adParams == null) {
            Q1LogUtils.d(getTag(), "douyin createRole AdParams is null");
            return;
        }
        if (TextUtils.isEmpty(adParams.userId)) {
            Q1LogUtils.d(getTag(), "douyin createRole AdParams userId is null");
            return;
        }
        // Role creation needs a role id as well as a user id, so an empty roleId skips both the
        // Douyin report and the base call.
        if (TextUtils.isEmpty(adParams.roleId)) {
            Q1LogUtils.d(getTag(), "douyin createRole AdParams roleId is null");
            return;
        }
        String userId = TextUtils.isEmpty(adParams.userId) ? "" : adParams.userId;
        String gameRoleId = TextUtils.isEmpty(adParams.roleId) ? "" : adParams.roleId;
        boolean success = GBCommonSDK.getService(IDataLinkService.class).onRoleRegister(userId, gameRoleId);
        Q1LogUtils.d(getTag(), "douyin createRole 上报结果：" + success);
        super.createRole(adParams);
    }

    @Override
    public void roleLogin(AdParams adParams) {
        if (!hasSDK) {
            return;
        }
        if (adParams == null) {
            Q1LogUtils.d(getTag(), "douyin roleLogin AdParams is null");
            return;
        }
        if (TextUtils.isEmpty(adParams.userId)) {
            Q1LogUtils.d(getTag(), "douyin roleLogin AdParams userId is null");
            return;
        }
        if (TextUtils.isEmpty(adParams.roleId)) {
            Q1LogUtils.d(getTag(), "douyin roleLogin AdParams roleId is null");
            return;
        }
        String userId = TextUtils.isEmpty(adParams.userId) ? "" : adParams.userId;
        String gameRoleId = TextUtils.isEmpty(adParams.roleId) ? "" : adParams.roleId;
        // Passes the caller-supplied last login time of the role through unchanged.
        boolean success = GBCommonSDK.getService(IDataLinkService.class).onRoleLogin(userId, gameRoleId,
                adParams.gameRoleLastLoginTime);
        Q1LogUtils.d(getTag(), "douyin roleLogin 上报结果：" + success);
        super.roleLogin(adParams);
    }

    @Override
    public void onCreate() {
        // The base onCreate runs even when the Douyin SDK is absent; only the Douyin init below
        // depends on hasSDK.
        super.onCreate();
        if (!hasSDK) {
            return;
        }
        // GBCommonSDK.init is posted to the UI thread of the activity held by ContextRepository,
        // so that activity has to be set before onCreate is called.
        CacheFactory.obtainRepository(ContextRepository.class)
                .getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InitConfig initConfig = new InitConfig.Builder().packageChannel("douyin").build();
                        GBCommonSDK.init(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                                new InitCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // onSuccess can arrive after onCreate has returned, so
                                        // readers should check isDouyinInit or observe the
                                        // douyinInit LiveDataBus event rather than assume the SDK
                                        // is ready.
                                        isDouYinInit = true;
                                        LiveDataBus.get().with(BusForeverConstant.User.douyinInit, Boolean.class).postValue(true);
                                        mAction = ActionConstants.Q1_THIRD_INIT_SUC;
                                        trackDouYinSdkInit();
                                        Q1LogUtils.d(getTag(), "抖音SDK初始化成功");
                                        //游戏激活事件上报
                                        if (CacheFactory.obtainRepository(AppRepository.class).getAdActive()) {
                                            Q1LogUtils.d(getTag(), "游戏激活事件上报过了，只有首次需要上报");
                                        } else {
                                            boolean success = GBCommonSDK.getService(IDataLinkService.class).onGameActive();
                                            if (success) {
                                                Q1LogUtils.d(getTag(), "游戏激活事件上报");
                                                CacheFactory.obtainRepository(AppRepository.class)
                                                        .setAdActive(true);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(int errorCode, String errorMsg) {
                                        // Records the failure in mAction so that
                                        // trackDouYinSdkInit reports this state.
                                        mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                                        trackDouYinSdkInit();
                                        Q1LogUtils.d(getTag(), "抖音SDK初始化失败, code = " + " msg = " + errorMsg);
                                    }
                                }, initConfig);
                        // Registers the game activity in the same UI-thread task, right after the
                        // init request, without waiting for the callback.
                        GBCommonSDK
                                .setGameActivity(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
                    }
                });
    }

    /**
     * Lifecycle hooks and custom events are not forwarded to Douyin.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void track(String eventName, HashMap<String, Object> params) {
    }

    /**
     * Reads the mAction set by its callers. When Q1SpUtils says this state still needs reporting
     * and Q1Utils.checkIdIsNull is true, it returns without saving or reporting; otherwise it
     * saves mAction under the q1_ad_douyin_init_reporter key and calls initReport.
     */
    private void trackDouYinSdkInit() {
        boolean isNeed = Q1SpUtils.isNeedReporterADInitState("q1_ad_douyin_init_reporter", mAction);
        if (isNeed && Q1Utils.checkIdIsNull()) {
            return;
        }
        Q1SpUtils.saveReporterAdInitState("q1_ad_douyin_init_reporter", mAction);
        initReport();
    }

}
