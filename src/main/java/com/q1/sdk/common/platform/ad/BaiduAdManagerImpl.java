/*
 * Baidu channel for ad event reporting. init checks the manifest set id and secret, then starts
 * the Baidu SDK. It stores the outcome in mAction and mMessage, which trackBaiduSdkInit reports.
 * mInit turns true only on full success. Register, login, purchase and privacy calls return early
 * until then. Role, level, custom-track and onCreate callbacks do nothing for this channel.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduAdManagerImpl extends BaseAdManager {

    /**
     * Used only by the debug log in register.
     */
    public static final String TAG = "Q1SDK_SDK";

    /**
     * Becomes true only in the branch where BaiduAction.init runs; nothing here sets it back to
     * false.
     */
    private boolean mInit = false;

    @Override
    public void init(Application application) {
        // A set id of zero or less counts as not configured, and init goes no further.
        long setId = Q1MetaUtils.getBaiduUserActionSetId();
        String secret = Q1MetaUtils.getBaiduAppSecret();
        try {
            // Class.forName throws ClassNotFoundException when the Baidu SDK is absent, and
            // loadLibrary throws UnsatisfiedLinkError when the native library is missing. The
            // catch below takes both, so startup continues with mInit false.
            Class.forName("com.baidu.mobads.action.BaiduAction");
            System.loadLibrary("msaoaidsec");
            if (setId <= 0) {
                mMessage = ("未在AndroidManifest配置 Q1_BAIDU_SET_ID");
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackBaiduSdkInit();
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
            } else if (TextUtils.isEmpty(secret)) {
                mMessage = ("未在AndroidManifest配置 Q1_BAIDU_APP_SECRET");
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackBaiduSdkInit();
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
            } else {
                BaiduAction.init(application, setId, secret);
                BaiduAction.setActivateInterval(application, 7);
                BaiduAction.setPrintLog(true);
                BaiduAction.enableClip(false);
                mInit = true;
                mAction = ActionConstants.Q1_THIRD_INIT_SUC;
                mMessage = "[Baidu SDK初始化成功]";
                trackBaiduSdkInit();
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
            }
        } catch (Exception | Error e) {
            mMessage = ("Baidu SDK没有集成, " + e.getMessage());
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            trackBaiduSdkInit();
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
        }
    }

    /**
     * 上报通道初始化状态
     */
    private void trackBaiduSdkInit() {
        // Returns early only when both checks are true. Otherwise it saves the current action
        // under the Baidu key and calls initReport.
        if (Q1SpUtils.isNeedReporterADInitState("q1_ad_baidu_init_reporter", mAction) && Q1Utils.checkIdIsNull()) return;
        Q1SpUtils.saveReporterAdInitState("q1_ad_baidu_init_reporter", mAction);
        initReport();
    }

    @Override
    public void initChannel(Application application) {
        // 这里不做处理
    }

    @Override
    public void register(AdParams params) {
        if (!mInit) return;
        Log.d(TAG, "baidu ad register");
        try {
            JSONObject jsAction = new JSONObject();
            // The register result from params is sent to Baidu as isSuccess.
            jsAction.put("isSuccess", params.registerResult);
            BaiduAction.logAction("REGISTER", jsAction);
        } catch (JSONException e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Baidu, "register(): " + e.toString());
        }
        // The base class handles the register even if building the Baidu JSON failed.
        super.register(params);
    }

    @Override
    public void login(AdParams params) {
        if (!mInit) return;
        try {
            JSONObject jsAction = new JSONObject();
            jsAction.put("isSuccess", params.loginResult);
            BaiduAction.logAction("LOGIN", jsAction);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Baidu, "login(): " + e.toString());
        }
        super.login(params);
    }

    @Override
    public void purchase(AdParams params) {
        if (!mInit) return;
        // getPayNum can return several amounts; each one goes through the loop on its own.
        double[] payNums = getPayNum(params.payNum);
        for (double purchase : payNums) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "baidu setPurchase： " + params.payNum + ",random Purchase:" + purchase);
            // Negative amounts are not sent to Baidu but are still passed to super.purchase below.
            if (purchase >= 0) {
                Q1LogUtils.i(Q1Tag.Q1_AD, "setPurchase 满足上报条件： " + params.payNum + ",random Purchase:" + purchase);
                try {
                    JSONObject jsAction = new JSONObject();
                    // The amount is scaled by 100 before sending, so 6.0 becomes 600.0.
                    jsAction.put("purchase_money", purchase * 100.0);
                    BaiduAction.logAction("PURCHASE", jsAction);
                } catch (Exception e) {
                    Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Baidu, "purchase(): " + e.toString());
                }
            }
            // Runs once for every amount, including amounts skipped by the check above.
            super.purchase(params, purchase);
        }

    }

    /**
     * 创建角色回调
     */
    @Override
    public void createRole(AdParams params) {

    }

    /**
     * 角色登录回调
     */
    @Override
    public void roleLogin(AdParams params) {

    }

    /**
     * 角色升级回调
     */
    @Override
    public void levelUp(AdParams params) {

    }

    /**
     * Custom events are not forwarded to Baidu.
     */
    @Override
    public void track(String eventName, HashMap<String, Object> params) {

    }

    @Override
    public void setUserUniqueId(String unique) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void setPrivacyStatus(int status) {
        if (!mInit) return;
        // Only status 1 passes through as 1; any other value, such as 0 or 2, is sent as -1.
        if (status == 1) {
            BaiduAction.setPrivacyStatus(1);
        } else {
            BaiduAction.setPrivacyStatus(-1);
        }
    }


    @Override
    String adName() {
        return Q1MetaUtils.getBaiduAppSecret();
    }

    @Override
    String adSDKId() {
        // The numeric set id is returned as text, so 12345 becomes "12345".
        return String.valueOf(Q1MetaUtils.getBaiduUserActionSetId());
    }

    @Override
    String adSDKName() {
        return ActionConstants.Q1_NAME_BAIDU;
    }

    /**
     * Identifies this manager as the Baidu channel to the base class.
     */
    @Override
    AdTypeEnum adSDKType() {
        return AdTypeEnum.Q1_AD_TYPE_BAIDU;
    }
}
