/*
 * Starting the SDK takes two calls. init, with the Application, runs GBCommonSDK.onCreate.
 * activate, with an activity, runs GBCommonSDK.init with the channel "douyin". isInit turns true
 * only when that init reports success, so any report sent earlier, or after a failed init, logs an
 * error and is dropped. Reports go through the SDK's IDataLinkService, and its boolean results are
 * only logged. loginReport keeps the account id for payReport even while the SDK is not ready.
 */
package com.norriria.usrcck.plugin.channel;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;
import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.plugin.BasePlugin;
import com.norriria.usrcck.plugin.SDKParams;
import com.norriria.usrcck.units.BstLog;

/**
 * Douyin channel (tag "douyinxsb") through the ByteDance game SDK: reports account register and
 * login and successful purchases. Role and order calls do nothing.
 */
public class Xiaoshoubing extends BasePlugin {

    /**
     * The account of the last login report; the SDK's purchase event names the account.
     */
    private String uid;

    public Xiaoshoubing(SDKParams sdkParams) {
        super(sdkParams);
    }

    @Override
    public void init(Application application) {
        try {
            // Looking the class up first makes a build without this SDK log an error instead of
            // failing.
            Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
            GBCommonSDK.onCreate(application);
        } catch (Throwable e) {
            BstLog.e(TAG, "GBCommonSDK onCreate error", e);
        }
    }

    /**
     * The SDK is started here, where an activity is available, as in the Juliang channel; isInit
     * turns true only in the success callback.
     */
    @Override
    public void activate(Activity activity) {
        super.activate(activity);
        try {
            Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
            BstLog.e(TAG, "GBCommonSDK start init");
            // The channel is fixed here rather than taken from sdkParams.
            InitConfig initConfig = new InitConfig.Builder().packageChannel("douyin").build();
            GBCommonSDK.init(activity, new InitCallback() {
                @Override
                public void onSuccess() {
                    BstLog.e(TAG, "onInitSuccess");
                    isInit = true;
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    // After a failure, isInit stays false unless activate runs again and the next
                    // init succeeds.
                    BstLog.e(TAG, "onInitFailure: " + errorCode + " " + errorMsg);
                }
            }, initConfig);
            // Runs right after init is requested, without waiting for its callback.
            GBCommonSDK.setGameActivity(activity);
        } catch (Throwable e) {
            BstLog.e(TAG, "GBCommonSDK init error", e);
        }
    }

    @Override
    public void registerReport(String uid, String promotionId) {
        try {
            if (isInit) {
                boolean success = GBCommonSDK.getService(IDataLinkService.class).onAccountRegister(uid);
                BstLog.i(TAG, "douyinxsb registerReport onAccountRegister:" + success);
            } else {
                BstLog.e(TAG, "The registerReport event requires the sdk to be initialized first");
            }
        } catch (Exception e) {
            BstLog.e(TAG, "registerReport error", e);
        }
    }

    @Override
    public void loginReport(String uid) {
        // Stored before the isInit check, so the id is kept even when the login report itself is
        // dropped.
        this.uid = uid;
        try {
            if (isInit) {
                boolean success = GBCommonSDK.getService(IDataLinkService.class).onAccountLogin(uid, 0L);
                BstLog.i(TAG, "douyinxsb loginReport onAccountLogin:" + success);
            } else {
                BstLog.e(TAG, "The loginReport event requires the sdk to be initialized first");
            }
        } catch (Exception e) {
            BstLog.e(TAG, "loginReport error", e);
        }
    }

    @Override
    public void roleInfoReport(ProxyRole role) {  // 小手柄渠道不上报
    }

    @Override
    public void createOrderReport(String roleId, String goodsID, String goodsName, String goodsDesc, double amount, String orderId, String promotionId) {
        // 小手柄渠道不上报
    }

    /**
     * 小手柄付费上报，只报成功的支付，金额换算成分（四舍五入）
     */
    @Override
    public void payReport(boolean isSuccess, String roleId, String goodsID, String goodsName, String goodsDesc,
                          double amount, String orderId, String promotionId) {
        try {
            if (isInit) {
                if (isSuccess) {
                    // For example, 6.48 yuan becomes 648 cents; rounding absorbs the binary error
                    // of amount * 100.
                    long cent = Math.round(amount * 100d);
                    // uid is the account of the last loginReport, or null if none has come yet;
                    // roleId, orderId and the goods fields pass through as given.
                    boolean success = GBCommonSDK.getService(IDataLinkService.class).onPay(uid, roleId, orderId, cent,
                            goodsID, goodsName, goodsDesc);
                    BstLog.i(TAG, "douyinxsb payReport onPay - goodsName:" + goodsName + " -- cent:" + cent + " -- " + success);
                }
            } else {
                BstLog.e(TAG, "The payReport event requires the sdk to be initialized first");
            }
        } catch (Exception e) {
            BstLog.e(TAG, "payReport error", e);
        }
    }
}
