/*
 * Checks how the permission use case splits a request. CAMERA is granted beforehand, so only
 * RECORD_AUDIO and READ_PHONE_STATE are sent to the system. After both are refused, the callback
 * is told which refusal may be asked again and which may not, according to each permission's
 * rationale flag.
 */
package com.q1.sdk.common.usecase;

import android.Manifest;
import android.content.pm.PackageManager;

import com.DRALATIA.Activity.GameStart;
import com.DRALATIA.Activity.MainActivity;
import com.DRALATIA.Activity.Q1SdkHelper;
import com.q1.sdk.callback.InnerPermissionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionUseCaseTest {

    /**
     * Only the permissions still missing go to the system; of those the user refuses, one the
     * system may ask again is denied, one marked "don't ask again" is denied permanently.
     */
    @Test
    public void askOnlyMissingAndSortRefusals() {
        MainActivity main = GameStart.agreed();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A refused permission whose rationale flag is true may be asked again, so RECORD_AUDIO is
        // expected back as a plain denial. READ_PHONE_STATE, with the flag false, counts as "don't
        // ask again".
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
        final List<String> told = new CopyOnWriteArrayList<>();

        Q1SdkHelper.requestPermissions("", new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE}, new InnerPermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissions) {
                told.add("granted " + permissions);
            }

            @Override
            public void onPermissionDenied(List<String> permissions) {
                told.add("denied " + permissions);
            }

            @Override
            public void onPermissionDeniedPermanently(List<String> permissions) {
                told.add("denied permanently " + permissions);
            }
        });
        GameStart.idle();

        // Reads the request the activity sent to the system, so the answer below can carry the
        // same request code and the same permission order.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE},
                asked.requestedPermissions);
        // The result is handed to the activity directly, as the system would, with one DENIED
        // entry per requested permission in request order.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        GameStart.idle();

        // The order is checked too: the permanent denial comes before the plain one. Only two
        // entries exist, so no granted callback ran for CAMERA, which was never asked.
        assertEquals(asList("denied permanently [" + Manifest.permission.READ_PHONE_STATE + "]",
                "denied [" + Manifest.permission.RECORD_AUDIO + "]"), told);
    }
}
