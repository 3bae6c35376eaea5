/*
 * Singleton that reads channel settings from the bst_params.json asset, builds the one BasePlugin
 * subclass named by the tag, and forwards reporting, login and lifecycle calls to it. init must
 * run first. Until it has built a plugin, every forwarding method does nothing and login returns
 * false. payReport also changes data on the way: it scales the amount by a manifest percentage and
 * drops amounts below a configured floor. The tag, promote id and alliance id read here are
 * exposed through getters, and GDT reads the promote id during its own init.
 */
package com.norriria.usrcck.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.plugin.channel.Baidu;
import com.norriria.usrcck.plugin.channel.GDT;
import com.norriria.usrcck.plugin.channel.Juliang;
import com.norriria.usrcck.plugin.channel.Kuaishou;
import com.norriria.usrcck.plugin.channel.Xiaoshoubing;
import com.norriria.usrcck.units.BstConfig;
import com.norriria.usrcck.units.BstLog;
import com.norriria.usrcck.util.AssetsUtils;

import org.json.JSONObject;

public class PluginManager {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile PluginManager pluginManager;
    private Context context;
    private BasePlugin plugin;
    private String tag;
    private String promoteId;
    private String allianceId;
    private OnLoginCallback callback;
    /**
     * Minimum amount, after percent scaling, that payReport will forward; stays 0 when the config
     * value is empty or unparsable.
     */
    private double unreportedValues;

    private PluginManager() {

    }

    public static PluginManager getInstance() {
        if (pluginManager == null) {
            synchronized (PluginManager.class) {
                if (pluginManager == null) {
                    pluginManager = new PluginManager();
                }
            }
        }
        return pluginManager;
    }

    public void init(Application application) {
        try {
            context = application;
            // Any failure before the switch, such as a missing asset, bad JSON or an absent plugin
            // object, jumps to the outer catch, which only logs it, so plugin stays null.
            String params = AssetsUtils.readAssetsString(application, "bst_params.json");
            JSONObject obj = new JSONObject(params);
            JSONObject plugins = obj.optJSONObject("plugin");
            SDKParams sdkParams = new SDKParams();
            tag = plugins.optString("tag");
            sdkParams.tag = tag;
            sdkParams.appId = plugins.optString("appId");
            sdkParams.appName = plugins.optString("appName");
            sdkParams.appKey = plugins.optString("appKey");
            sdkParams.expand = plugins.optString("expand");
            promoteId = plugins.optString("promoteId");
            allianceId = plugins.optString("allianceId");
            String unreportedValuesStr = plugins.optString("unreportedValues");
            try {
                if (!TextUtils.isEmpty(unreportedValuesStr)) {
                    unreportedValues = Double.parseDouble(unreportedValuesStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            BstLog.i("PluginManager", "params :" + params);
            // A tag matching none of the Tag constants, including the empty string optString gives
            // for a missing key, leaves plugin null and turns the manager into a no-op.
            switch (tag) {
                case Tag.baidu:
                    plugin = new Baidu(sdkParams);
                    break;
                case Tag.juliang:
                    plugin = new Juliang(sdkParams);
                    break;
                case Tag.kuaishou:
                    plugin = new Kuaishou( sdkParams);
                    break;
                case Tag.xiaoshoubing:
                    plugin = new Xiaoshoubing( sdkParams);
                    break;
                case Tag.gdt:
                    plugin = new GDT( sdkParams);
                    break;
            }
            if (plugin != null) {
                plugin.init(application);
            }

        } catch (Exception e) {
            BstLog.e("PluginManager", "init error", e);
        }
    }

    public void activate(Activity activity) {
        if (plugin != null) {
            plugin.activate(activity);
        }
    }

    public void registerReport(String uid, String promotionId) {
        if (plugin != null) {
            plugin.registerReport(uid, promotionId);
        }
    }

    public void loginReport(String uid) {
        if (plugin != null) {
            plugin.loginReport(uid);
        }
    }

    public void roleInfoReport(ProxyRole proxyRole) {
        if (plugin != null) {
            plugin.roleInfoReport(proxyRole);
        }
    }

    public void payReport(boolean isSuccess, String roleId, String goodsID, String goodsName, String goodsDesc, double amount, String orderId, String promotionId) {
        if (plugin != null) {
            // Worked example: amount 100 with bst_percent 30 becomes 30, and with unreportedValues
            // 50 it is then dropped because 30 < 50. An empty, unparsable or non-positive percent
            // leaves the amount unscaled.
            String bst_percent = BstConfig.getStringMeta(context, "bst_percent");
            double percent = 0.0;
            if (!TextUtils.isEmpty(bst_percent)){
                try {
                    percent = Double.parseDouble(bst_percent);
                }catch (Exception e){
                    BstLog.e("PluginManager", "payReport percent error",e);
                }
            }
            BstLog.i("PluginManager", "payReport percent："+percent+" -- amount:"+amount +" -- unreportedValues:"+unreportedValues);
            if (percent>0) {
                amount = amount * percent / 100;
            }
            //根据范围筛选
            if (amount>=unreportedValues && amount>0){
                plugin.payReport(isSuccess, roleId, goodsID, goodsName, goodsDesc, amount, orderId, promotionId);
            }
        }
    }

    public void loginResult(String json) {
        if (plugin != null) {
            plugin.loginResult(json);
        }
    }

    public void logout() {
        if (plugin != null) {
            plugin.logout();
        }
    }

    /**
     * The plugin gets a wrapper that reads the callback field only when a result arrives. A later
     * login call therefore sends the result of an earlier, still pending login to the newer
     * callback.
     */
    public boolean login(OnLoginCallback callback) {
        this.callback = callback;
        if (plugin != null) {
            plugin.login(new OnLoginCallback() {
                @Override
                public void onLoginResult(boolean isSuccess, String authCode, String errorMsg) {
                    if (PluginManager.this.callback != null) {
                        PluginManager.this.callback.onLoginResult(isSuccess, authCode, errorMsg);
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    public String getTag() {
        return tag;
    }

    public String getPromoteId() {
        return promoteId;
    }

    public String getAllianceId() {
        return allianceId;
    }

    public void onCreate(Activity app) {
    	if (plugin != null) {
            plugin.onCreate(app);
        }
    }

    public void onRestart() {
    	if (plugin != null) {
            plugin.onRestart();
        }
    }

    public void onStart() {
    	if (plugin != null) {
            plugin.onStart();
        }
    }

    public void onPause() {
    	if (plugin != null) {
            plugin.onPause();
        }
    }

    public void onResume() {
    	if (plugin != null) {
            plugin.onResume();
        }
    }

    public void onStop() {
    	if (plugin != null) {
            plugin.onStop();
        }
    }

    public void onDestroy() {
    	if (plugin != null) {
            plugin.onDestroy();
        }
    }

    /**
     * Compared with the config tag in init's switch, which matches case-sensitively.
     */
    public class Tag {
        public static final String baidu = "Baidu";

        public static final String juliang = "Juliang";

        public static final String kuaishou = "Kuaishou";

        public static final String xiaoshoubing = "douyinxsb";
        
        public static final String gdt = "gdt";
    }
}
