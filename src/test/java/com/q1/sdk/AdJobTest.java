/*
 * Drives the SDK facade's union-ad, ad-click and ad-attribution paths from one agreed game start
 * and checks what each one reached. Ad calls report through a DefaultAdCallback that collects
 * errors into a list. Clicks go to a path served by the test's StubServer and are read back once
 * GameStart.idle() has let queued work finish. Attribution is read from the static RECORDED lists
 * of GDTAction and TurboAgent and from the action-log reports. All steps share process-wide SDK
 * state, so the order of agreement, calls, idle and then asserts matters.
 */
package com.q1.sdk;

import com.DRALATIA.Activity.GameStart;
import com.DRALATIA.Activity.TrackJobTest;
import com.kwai.monitor.log.TurboAgent;
import com.q1.common.util.StringUtil;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.entity.AdClickParams;
import com.q1.sdk.entity.AdParams;
import com.q1.stub.server.StubServer;
import com.qq.gdt.action.GDTAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The game's union-ad calls are answered by the union-ad stand-in (no ad service), its ad
 * clicks reach the given URL, and the ad-attribution managers reach the ad SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobTest {

    /**
     * One int field set to 5, so StringUtil.getAdUrl has a single field to turn into a query: url
     * plus "?count=5".
     */
    static class Counted {
        int count = 5;
    }

    @Test
    public void unionAdsAdClicksAndAttribution() {
        // Starts the game with the privacy agreement accepted; every later check relies on what
        // this start set up.
        GameStart.agreed();
        // A thread-safe list, so the callback may add entries from any thread and the assert still
        // sees them.
        List<String> told = new CopyOnWriteArrayList<>();
        DefaultAdCallback callback = new DefaultAdCallback() {
            @Override
            public void onError(int code, String message) {
                told.add(code + " " + message);
            }
        };
        UnionAdParam param = new UnionAdParam();
        param.setExtraInfo("{\"scene\":\"reward\"}");
        Q1PlatformSDK.loadAd(param, callback);
        Q1PlatformSDK.showAd(param, callback);
        Q1PlatformSDK.loadAndShowAD(param, callback);
        // Each of the three calls answers onError exactly once, in call order, with code -1.
        assertEquals(asList("-1 no ad service", "-1 no ad service", "-1 no ad service"), told);

        StubServer server = GameStart.server();
        // An empty body is enough here; only the requests that reach the path matter, and the
        // returned URL is where both clicks are sent.
        String url = server.serveFile("/ad/click", new byte[0]);
        AdClickParams click = new AdClickParams.Builder().radid("r1").adid("a1").visit("v1").build();
        Q1PlatformSDK.adClick(url, click);
        Q1PlatformSDK.adClick(url, click);
        // Lets the click requests finish before the received list is read; without it the count
        // could be below 2.
        GameStart.idle();
        List<StubServer.Received> clicks = server.received("/ad/click");
        assertEquals(2, clicks.size());
        // Index 1 is the second click, which used the same params, so adid and radid arrive as
        // query parameters.
        assertEquals("a1", clicks.get(1).query.get("adid"));
        assertEquals("r1", clicks.get(1).query.get("radid"));
        // a whole-number field goes out as written
        assertEquals(url + "?count=5", StringUtil.getAdUrl(url, new Counted()));

        // the managers were started after the privacy agreement
        assertTrue(GDTAction.RECORDED.contains("init[1, TENCENT_APP_SECRET_PLACEHOLDER]"));
        Advertiser.getInstance().purchase(6.0);
        // A purchase of 6.0 is logged with value 600, that is 6.0 times 100.
        assertTrue(GDTAction.RECORDED.contains("logAction[PURCHASE, {\"value\":600}]"));
        // TurboAgent's last recorded call carries the amount unchanged, 6.0.
        assertEquals("onPay[6.0]", TurboAgent.RECORDED.get(TurboAgent.RECORDED.size() - 1));

        // their create-role report keeps the role's name and id under keys of their own
        AdParams role = new AdParams();
        role.roleName = "Hero";
        role.roleId = "r1";
        Advertiser.getInstance().createRole(role);
        // Takes the ext map from the action-log report filed under the third-party create-role
        // action.
        Map<?, ?> ext = (Map<?, ?>) TrackJobTest.reports("/v2/api/actionlog", 0, ActionConstants.Q1_THIRD_CREATE_ROLE)
                .get(ActionConstants.Q1_THIRD_CREATE_ROLE).get("ext");
        assertEquals("Hero", ext.get(ActionConstants.Q1_THIRD_ROLE_NAME));
        assertEquals("r1", ext.get(ActionConstants.Q1_THIRD_ROLE_ID));
    }
}
