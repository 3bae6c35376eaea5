package com.q1.sdk.common.mender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.DRALATIA.Activity.GameStart;
import com.q1.mender.MenderManagerTest;
import com.q1.mender.core.Mender;
import com.q1.mender.patch.helper.SpHelper;
import com.q1.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

/**
 * The SDK's patch fetch as it runs at start: the patch server offers a patch for the core module,
 * the SDK downloads it, verifies and parses it, and installs it at once.
 */
@RunWith(RobolectricTestRunner.class)
public class HotFixJobTest {

    @After
    public void unpatch() {
        MenderManagerTest.Greeter.changeQuickRedirect = null;
    }

    @Test
    public void offeredPatchIsFetchedDownloadedVerifiedAndInstalled() throws Exception {
        GameStart.agreed();
        Application app = RuntimeEnvironment.getApplication();
        MenderManagerTest.Greeter greeter = new MenderManagerTest.Greeter();
        assertEquals("hello you", greeter.greet("you"));

        StubServer server = GameStart.server();
        // version 7: newer than any core patch another test of this process stored
        byte[] patch = Files.readAllBytes(MenderManagerTest.patchFile(app, "offered.apk", "core", 7, false).toPath());
        server.offerPatch("core", 7, patch, 2);
        new FetchPatchHelper(app).startFetchPatch();
        // fetch, download, decrypt, parse and install run on the SDK's threads one after another
        for (int i = 0; i < 30 && !"patched you".equals(greeter.greet("you")); i++) {
            GameStart.idle();
        }

        assertEquals(1, server.received("/files/patch/core/7.apk").size());
        assertEquals(7, SpHelper.getPatchVersion("core"));
        assertTrue(Mender.with("core").isPatchInstalled());
        assertEquals("patched you", greeter.greet("you"));
    }
}
