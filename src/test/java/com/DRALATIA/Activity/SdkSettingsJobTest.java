package com.DRALATIA.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Map;

/**
 * The SDK's settings and state as the game reads and sets them, and as its reports carry
 * them: the manifest's ids, the SDK version, the ad ids, the environment (which picks the report
 * host) and the properties file. Runs in the process of TrackJobTest (see there); it sets the
 * environment back when it is done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "events.reports")
public class SdkSettingsJobTest {

    @Test
    public void settingsReachTheSdkAndItsReports() {
        MainActivity game = GameStart.agreed();
        assertEquals("1", Q1SdkHelper.getPid());
        assertEquals("1", Q1SdkHelper.getAppId());
        assertEquals("3.23.1.2509", Q1SdkHelper.sdkVersion());
        Q1SdkHelper.setRadidAndRsid("rad7", "rs7");
        assertEquals("rad7", Q1SdkHelper.getRadid());
        assertEquals("rs7", Q1SdkHelper.getRsid());

        Q1SdkHelper.setEnvironment(4);
        try {
            assertEquals(4, Q1SdkHelper.getConfiguration().getEnvironment());
            int before = GameStart.server().received("/v2/api/appstartlog").size();
            Q1SdkHelper.trackStartEvent("settingsCheck", "");
            Map<String, Object> report = TrackJobTest.reports("/v2/api/appstartlog", before, "settingsCheck")
                    .get("settingsCheck");
            for (StubServer.Received r : GameStart.server().received("/v2/api/appstartlog")) {
                if ("settingsCheck".equals(r.json().get("action"))) {
                    assertEquals("appdata.4g.sdk.example:800", r.host);
                }
            }
            assertEquals(Q1SdkHelper.getUuid(), report.get("UUID"));
            assertEquals("1", report.get("PID"));
            assertEquals("1", report.get("APPID"));
            assertEquals("rad7", report.get("RADID"));
            assertEquals("rs7", report.get("RSID"));
            Map<?, ?> ext = (Map<?, ?>) report.get("ext");
            assertEquals(Q1SdkHelper.isSimulator(), ext.get("isSimulator"));
            assertEquals(Q1SdkHelper.isChannelSDK(), ext.get("isChannelSDK"));
        } finally {
            Q1SdkHelper.setEnvironment(0);
            GameStart.idle();
        }

        Q1SdkHelper.initWithPropertiesFile(game, null);
        assertTrue(new File(game.getExternalCacheDir(), "yz2-sdk.properties").isFile());
    }
}
