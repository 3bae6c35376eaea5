/*
 * Exercises the privacy dialogs on screen. Each test opens a dialog through the SDK, finds it with
 * shown, clicks its buttons by view id and checks what each Told recorded. A Told serves as the
 * dialog's callback, and it is also the game's callback when registered with setQ1Callback, so one
 * class records both sides.
 */
package com.q1.sdk.common.ui;

import android.app.Dialog;
import android.widget.TextView;

import com.DRALATIA.Activity.GameStart;
import com.DRALATIA.Activity.Q1SdkHelper;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogsTest {

    /** Records what a dialog's callback and the game's callback were told. */
    static final class Told extends DefaultCallback implements PrivacyPolicyCallback {
        /**
         * A copy-on-write list, so entries added by callbacks are visible to the asserts, which
         * compare the whole list in order.
         */
        final List<String> lines = new CopyOnWriteArrayList<>();
        /**
         * When true, onAgreed also sets the SDK's privacy state. complianceViewRefuseCancelAgree
         * sets this flag and then expects shouldShowPrivacyPolicy to be false.
         */
        boolean tellSdk;

        @Override
        public void onAgreePriCallback(boolean isAgree) {
            lines.add("game agreed " + isAgree);
        }

        @Override
        public void onAgreed() {
            lines.add("agreed");
            if (tellSdk) {
                // as the game does with its own compliance view
                Q1PlatformSDK.setPrivacyState(true);
            }
        }

        @Override
        public void onRefused() {
            lines.add("refused");
        }
    }

    /**
     * Returns the latest dialog after GameStart.idle() and fails with "<type> shows" unless that
     * dialog is of the given type and is showing. Because only the latest dialog is checked, a
     * test calls this right after the action that opens the dialog.
     */
    private static Dialog shown(Class<?> type) {
        GameStart.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(type.getSimpleName() + " shows", type.isInstance(dialog) && dialog.isShowing());
        return dialog;
    }

    /** Agreeing to the channel's policy is an agreement for the SDK and the game too. */
    @Test
    public void channelPolicyAgreed() {
        GameStart.agreed();
        Told game = new Told();
        Q1PlatformSDK.setQ1Callback(game);
        GameStart.idle();
        // Clears whatever the game's callback recorded during registration, so the assert below
        // sees only what the channel dialog caused.
        game.lines.clear();
        Told told = new Told();

        Q1SdkHelper.showChannelPrivacyPolicy(told);
        Dialog dialog = shown(ChannelPrivacyPolicyDialog.class);
        assertEquals("用户协议与隐私政策", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn_agree_bc_pr03).performClick();
        GameStart.idle();

        assertFalse(dialog.isShowing());
        assertEquals(asList("agreed"), told.lines);
        // One agree click reaches both callbacks: the dialog's Told records "agreed" and the
        // game's Told records onAgreePriCallback(true).
        assertEquals(asList("game agreed true"), game.lines);
    }

    /**
     * The game's compliance view is the SDK's agreement dialog with the game's callback: refusing
     * asks to confirm, cancelling that goes back, agreeing tells the game.
     */
    @Test
    public void complianceViewRefuseCancelAgree() {
        GameStart.agreed();
        Told told = new Told();
        told.tellSdk = true;

        Q1PlatformSDK.showComplianceView(told);
        Dialog policy = shown(PrivacyPolicyDialog.class);
        policy.findViewById(R.id.btn_refuse_bc_pr02).performClick();
        Dialog confirm = shown(PrivacyConfirmationDialog.class);
        confirm.findViewById(R.id.btn_cancel_bc_ep02).performClick();
        GameStart.idle();
        assertFalse(confirm.isShowing());
        // Cancelling the confirmation closes only that dialog, and the policy dialog stays up for
        // a second choice.
        assertTrue(policy.isShowing());

        policy.findViewById(R.id.btn_agree_bc_pr03).performClick();
        GameStart.idle();
        assertFalse(policy.isShowing());
        assertEquals(asList("agreed"), told.lines);
        assertFalse(Q1PlatformSDK.shouldShowPrivacyPolicy());
    }
}
