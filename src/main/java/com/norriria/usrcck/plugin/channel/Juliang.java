/*
 * Reports registration and successful purchases to the ByteDance BDConvert SDK and leaves login,
 * role and order reports empty. Setup runs in activate, not init. It checks that both SDK classes
 * are present, builds a config whose logging follows the debug mode, and starts BDConvert with the
 * given activity. isInit becomes true only in the onInitSuccess callback, so reports made before
 * that callback are logged and dropped. Each activate call repeats the setup with the activity
 * passed in, even though the base class keeps only the first activity.
 */
package com.norriria.usrcck.plugin.channel;

import android.app.Activity;
import android.app.Application;

import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.plugin.BasePlugin;
import com.norriria.usrcck.plugin.SDKParams;
import com.norriria.usrcck.units.BstLog;
import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.event.ConvertReportHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Juliang extends BasePlugin {

    public Juliang(SDKParams sdkParams) {
        super(sdkParams);
    }

    /**
     * Does nothing, so isInit stays false until activate runs and the SDK reports success.
     */
    @Override
    public void init(Application application) {
    }

    @Override
    public void activate(Activity activity) {
        super.activate(activity);
        try {
            Class c = Class.forName("com.bytedance.ads.convert.config.BDConvertConfig");
            if (c != null) {
                Class cc = Class.forName("com.bytedance.ads.convert.BDConvert");
                if (cc != null) {
                    BstLog.e(TAG, "BDConvert start init");
                    //初始化配置类
                    BDConvertConfig config = new BDConvertConfig();
                    //是否在logcat日志中输出信息，跟随调试模式
                    config.setEnableLog(BstLog.getDebugMode());
                    //设置dy回调接口
                    config.setLifecycleCallback(new BDConvertLifecycleCallback() {
                        @Override
                        public void onInitSuccess() {
                            //初始化成功
                            BstLog.e(TAG, "onInitSuccess");
                            // The only place isInit becomes true; it depends on the SDK calling
                            // back, not on activate returning.
                            isInit = true;
                        }

                        @Override
                        public void onInitFailure(int code, Throwable throwable) {
                            //初始化失败
                            BstLog.e(TAG, "onInitFailure: " + code, throwable);

                        }

                        @Override
                        public void onEventSendSuccess(String eventName, String logId) {
                            //事件上传成功
                            BstLog.e(TAG, "onEventSendSuccess: " + eventName + "-" + logId);
                        }

                        @Override
                        public void onEventSendFailure(String eventName, int code, String logId,
                                                       Throwable throwable) {
                            //事件上传失败
                            BstLog.e(TAG, "onEventSendFailure: " + eventName + "-" + code + " "
                                    + logId, throwable);
                        }

                        @Override
                        public void onOtherError(int code, Throwable throwable) {
                            //未知异常error
                            BstLog.e(TAG, "onOtherError: " + code, throwable);
                        }
                    });
                    BDConvert.INSTANCE.init(activity, config, activity);
                }
            }
        } catch (ClassNotFoundException e) {
            BstLog.e(TAG, "AppLog init error", e);
        } catch (Exception e) {
            BstLog.e(TAG, "AppLog init error", e);
        }
    }

    @Override
    public void registerReport(String uid, String promotionId) {
        try {
            if (isInit) {
                BstLog.e(TAG, "douyin_reg onEventRegister:" + promotionId);
                // Passes the promotionId argument as the register method name; uid is unused.
                ConvertReportHelper.onEventRegister(promotionId, true);
            } else {
                BstLog.e(TAG, "The registerReport event requires the sdk to be initialized first");
            }
        } catch (Exception e) {
            BstLog.e(TAG, "douyin_reg error", e);
        }
    }

    @Override
    public void loginReport(String uid) {   // 巨量渠道不上报
    }

    @Override
    public void roleInfoReport(ProxyRole role) {  // 巨量渠道不上报
    }

    @Override
    public void createOrderReport(String roleId, String goodsID, String goodsName, String goodsDesc, double amount, String orderId, String promotionId) {
        // 巨量渠道不上报
    }

    /**
     * 巨量付费上报，金额四舍五入为整数后上报
     *
     * @param isSuccess
     * @param roleId
     * @param goodsID
     * @param goodsName
     * @param goodsDesc
     * @param amount
     * @param orderId
     * @param promotionId
     */
    @Override
    public void payReport(boolean isSuccess, String  roleId, String  goodsID,String goodsName, String goodsDesc,
                          double amount, String orderId, String promotionId) {
        try {
            if (isInit) {
                if (isSuccess) {
                    BstLog.i(TAG, "onPay -- onEventRegister goodsName："+goodsName + " -- amount："+amount);
                    // Built from the double's string form, so 6.5 is exact and HALF_UP rounds it
                    // to 7. An amount of 0.4 rounds to 0 and the money > 0 check then skips it.
                    BigDecimal bigDecimal = new BigDecimal("" + amount);
                    BigDecimal roundedAmount = bigDecimal.setScale(0, RoundingMode.HALF_UP);//四舍五入
                    int money = roundedAmount.intValue();
                    BstLog.i(TAG, "onPay -- onEventRegister goodsName："+goodsName + " -- money："+money);
                    if (money>0) {
                        // Sent as one unit with the "¥" currency string, goodsName in both name
                        // arguments and the rounded whole amount.
                        ConvertReportHelper.onEventPurchase(goodsName, goodsName, goodsID, 1
                                , promotionId, "¥", isSuccess, money);
                    }
                }
            } else {
                BstLog.e(TAG, "The payReport event requires the sdk to be initialized first");
            }
        } catch (Exception e) {
            BstLog.e(TAG, "douyin_reg error", e);
        }
    }
}
