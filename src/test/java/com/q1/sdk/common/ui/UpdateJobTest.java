package com.q1.sdk.common.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.DRALATIA.Activity.GameStart;
import com.DRALATIA.Activity.MainActivity;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/**
 * The game asks the SDK to show the update dialog (with the installed version from the
 * manifest); the player confirms, the APK is downloaded from the server (again, after a failed
 * download) and handed to the system installer.
 * The installer's content URI comes from FileProvider, which keeps the first files dir it sees for
 * the life of the process; Robolectric gives each test a files dir of its own, so this test runs
 * in a process (sandbox) of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

    @Test
    @Config(instrumentedPackages = "update.apk")
    public void updateDialogDownloadsAndInstallsTheApk() throws Exception {
        MainActivity game = GameStart.agreed();
        byte[] apk = new byte[3 * 1024 * 1024];
        new Random(17).nextBytes(apk);
        String url = GameStart.server().serveFile("/files/game/1.2.0.apk", apk);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);

        Q1PlatformSDK.showUpdateApkDialog(url, "1.2.0", true);
        GameStart.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("v1.2.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(game.getString(R.string.q1_current_version) + "v1", // the manifest's versionCode
                ((TextView) dialog.findViewById(R.id.tv_current_version)).getText().toString());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.iv_close_bc_ua01).getVisibility());
        assertEquals("3.00M", ((TextView) dialog.findViewById(R.id.tv_apk_volume)).getText().toString());

        GameStart.server().serveFile("/files/game/1.2.0.apk", null); // the file is gone: the server answers 404
        dialog.findViewById(R.id.btn_confirm_bc_ua02).performClick();
        GameStart.idle();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_retry).getVisibility());

        GameStart.server().serveFile("/files/game/1.2.0.apk", apk);
        dialog.findViewById(R.id.btn_retry_bc_ua03).performClick();
        GameStart.idle();
        assertFalse(dialog.isShowing());
        assertArrayEquals(apk, Files.readAllBytes(new File(game.getFilesDir(), "q1_apk/1.2.0.apk").toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
