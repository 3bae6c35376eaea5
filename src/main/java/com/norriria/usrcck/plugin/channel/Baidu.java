/*
 * Reports register, login and successful purchase events to the Baidu action SDK and leaves role
 * and order reports empty. init checks that the SDK class is present and parses appId as a long.
 * It sets isInit only after BaiduAction.init returns. Every report method checks isInit first and
 * logs instead of sending when it is false. activate also sets the privacy status to 1 once init
 * has succeeded.
 */
package com.norriria.usrcck.plugin.channel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.plugin.BasePlugin;
import com.norriria.usrcck.plugin.SDKParams;
import com.norriria.usrcck.units.BstLog;

import org.json.JSONObject;

import java.math.BigDecimal;

public class Baidu extends BasePlugin {

    public Baidu(SDKParams sdkParams) {
        super(sdkParams);
    }

    @Override
    public void init(Application application) {
        try {
            // Throws ClassNotFoundException when the Baidu SDK is not packaged, which keeps isInit
            // false.
            Class c = Class.forName("com.baidu.mobads.action.BaiduAction");
            if (c!=null) {
                BstLog.e(TAG, "initBaiduSDK init");
                // An empty or non-numeric appId throws NumberFormatException, which the Throwable
                // handler catches, so isInit stays false. An appId of 0 or an empty key is refused
                // with a log.
                long baidu_appId = Long.parseLong(sdkParams.appId);
                String baidu_appKey = sdkParams.appKey;
                if (baidu_appId==0 || TextUtils.isEmpty(baidu_appKey)) {
                    BstLog.e(TAG, "initBaiduSDK sdk appid and appkey is null");
                } else {
                    BaiduAction.setPrintLog(BstLog.getDebugMode());
                    BaiduAction.init(application, baidu_appId, baidu_appKey);
                    BaiduAction.setActivateInterval(application, 7);
                    isInit = true;
                }
            }
        } catch (UnsatisfiedLinkError | SecurityException |ClassNotFoundException e) {
            BstLog.e(TAG, "initBaiduSDK init error", e);
        }catch (Throwable e) {
            BstLog.e(TAG, "initBaiduSDK init error", e);
        }
    }

    @Override
    public void activate(Activity activity) {
        super.activate(activity);
        //激活时调用此方法，设置当前应用可使用的媒体访问权限，1为允许使用，0为不允许使用
        try {
            if (isInit) {
                BaiduAction.setPrivacyStatus(1);
            } else {
                BstLog.e(TAG, "The activation event requires the sdk to be initialized first");
            }
        } catch (Exception e) {
            BstLog.e(TAG, "initBaiduSDK init error", e);
        }
    }

    @Override
    public void registerReport(String uid, String promotionId) {
        try {
            if (isInit) {
                BstLog.e(TAG, "registerReport");
                BaiduAction.logAction("REGISTER");
            } else {
                BstLog.e(TAG, "The registerReport event requires the sdk to be initialized first");
            }
        } catch (Exception e) {
            BstLog.e(TAG, "baiduRegist error", e);
        }
    }

    @Override
    public void loginReport(String uid) {
        try {
            if (isInit) {
                BstLog.e(TAG, "loginReport");
                BaiduAction.logAction("LOGIN");
            } else {
                BstLog.e(TAG, "The loginReport event requires the sdk to be initialized first");
            }
        } catch (Exception e) {
            BstLog.e(TAG, "baiduLogin error", e);
        }
    }

    @Override
    public void roleInfoReport(ProxyRole role) {
        //百度渠道不上报，此方法无实现
    }

    @Override
    public void createOrderReport(String roleId, String goodsID, String goodsName, String goodsDesc, double amount, String orderId, String promotionId) {
        //百度渠道不上报，此方法无实现
    }

    @Override
    public void payReport(boolean isSuccess, String roleId, String goodsID, String goodsName, String goodsDesc,
                          double amount, String orderId, String promotionId) {
        try {
            if (isInit) {
                BstLog.e(TAG, "baiduPay amount:" + amount+ " isSuccess:"+isSuccess);
                // Failed payments are logged but not sent.
                if (isSuccess) {
                    // Shifts the decimal point two places and truncates: 12.34 becomes 1234 and
                    // 9.999 becomes 999.
                    int price = BigDecimal.valueOf(amount).movePointRight(2).intValue();
                    BstLog.e(TAG, "baiduPay price:" + price);
                    JSONObject actionParam = new JSONObject();
                    actionParam.put("purchase_money", price);
                    BaiduAction.logAction("PURCHASE", actionParam);
                }
            } else {
                BstLog.e(TAG, "The payReport event requires the sdk to be initialized first");
            }
        } catch (Exception e) {
            BstLog.e(TAG, "baiduPay error", e);
        }
    }
}
