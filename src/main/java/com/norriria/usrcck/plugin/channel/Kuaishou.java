/*
 * init configures TurboAgent from sdkParams with the channel "kuaishou" and turns on the SDK's
 * debug output only when BstLog's debug mode is on; only a completed init sets isInit. Each call
 * that reaches TurboAgent checks isInit first. The reports log an error and drop the event when it
 * is false, while onResume and onPause skip silently. The three reporting methods that call the
 * SDK catch and log their exceptions, so a failing SDK call does not reach the caller.
 */
package com.norriria.usrcck.plugin.channel;

import android.app.Application;
import android.text.TextUtils;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.plugin.BasePlugin;
import com.norriria.usrcck.plugin.SDKParams;
import com.norriria.usrcck.units.BstLog;

/**
 * Channel that reports register, role creation and level-ups, successful purchases and page
 * resume and pause to the Kuaishou SDK. Login and order calls do nothing.
 */
public class Kuaishou extends BasePlugin {

    public Kuaishou(SDKParams sdkParams) {
        super(sdkParams);
    }

    @Override
    public void init(Application application) {
        // The catch takes Throwable, so linkage errors from a missing or mismatched SDK are logged
        // as well as exceptions.
        try {
            // Looking the class up first means a build without the Kuaishou SDK only logs an error
            // and leaves isInit false.
            Class.forName("com.kwai.monitor.log.TurboAgent");
            // Both values are required; if either is null or empty, isInit stays false and every
            // later report is dropped with an error log.
            if (TextUtils.isEmpty(sdkParams.appId) || TextUtils.isEmpty(sdkParams.appName)) {
                BstLog.e(TAG, "initKuaishouSDK sdk appId and appName is null");
            } else {
                TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(application)
                        .setAppId(sdkParams.appId)
                        .setAppName(sdkParams.appName)
                        .setAppChannel("kuaishou")
                        .setEnableDebug(BstLog.getDebugMode())
                        .build();
                TurboAgent.init(turboConfig);
                isInit = true;
            }
        } catch (Throwable e) {
            BstLog.e(TAG, "initKuaishouSDK init error", e);
        }
    }

    @Override
    public void registerReport(String uid, String promotionId) {
        try {
            if (isInit) {
                BstLog.i(TAG, "kuaishou registerReport onRegister");
                TurboAgent.onRegister();
            } else {
                BstLog.e(TAG, "The registerReport event requires the sdk to be initialized first");
            }
        } catch (Exception e) {
            BstLog.e(TAG, "registerReport error", e);
        }
    }

    @Override
    public void loginReport(String uid) {   // 快手渠道不上报
    }

    @Override
    public void roleInfoReport(ProxyRole role) {
        try {
            if (isInit) {
                String eventname = role.getEventname();
                // A null or empty event name reports nothing and logs nothing.
                if (TextUtils.isEmpty(eventname)) {
                    return;
                }
                // The same event names as in the GDT channel: level-ups first, then role creation.
                if (eventname.contains("级") || eventname.contains("升") || eventname.equals("3")) {
                    // This default is used when parsing fails: a level of "12" reports 12, while
                    // null or "Lv12" reports 1.
                    int level = 1;
                    try {
                        level = Integer.parseInt(role.getRolelevel());
                    } catch (Exception e) { }
                    BstLog.i(TAG, "kuaishou roleInfoReport onGameUpgradeRole:" + level);
                    TurboAgent.onGameUpgradeRole(level);
                } else if (eventname.contains("注") || eventname.contains("建") || eventname.contains("创") || eventname.equals("2")) {
                    BstLog.i(TAG, "kuaishou roleInfoReport onGameCreateRole:" + role.getRolename());
                    // Only the role name is sent for role creation; the level is not used here.
                    TurboAgent.onGameCreateRole(role.getRolename());
                }
            } else {
                BstLog.e(TAG, "The roleInfoReport event requires the sdk to be initialized first");
            }
        } catch (Exception e) {
            BstLog.e(TAG, "roleInfoReport error", e);
        }
    }

    @Override
    public void createOrderReport(String roleId, String goodsID, String goodsName, String goodsDesc, double amount, String orderId, String promotionId) {
        // 快手渠道不上报
    }

    /**
     * 快手付费上报，只报成功的支付，金额按元上报
     */
    @Override
    public void payReport(boolean isSuccess, String roleId, String goodsID, String goodsName, String goodsDesc,
                          double amount, String orderId, String promotionId) {
        try {
            if (isInit) {
                // A failed payment is neither reported nor logged.
                if (isSuccess) {
                    BstLog.i(TAG, "kuaishou payReport onPay - goodsName:" + goodsName + " -- amount:" + amount);
                    // The amount goes through unchanged; goodsName only appears in the log.
                    TurboAgent.onPay(amount);
                }
            } else {
                BstLog.e(TAG, "The payReport event requires the sdk to be initialized first");
            }
        } catch (Exception e) {
            BstLog.e(TAG, "payReport error", e);
        }
    }

    @Override
    public void onResume() {
        if (isInit) {
            TurboAgent.onPageResume();
        }
    }

    @Override
    public void onPause() {
        if (isInit) {
            TurboAgent.onPagePause();
        }
    }
}
