/*
 * Connects the Tencent GDT action SDK to the shared ad-manager base class. init checks that the
 * SDK classes load and that both manifest values are present. It then starts GDTAction and sets
 * mInit, which gates every event method. Each init outcome is stored in mMessage and mAction and
 * passed to trackGdtSdkInit before reporting. Event methods forward to GDTAction or ActionUtils,
 * route SDK exceptions to Q1ExceptionManager, and then call the matching base-class method.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;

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
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.qq.gdt.action.PrivateController;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：广点通SDK初始化和回调接入类
 */
public class TencentAdManagerImpl extends BaseAdManager {

    public static final String TAG = "Q1SDK_SDK";

    /**
     * Set to true only after GDTAction.init returns. While it is false, every gated event method
     * returns before touching the SDK or calling super.
     */
    private boolean mInit = false;

    /**
     * Returns the same manifest value that init passes to GDTAction.init as its third argument.
     */
    @Override
    String adName() {
        return Q1MetaUtils.getTencentAppSecret();
    }

    /**
     * Returns the manifest value that init passes to GDTAction.init as its action set id.
     */
    @Override
    String adSDKId() {
        return Q1MetaUtils.getTencentUserActionSetId();
    }

    @Override
    String adSDKName() {
        return ActionConstants.Q1_NAME_GDT;
    }

    @Override
    AdTypeEnum adSDKType() {
        return AdTypeEnum.Q1_AD_TYPE_GDT;
    }

    /**
     * Must run before any event method, since it alone can set mInit. Each path, success or
     * failure, sets mAction and then calls trackGdtSdkInit, so the base class's initReport sees
     * the current outcome.
     */
    @Override
    public void init(Application application) {
        String actionSetId = Q1MetaUtils.getTencentUserActionSetId();
        String gdtAppSecre = Q1MetaUtils.getTencentAppSecret();
        try {
            //判断是集成广点通sdk
            Class.forName("com.qq.gdt.action.GDTAction");
            // If either class is absent, forName throws ClassNotFoundException, and the catch
            // below records the failure. GDTAction is never touched in that case.
            Class.forName("com.qq.gdt.action.PrivateController");
            // An empty manifest value sets the failure state, logs and reports it, and returns
            // before GDTAction.init is reached.
            if (TextUtils.isEmpty(actionSetId)) {
                mMessage = "未在AndroidManifest配置 Q1_TENCENT_SET_ID";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
                trackGdtSdkInit();
                return;
            }

            if (TextUtils.isEmpty(gdtAppSecre)) {
                mMessage = "未在AndroidManifest配置 Q1_TENCENT_APP_SECRET";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
                trackGdtSdkInit();
                return;
            }

            GDTAction.init(application, actionSetId, gdtAppSecre);
            // Set only after init returns; if init throws, the catch runs and the flag stays
            // false.
            mInit = true;
            mMessage = "广点通SDK初始化成功";
            mAction = ActionConstants.Q1_THIRD_INIT_SUC;
            trackGdtSdkInit();
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
            // Called after the success report, so a throw here still reaches the catch. That
            // overwrites mAction with the failure value and reports again, while mInit stays true.
            GDTAction.start();
        } catch (Exception | Error e) {
            mMessage = "广点通SDK没有集成, " + e.getMessage();
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            trackGdtSdkInit();
        }
    }

    @Override
    public void onCreate() {
    }

    /**
     * Works independently of mInit. It reads the channel with the VasDolly reader, stores it, and
     * reports the outcome through the base class's initChannelReport.
     */
    @Override
    public void initChannel(Application application) {
        try {
            //判断是集成广点通sdk
            Class.forName("com.tencent.vasdolly.helper.ChannelReaderUtil");
            String channelId = ChannelReaderUtil.getChannel(application);
            Q1LogUtils.d(Q1Tag.Q1_AD, "tencent gdt ChannelId ,radid-->" + channelId);

            // The channel id is stored as the radid with an empty rsid. A null channel id is
            // stored as is, with no check.
            CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(channelId, "");
            adChannelInitMsg = "广点通SDK广告子包初始化成功";
            adChannelInitAction = ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_SUC;
            initChannelReport();
        } catch (Exception e) {
            adChannelInitMsg = "广点通SDK广告子包初始化失败，广点通SDK子包没有集成";
            adChannelInitAction = ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_FAIL;
            initChannelReport();
            Q1LogUtils.w(Q1Tag.Q1_AD, "tencent gdt ChannelId fail. exception msg:" + e.toString());
        }
    }

    /**
     * The key is shared by every init path, so each outcome is saved under it before initReport
     * runs.
     */
    private void trackGdtSdkInit() {
        //判断是否上报初始化状态
        String spKey = "q1_ad_tencent_init_reporter";
        // The state is saved and reported when either check returns false. When both return true,
        // nothing is saved or reported.
        if (!Q1SpUtils.isNeedReporterADInitState(spKey, mAction) ||
                !Q1Utils.checkIdIsNull()) {
            Q1SpUtils.saveReporterAdInitState(spKey, mAction);
            initReport();
        }
    }

    @Override
    public void createRole(AdParams params) {


        if (!mInit) {
            return;
        }

        try {
            ActionUtils.onCreateRole(params.roleName);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().
                    onSdkUnknownException(UnknownEnum.AdModule.Tencent,
                            "ActionUtils.onCreateRole(): " + e.toString());
        }

        // The base class is called only after the SDK call, and never when mInit is false.
        super.createRole(params);
    }

    @Override
    public void roleLogin(AdParams params) {
    }

    /**
     * Each amount in the array from getPayNum is handled separately. The base class receives every
     * amount, including negative ones.
     */
    @Override
    public void purchase(AdParams params) {


        if (!mInit) {
            return;
        }

        Q1LogUtils.d(Q1Tag.Q1_AD, "tencent ad purchase");
        final double[] purchase = getPayNum(params.payNum);
        for (double randomPurchase : purchase) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "tencent setPurchase： " + params.payNum + ",random Purchase:" + randomPurchase);
            // Only zero or positive amounts reach GDT; a negative amount skips logAction but still
            // goes to super below.
            if (randomPurchase >= 0) {
                Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase 满足上报条件： " + params.payNum + ",random Purchase:" + randomPurchase);
                JSONObject purchaseData = new JSONObject();
                try {
                    // The amount is scaled by 100, so 6.0 is sent as 600.0.
                    purchaseData.put("value", randomPurchase * 100);
                    GDTAction.logAction("PURCHASE", purchaseData);
                } catch (JSONException e) {
                    Q1ExceptionManager instance = Q1ExceptionManager.getInstance();
                    instance.getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Tencent, "GDTAction.logAction(purchase): " + e.toString());
                }
            }

            super.purchase(params, randomPurchase);
        }
    }

    @Override
    public void login(AdParams params) {

        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "tencent ad login");
        try {
            // The first argument is a fixed string, and the second is the login result from the
            // caller's params.
            ActionUtils.onLogin("sdkLogin", params.loginResult);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().
                    onSdkUnknownException(UnknownEnum.AdModule.Tencent,
                            "ActionUtils.onLogin(): " + e.toString());
        }

        super.login(params);
    }

    @Override
    public void register(AdParams params) {

        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "tencent ad register");


        try {
            JSONObject jsonObject = new JSONObject();
            // The isSuccess field takes whatever registerResult holds, with no conversion.
            jsonObject.put("isSuccess", params.registerResult);
            GDTAction.logAction("REGISTER", jsonObject);
        } catch (JSONException e) {
            Q1ExceptionManager instance = Q1ExceptionManager.getInstance();
            instance.getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Tencent, "GDTAction.logAction(register): " + e.toString());
        }

        super.register(params);
    }

    @Override
    public void track(String eventName, HashMap<String, Object> params) {

    }

    /**
     * Only type 1 installs a controller, and that controller reports phone-state use as allowed.
     * Any other type, or a call made before init, changes nothing.
     */
    @Override
    public void setPrivacyStatus(int type) {
        if (!mInit) {
            return;
        }
        if (type == 1) {
            GDTAction.setPrivateController(new PrivateController() {
                @Override
                public boolean isCanUsePhoneState() {
                    return true;
                }
            });
        }
    }

    /**
     * GDT receives the id first and the base class second. The base class still runs if the SDK
     * call throws, because the exception is caught.
     */
    @Override
    public void setUserUniqueId(String id) {


        if (!mInit) {
            return;
        }

        try {
            GDTAction.setUserUniqueId(id);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().
                    onSdkUnknownException(UnknownEnum.AdModule.Tencent,
                            "GDTAction.setUserUniqueId(): " + e.toString());
        }
        super.setUserUniqueId(id);
    }

    /**
     * Passes params.level to ActionUtils unchanged. The base class is called even when the SDK
     * call fails.
     */
    @Override
    public void levelUp(AdParams params) {


        if (!mInit) {
            return;
        }


        Q1LogUtils.d(Q1Tag.Q1_AD, "tencent ad level up");
        try {
            ActionUtils.onUpdateLevel(params.level);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().
                    onSdkUnknownException(UnknownEnum.AdModule.Tencent,
                            "ActionUtils.onUpdateLevel(): " + e.toString());
        }

        super.levelUp(params);
    }

    /**
     * A START_APP action is logged on every resume after a successful init. The base class is not
     * called here.
     */
    @Override
    public void onResume() {
        if (!mInit) {
            return;
        }

        try {
            GDTAction.logAction("START_APP");
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().
                    onSdkUnknownException(UnknownEnum.AdModule.Tencent,
                            "GDTAction.logAction(onResume): " + e.toString());
        }
    }
}
