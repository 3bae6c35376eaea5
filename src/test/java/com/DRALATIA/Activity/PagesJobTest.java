/*
 * Starts the game, puts three page addresses into the server's app config and has the SDK reload
 * it, then opens the agreement page and reads the row titles of its list. It clicks the second row
 * and checks that WebActivity is started with the privacy policy address. Next it gives U8Platform
 * an account, logs in, opens the log-off page and checks that the H5 fragment's url is the
 * configured log-off address with the account's token appended. The @After method clears the
 * account and logs out, so a later test in the same sandbox starts without one.
 */
package com.DRALATIA.Activity;

import android.app.Fragment;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.webview.H5WebViewFragment;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.core.R;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's pages the game opens: the agreement page (the list of agreements, each
 * opening its web page) and the log-off page of the logged-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesJobTest {

    @After
    public void noAccount() {
        U8Platform.getInstance().setAccount(null, 0);
        Q1SdkHelper.logout();
    }

    @Test
    public void agreementPageAndLogoffPage() {
        MainActivity main = GameStart.agreed();
        String terms = "https://sdk.example/user-agreement.html";
        String policy = "https://sdk.example/privacy-policy.html";
        String logoff = "https://sdk.example/destroy-account?session=";
        // config() also makes the SDK fetch its config again, so the pages opened below read these
        // values.
        GameStart.config("protocalUrl", terms, "privacyPolicyprotocalUrl", policy, "destroyAccountPath", logoff);

        Q1PlatformSDK.showAgreementPage();
        GameStart.idle();
        assertEquals("服务条款", ((TextView) main.findViewById(R.id.tv_single_title)).getText().toString());
        ListView list = main.findViewById(R.id.list_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_privacy_policy))
                    .getText().toString());
        }
        assertEquals(asList("用户协议", "隐私政策", "儿童个人信息保护规则"), rows);
        // Row index 1 is the second title, so the started page must carry the policy address, not
        // the terms one.
        shadowOf(list).performItemClick(1);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(policy, page.getStringExtra("url"));

        U8Platform.getInstance().setAccount(new UToken(7, "player7", "token7"), 20);
        Q1SdkHelper.login();
        GameStart.idle();
        Q1PlatformSDK.showLogoffPage();
        GameStart.idle();
        Fragment h5 = main.getFragmentManager().findFragmentByTag(H5WebViewFragment.TAG);
        // The configured address ends with an empty session parameter, so "token7" appended to it
        // gives the expected url.
        assertEquals(logoff + "token7", h5.getArguments().getString("url"));
    }
}
