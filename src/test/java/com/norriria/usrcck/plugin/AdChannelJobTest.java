/*
 * Checks that the ad-channel plugin chosen by config is initialised and gets the game's events as
 * its recorder shows them. A new account's login yields a register before the login, and the pay
 * amount reaches it scaled. A second test drives the other channel plugins directly, without
 * starting the program. Each plugin's recorded calls are compared after filtering out setters and
 * create calls.
 */
package com.norriria.usrcck.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.DRALATIA.Activity.GameStart;
import com.DRALATIA.Activity.Q1SdkHelper;
import com.baidu.mobads.action.BaiduAction;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.kwai.monitor.log.TurboAgent;
import com.norriria.usrcck.plugin.channel.Baidu;
import com.norriria.usrcck.plugin.channel.Juliang;
import com.norriria.usrcck.plugin.channel.Kuaishou;
import com.norriria.usrcck.plugin.channel.Xiaoshoubing;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad-channel plugin that assets/bst_params.json chooses (GDT) gets the game's register, login,
 * role and pay events.
 */
@RunWith(RobolectricTestRunner.class)
public class AdChannelJobTest {

    /**
     * Clears the account set for the login, so later tests do not log in with it.
     */
    @After
    public void noAccount() {
        U8Platform.getInstance().setAccount(null, 0);
    }

    @Test
    public void registerLoginRoleAndPayReachTheChosenChannel() {
        GameStart.agreed();
        assertEquals("gdt", PluginManager.getInstance().getTag());
        // The message lists everything recorded, for when the expected init call is missing.
        assertTrue(GDTAction.RECORDED.toString(),
                GDTAction.RECORDED.contains("init[1, GDT_APP_KEY_PLACEHOLDER, CHANNEL_TENCENT, 1]"));

        // Only calls made from here on are compared.
        ActionUtils.RECORDED.clear();
        // a new account: the channel's server hands its user info on with the login token
        U8Platform.getInstance().setAccount(new UToken(7, "player7", "token7",
                "{\"mSession\":\"token7\",\"mUserId\":\"7\",\"mIsNewUser\":true}"), 20);
        Q1SdkHelper.login();
        // Lets the login finish on the main looper before the role events are sent.
        GameStart.idle();
        Q1SdkHelper.trackCreateRole(1, "7", "r1", "hero", 1);
        Q1SdkHelper.trackLevelUp(1, "7", "r1", "hero", 5);
        Q1SdkHelper.trackPayEnd(1, "7", "6.5", "r1", "hero", 5, "order-1", "gem", "sign", "CNY");

        // The money string 6.5 arrives as 650, that is times 100.
        assertEquals(asList("onRegister[default, true]", "onLogin[default, true]", "onCreateRole[hero]",
                "onUpdateLevel[5]", "onPurchase[gem, gem, gem, 1, 平台, CNY, 650, true]"), ActionUtils.RECORDED);
    }

    /**
     * The other channels a config may choose: each starts its SDK and reports in its own units.
     * The plugins alone, without the program's start.
     */
    @Test
    @Config(application = Application.class)
    public void otherChannelsReportToTheirOwnSdks() {
        // The test runs with a plain Application and a bare Activity, so only the plugins run and
        // the program's start never happens.
        Application app = RuntimeEnvironment.getApplication();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<List<String>> recorded = asList(BaiduAction.RECORDED, ConvertReportHelper.RECORDED, TurboAgent.RECORDED,
                GBCommonSDK.RECORDED);
        // The recorders are static lists that keep earlier calls, so they are emptied before the
        // plugins run.
        recorded.forEach(List::clear);
        for (BasePlugin plugin : new BasePlugin[]{new Baidu(params("Baidu")), new Juliang(params("Juliang")),
                new Kuaishou(params("Kuaishou")), new Xiaoshoubing(params("douyinxsb"))}) {
            plugin.init(app);
            plugin.activate(game);
            plugin.registerReport("7", "promo");
            plugin.loginReport("7");
            // The amount 2.5 is recorded as 250 by two recorders and as 2.5 by another; the
            // expected list below shows each unit.
            plugin.payReport(true, "r1", "gem", "gem", "", 2.5, "order-1", "promo");
        }

        List<String> reports = new ArrayList<>();
        recorded.forEach(reports::addAll);
        // && binds tighter than ||, so this drops every line starting with set, plus lines
        // starting with on that contain Create.
        reports.removeIf(line -> line.startsWith("set") || line.startsWith("on") && line.contains("Create"));
        assertEquals(asList("init[1, KEY]", "logAction[REGISTER]", "logAction[LOGIN]",
                "logAction[PURCHASE, {\"purchase_money\":250}]",
                "onEventRegister[promo, true]", "onEventPurchase[gem, gem, gem, 1, promo, ¥, true, 3]",
                "init[1, DRALATIA, kuaishou, false]", "onRegister[]", "onPay[2.5]",
                "init[]", "onAccountRegister[7]", "onAccountLogin[7, 0]", "onPay[7, r1, order-1, 250, gem, gem, ]"),
                reports);
    }

    /**
     * Fills only the fields the plugins read here; the tag differs per plugin.
     */
    private static SDKParams params(String tag) {
        SDKParams params = new SDKParams();
        params.tag = tag;
        params.appId = "1";
        params.appName = "DRALATIA";
        params.appKey = "KEY";
        return params;
    }
}
