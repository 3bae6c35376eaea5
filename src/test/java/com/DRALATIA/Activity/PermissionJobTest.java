/*
 * Follows one camera permission request end to end: the SDK's explanation dialog, the system
 * request, and the result the activity hands back. The test simulates the user's grant and checks
 * that the game's callback hears of it. It also checks that the dialog is closed and the
 * permission is held.
 */
package com.DRALATIA.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.q1.sdk.callback.PermissionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game asks for a permission; the SDK explains it on screen, asks the system, and the
 * system's answer, handed to the game's activity, reaches the game's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionJobTest {

    /** What a PermissionCallback was told, one line per call. */
    static final class Told implements PermissionCallback {
        /**
         * Shared with any thread the SDK calls back on; the test compares it as a whole list.
         */
        final List<String> lines = new CopyOnWriteArrayList<>();

        @Override
        public void onPermissionGranted(String name) {
            lines.add("granted " + name);
        }

        @Override
        public void onPermissionDenied(String name) {
            lines.add("denied " + name);
        }

        @Override
        public void onPermissionDeniedPermanently(String name) {
            lines.add("denied permanently " + name);
        }
    }

    @Test
    public void cameraExplainedAskedAndGranted() {
        MainActivity main = GameStart.agreed();
        // Precondition: the sandbox starts without the camera permission, so the request really
        // goes to the system.
        assertFalse(Q1SdkHelper.hasPermission(Manifest.permission.CAMERA));
        Told told = new Told();

        Q1SdkHelper.requestCameraPermissionIfNeed(told);
        // Runs the queued main-thread work so the explanation dialog and the system request have
        // happened before they are checked.
        GameStart.idle();

        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue(explanation.isShowing());
        assertEquals("我们将使用相机权限，用以提供拍摄照片体验[图片上传]功能",
                ((TextView) explanation.findViewById(com.q1.sdk.core.R.id.tv_content)).getText().toString());
        // The request code the SDK chose is read here and handed back unchanged, so the SDK can
        // match the answer to its request.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);

        // the user allows: the system grants it and hands the result to the game's activity
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Only the activity receives the system's answer; the callback below is reached only
        // because it passes the result on to the SDK.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        GameStart.idle();

        // The callback gets the permission's display name (相机), not the manifest constant.
        assertEquals(asList("granted 相机"), told.lines);
        assertFalse(explanation.isShowing());
        assertTrue(Q1SdkHelper.hasPermission(Manifest.permission.CAMERA));
    }
}
