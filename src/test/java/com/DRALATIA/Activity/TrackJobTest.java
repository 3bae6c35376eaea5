package com.DRALATIA.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game's track* calls reach the app-data report server (role, pay and custom events on
 * actionlog, start and update events on appstartlog) with their values. This job and the settings
 * job run in a process of their own (a distinct instrumentation setting gives them a sandbox of
 * their own), away from the pages and dialogs other jobs leave behind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "events.reports")
public class TrackJobTest {

    @Test
    public void trackCallsReachTheReportServerWithTheirValues() {
        GameStart.agreed();
        int actionlogBefore = GameStart.server().received("/v2/api/actionlog").size();
        int appstartlogBefore = GameStart.server().received("/v2/api/appstartlog").size();
        Q1SdkHelper.trackSelectServer(7, "u1");
        Q1SdkHelper.trackCreateRole(7, "u1", "r1", "Hero", 3);
        Q1SdkHelper.trackRoleLogin(7, "u1", "r1", "Hero", 3);
        Q1SdkHelper.trackLevelUp(7, "u1", "r1", "Hero", 4);
        Q1SdkHelper.trackPayEnd(7, "u1", "6", "r1", "Hero", 4, "o1", "gem", "sign", "CNY");
        Q1SdkHelper.trackUserEvent(7, "S7", "u1", "r1", "Hero", 4, "enterDungeon", "dungeon=3");
        Q1SdkHelper.trackStartEvent("gameStart", "k=v");
        Q1SdkHelper.trackUpdateError("disk full");

        Map<String, Map<String, Object>> actionlog = reports("/v2/api/actionlog", actionlogBefore,
                "selectServer", "create", "login", "upgrade", "payEnd", "enterDungeon");
        Map<String, Map<String, Object>> appstartlog = reports("/v2/api/appstartlog", appstartlogBefore,
                "gameStart", "updateError");

        Map<String, Object> create = actionlog.get("create");
        assertEquals("r1", create.get("ActorID"));
        assertEquals("Hero", create.get("ActorName"));
        assertEquals(7.0, create.get("ServerID"));
        assertEquals(3.0, create.get("ActorLevel"));
        assertEquals(4.0, actionlog.get("upgrade").get("ActorLevel"));
        Map<?, ?> pay = (Map<?, ?>) actionlog.get("payEnd").get("ext");
        assertEquals("o1", pay.get("orderNo"));
        assertEquals("6", pay.get("money"));
        assertEquals("CNY", pay.get("currencyType"));
        assertEquals("3", ((Map<?, ?>) actionlog.get("enterDungeon").get("ext")).get("dungeon"));
        assertEquals("v", ((Map<?, ?>) appstartlog.get("gameStart").get("ext")).get("k"));
        assertEquals("disk full", ((Map<?, ?>) appstartlog.get("updateError").get("ext")).get("msg"));
    }

    /**
     * The reports on pathEnd after the first {@code from}, by action, once all actions have
     * arrived (bounded wait).
     */
    public static Map<String, Map<String, Object>> reports(String pathEnd, int from, String... actions) {
        Map<String, Map<String, Object>> byAction = new HashMap<>();
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            List<StubServer.Received> received = GameStart.server().received(pathEnd);
            for (StubServer.Received r : received.subList(from, received.size())) {
                Map<String, Object> body = r.json();
                byAction.put(String.valueOf(body.get("action")), body);
            }
            boolean all = byAction.keySet().containsAll(List.of(actions));
            if (all || System.currentTimeMillis() > end) {
                assertTrue(pathEnd + " got " + byAction.keySet(), all);
                return byAction;
            }
            GameStart.idle();
        }
    }
}
