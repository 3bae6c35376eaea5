/*
 * Drives the privacy page from the game: the policy URL comes from config, and the started web
 * page is built from the captured intent. On that page the revoke button opens a confirmation.
 * Confirming closes the page and sets the SDK back to needing agreement. Agreeing in the re-shown
 * policy dialog clears that state again.
 */
package com.DRALATIA.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.ui.PrivacyPolicyDialog;
import com.q1.sdk.common.ui.PrivacyRevocationDialog;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game shows the privacy policy page; from it the user withdraws consent, and the SDK
 * asks for the agreement again over the game.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyJobTest {

    @Test
    public void policyPageThenRevocationAndAgreeingAgain() {
        MainActivity main = GameStart.agreed();
        String policy = "https://sdk.example/privacy-policy.html";
        // The SDK reads the page address from this config key; the intent's url extra must carry
        // it.
        GameStart.config("privacyPolicyprotocalUrl", policy);

        Q1SdkHelper.showPrivacyPolicyView();
        GameStart.idle();
        // Robolectric records the intent instead of starting it, so the page is built by hand from
        // it.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(policy, page.getStringExtra("url"));

        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        GameStart.idle();
        // The protocol section holds the revoke button clicked next; it must be visible for the
        // click to count.
        assertEquals(View.VISIBLE, web.findViewById(R.id.ll_web_protocol).getVisibility());

        web.findViewById(R.id.btn_revoke_agree).performClick();
        GameStart.idle();
        Dialog revocation = ShadowDialog.getLatestDialog();
        assertTrue(revocation instanceof PrivacyRevocationDialog && revocation.isShowing());

        revocation.findViewById(R.id.btn_ok).performClick();
        GameStart.idle();
        assertFalse(revocation.isShowing());
        // Confirming the revocation also closes the web page, not only the dialog.
        assertTrue(web.isFinishing());
        // After revocation the SDK again reports that the privacy policy must be shown.
        assertTrue(Q1PlatformSDK.shouldShowPrivacyPolicy());

        Dialog again = ShadowDialog.getLatestDialog();
        // The SDK puts the agreement dialog up again by itself; the test only finds and answers
        // it.
        assertTrue(again instanceof PrivacyPolicyDialog && again.isShowing());
        again.findViewById(R.id.btn_agree_bc_pr03).performClick();
        GameStart.idle();
        assertFalse(again.isShowing());
        assertFalse(Q1PlatformSDK.shouldShowPrivacyPolicy());
    }
}
