/*
 * Builds a second MainActivity from the started game's intent and drives it through pause, stop,
 * restart, loss of focus, a new intent, an activity result, a permission answer and destroy. Three
 * things are then checked: the permission callback, the intent data kept in the SDK's
 * AppRepository, and the action names of the start reports the server received after the count
 * taken at the start. awaitReports rereads those reports in a bounded loop, with GameStart.idle
 * between reads.
 */
package com.DRALATIA.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The game's activity forwards its lifecycle, results, new intents and window focus through
 * Q1SdkHelper into the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleJobTest {

    @Test
    public void mainActivityForwardsItsLifecycleToTheSdk() {
        MainActivity started = GameStart.agreed();
        // Reports received before this point are skipped: awaitReports reads only from this index
        // on, so reports from the first start cannot satisfy the check.
        int from = GameStart.server().received("/v2/api/appstartlog").size();
        // setup() creates, starts and resumes the activity, which is where the onStart and
        // onResume reports come from; the calls below then run each remaining step once.
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class, started.getIntent()).setup();
        game.pause().stop().restart().start().resume().windowFocusChanged(false);
        game.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("dralatia://open?room=7")));
        game.get().onActivityResult(7, Activity.RESULT_OK, null);

        List<String> granted = new ArrayList<>();
        // The callback is expected to fire from the activity's onRequestPermissionsResult below,
        // with request code 1024 and CAMERA granted; the empty first argument is passed as it
        // stands.
        Q1SdkHelper.requestPermissions("", new String[]{Manifest.permission.CAMERA}, new InnerPermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissions) {
                granted.addAll(permissions);
            }

            @Override
            public void onPermissionDenied(List<String> permissions) {
            }

            @Override
            public void onPermissionDeniedPermanently(List<String> permissions) {
            }
        });
        game.get().onRequestPermissionsResult(1024, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        game.pause().stop().destroy();

        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), granted);
        // The URI handed to newIntent is what the SDK is expected to keep as intent data.
        assertEquals("dralatia://open?room=7", CacheFactory.obtainRepository(AppRepository.class).getIntentData());
        awaitReports(from, "lifecycleOnStart", "lifecycleOnResume", "lifecycleOnPause", "lifecycleStop",
                "lifecycleRestart", "lifecycleWindowFocus", "lifecycleNewIntent", "lifecycleActivityResult",
                "lifecycleDestroy");
    }

    /** Waits (bounded) until the report server has the SDK's start reports of these actions. */
    private static void awaitReports(int from, String... actions) {
        // got is cleared and rebuilt on each pass, so it always matches the server's current slice
        // and never counts a report twice.
        List<String> got = new ArrayList<>();
        // The loop has a 30 s bound; when it passes, the loop ends and the assertion below fails,
        // listing the actions received so far.
        long end = System.currentTimeMillis() + 30_000;
        while (!got.containsAll(Arrays.asList(actions)) && System.currentTimeMillis() < end) {
            GameStart.idle();
            got.clear();
            List<StubServer.Received> received = GameStart.server().received("/v2/api/appstartlog");
            // subList(from, size) keeps only the reports received after the count; String.valueOf
            // turns a missing action field into "null" rather than failing.
            for (StubServer.Received r : received.subList(from, received.size())) {
                got.add(String.valueOf(r.json().get("action")));
            }
        }
        assertTrue("the report server got " + got, got.containsAll(Arrays.asList(actions)));
    }
}
