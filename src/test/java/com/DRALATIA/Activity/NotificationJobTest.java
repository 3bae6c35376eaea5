package com.DRALATIA.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.push.Q1PushLibrary;
import com.q1.stub.server.StubServer;
import com.taptap.sdk.core.TapTapSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/**
 * Notifications: the permission (through the system's notification settings), the
 * settings page, fetching the notices, and the game push registration to the push server. A
 * process of its own (a distinct instrumentation setting gives it a sandbox of its own): the
 * SDK's pages need the activity and resources of the application it started with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "events.notifications")
public class NotificationJobTest {

    private String granted;
    private String denied;

    @Test
    public void notificationPermissionSettingsFetchAndPushRegistration() {
        MainActivity game = GameStart.agreed();
        // the device's notification service answers that the app's notifications are off
        Q1PlatformSDK.requestNotificationIfNeed(new PermissionCallback() {
            @Override
            public void onPermissionGranted(String permission) {
                granted = permission;
            }

            @Override
            public void onPermissionDenied(String permission) {
                denied = permission;
            }

            @Override
            public void onPermissionDeniedPermanently(String permission) {
                denied = permission;
            }
        });
        GameStart.idle();
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(game.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // the user comes back without turning them on
        shadowOf(game).receiveResult(settings, Activity.RESULT_CANCELED, null);
        GameStart.idle();
        assertEquals(null, granted);
        assertTrue(denied != null);

        Q1PlatformSDK.openNotificationSetting();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());

        Q1PlatformSDK.fetchNotification();
        assertTrue(TapTapSdk.RECORDED.contains("fetchNotification[]"));

        // the push server is the development environment's
        Q1SdkHelper.setEnvironment(4);
        Q1PushLibrary.gamePushUpload("jpush", "reg-1");
        GameStart.idle();
        List<StubServer.Received> pushes = GameStart.server().received("/gamepush/push/upload");
        Map<String, Object> push = pushes.get(pushes.size() - 1).json();
        assertEquals("1", push.get("appid"));
        assertEquals("{\"jpush\":\"reg-1\"}", push.get("extinfo"));
    }
}
