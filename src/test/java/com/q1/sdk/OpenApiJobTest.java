/*
 * Logs a player in through the channel account and then calls the two phone-binding open API
 * methods, sharing one callback that records each answer as text. Both calls end in onError with
 * code -1, in call order, and onSuccess is never reached. @After clears the static account so it
 * does not carry into other tests.
 */
package com.q1.sdk;

import com.DRALATIA.Activity.GameStart;
import com.DRALATIA.Activity.Q1SdkHelper;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.entity.QueryPhoneModel;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/**
 * The open API's verify-code and bind-then-refresh calls. The account module they need
 * (com.q1.sdk.user.Q1User) is not part of this program, so each call answers its error -1, even
 * for a logged-in player.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenApiJobTest {

    /**
     * Resets the static channel account set during the test.
     */
    @After
    public void noAccount() {
        U8Platform.getInstance().setAccount(null, 0);
    }

    @Test
    public void withoutAccountModuleEveryCallAnswersItsError() {
        GameStart.agreed();
        U8Platform.getInstance().setAccount(new UToken(11, "player11", "token11"), 20);
        Q1SdkHelper.login();

        // A thread-safe list, so answers delivered from another thread are still seen by the
        // assert.
        final List<String> told = new CopyOnWriteArrayList<>();
        IQ1Callback<QueryPhoneModel> callback = new IQ1Callback<QueryPhoneModel>() {
            @Override
            public void onSuccess(QueryPhoneModel data) {
                told.add("success");
            }

            @Override
            public void onError(int code, String message) {
                told.add("error " + code);
            }
        };
        Q1SdkOpenApi.requestCaptchaForBinding("13800138000", callback);
        Q1SdkOpenApi.bindPhoneAndQuery("13800138000", "123456", callback);
        // Order shows requestCaptchaForBinding answered first, and no "success" entry appears.
        assertEquals(asList("error -1", "error -1"), told);
    }
}
