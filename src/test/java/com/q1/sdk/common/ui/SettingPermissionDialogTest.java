/*
 * With code 11, openPermissionSetting shows a SettingPermissionDialog whose tip is the
 * recording-permission text asserted below. Its settings button closes the dialog and starts the
 * application-details settings screen for this package.
 */
package com.q1.sdk.common.ui;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.DRALATIA.Activity.GameStart;
import com.DRALATIA.Activity.MainActivity;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingPermissionDialogTest {

    /** The settings dialog tells which permission and why; its button opens the app's system settings. */
    @Test
    public void explainsAndOpensAppSettings() {
        MainActivity main = GameStart.agreed();

        Q1PlatformSDK.openPermissionSetting(11);
        GameStart.idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SettingPermissionDialog && dialog.isShowing());
        assertEquals("录音权限：提供音频录入体验游戏内[语音聊天]功能\n请前往系统设置开启该权限",
                ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());

        dialog.findViewById(R.id.btn_setting).performClick();
        GameStart.idle();

        assertFalse(dialog.isShowing());
        // The started intent is read from the application's shadow, so it is the next activity
        // start recorded for the whole app. Its data is "package:" plus the package name, the form
        // the application-details settings action takes.
        Intent settings = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }
}
