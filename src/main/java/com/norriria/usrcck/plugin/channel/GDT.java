/*
 * Reports registration, login, role level or creation, checkout and purchase events to the Tencent
 * GDT action SDK. init passes the app id, key and the promote id that PluginManager stored before
 * building this plugin. It then sets isInit without any check. If GDTAction.init throws,
 * PluginManager's catch logs the error and isInit stays false, so later reports are only logged.
 * Each report method checks isInit and catches its own exceptions.
 */
package com.norriria.usrcck.plugin.channel;

import android.app.Application;
import android.text.TextUtils;

import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.plugin.BasePlugin;
import com.norriria.usrcck.plugin.PluginManager;
import com.norriria.usrcck.plugin.SDKParams;
import com.norriria.usrcck.units.BstLog;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;

import java.math.BigDecimal;

public class GDT extends BasePlugin {

    public GDT(SDKParams sdkParams) {
        super(sdkParams);
    }

    @Override
    public void init(Application application) {
        BstLog.i("gdt channelId"+GDTAction.getChannelID(application));
        BstLog.i("gdt channelId2"+PluginManager.getInstance().getPromoteId());
        GDTAction.init(application, sdkParams.appId, sdkParams.appKey, ChannelType.CHANNEL_TENCENT, PluginManager.getInstance().getPromoteId());
        isInit = true;
    }

    @Override
    public void registerReport(String uid, String promotionId) {
        try {
            if (isInit) {
                BstLog.i("gdt registerReport default");
                // Registration and login go out with the fixed method name "default" and success
                // true; uid and promotionId are not used.
                ActionUtils.onRegister("default", true);
            } else {
                BstLog.e(TAG, "The registerReport event requires the sdk to be initialized first");
            }
        } catch (Exception e) {
            BstLog.e(TAG, "registerReport error", e);
        }
    }

    @Override
    public void loginReport(String uid) {
        try {
            if (isInit) {
                BstLog.i("gdt loginReport default");
                ActionUtils.onLogin("default", true);
            } else {
                BstLog.e(TAG, "The loginReport event requires the sdk to be initialized first");
            }
        } catch (Exception e) {
            BstLog.e(TAG, "loginReport error", e);
        }
    }

    @Override
    public void roleInfoReport(ProxyRole role) {
        try {
            if (isInit) {
                String eventname = role.getEventname();
                if (TextUtils.isEmpty(eventname)) {
                    return;
                }
                // Level names are checked first, so a name that matches both groups counts as a
                // level update. The exact names "3" and "2" also select the level and creation
                // branches.
                if (eventname.contains("级") || eventname.contains("升") || eventname.equals("3")) {
                    int level = 1;
                    try{
                        // A missing or non-numeric level falls back to 1.
                        level = Integer.parseInt(role.getRolelevel());
                    }catch (Exception e){ }
                    BstLog.i("gdt roleInfoReport onUpdateLevel:" + level);
                    ActionUtils.onUpdateLevel(level);
                } else if (eventname.contains("注") || eventname.contains("建") || eventname.contains("创") || eventname.equals("2")) {
                    BstLog.i("gdt roleInfoReport onCreateRole:" + role.getRolename());
                    ActionUtils.onCreateRole(role.getRolename());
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
        try {
            if (isInit) {
                BstLog.i("gdt createOrderReport onCheckout - goodsName:"+goodsName+" -- goodsID:"+goodsID);
                // Sent as a checkout of one unit in CNY, with goodsName in both leading name
                // arguments; the amount is not passed.
                ActionUtils.onCheckout(goodsName, goodsName, goodsID, 1, false, "", "CNY", true);
            } else {
                BstLog.e(TAG, "The createOrderReport event requires the sdk to be initialized first");
            }
        } catch (Exception e) {
            BstLog.e(TAG, "createOrderReport error", e);
        }
    }

    @Override
    public void payReport(boolean isSuccess, String roleId, String goodsID, String goodsName, String goodsDesc,
                          double amount, String orderId, String promotionId) {
        try {
            if (isInit) {
                // Uses the same truncating two-place shift as Baidu, so 6.0 becomes 600. Unlike
                // Baidu and Juliang, this sends the purchase whether isSuccess is true or false.
                int money = BigDecimal.valueOf(amount).movePointRight(2).intValue();
                BstLog.i("gdt payReport onPurchase - goodsName:"+goodsName+" -- goodsID:"+goodsID+" -- money:"+money);
                ActionUtils.onPurchase(goodsName, goodsName, goodsID, 1, "平台", "CNY", money, true);
            } else {
                BstLog.e(TAG, "The payReport event requires the sdk to be initialized first");
            }
        } catch (Exception e) {
            BstLog.e(TAG, "payReport error", e);
        }
    }
}
