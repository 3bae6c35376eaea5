/*
 * Robolectric tests that drive login, switch account, register, user centre and logout through
 * Q1SdkHelper and Q1PlatformSDK, using an account and age preset on U8Platform. Told records each
 * callback the game receives as one line of text, so the expected lists pin down both which
 * callbacks fire and in what order. noAccount clears the U8Platform account after each test so
 * that one test's account does not carry over into the next.
 */
package com.DRALATIA.Activity;

import android.os.Looper;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.plugin.data.UserData;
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
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's account calls reach the channel user plugin and its stand-in SDK, and the
 * channel's answers come back to the game's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    /** What the game's callback was told, one line per call. */
    static final class Told extends DefaultCallback {
        final List<String> lines = new CopyOnWriteArrayList<>();

        @Override
        public void onLoginCallback(LoginResult r) {
            // A failed login carries no user info, so only the result code is printed, as in
            // "login 5".
            lines.add("login " + r.getResult() + (r.getUserInfo() == null ? ""
                    : " " + r.getUserInfo().getUserId() + " " + r.getUserInfo().getSession()));
        }

        @Override
        public void onAuthCallback(AuthResult r) {
            // AuthResult is written out whole with Gson, so its field names, such as mResult,
            // appear in the expected text.
            lines.add("auth " + GsonUtils.toJson(r));
        }

        @Override
        public void onSwitchAccountCallback() {
            lines.add("switch");
        }

        @Override
        public void onResult(int code, String msg) {
            lines.add("result " + code + " " + msg);
        }
    }

    @After
    public void noAccount() {
        U8Platform.getInstance().setAccount(null, 0);
    }

    @Test
    public void loginSwitchRegisterUserCentreLogout() {
        GameStart.agreed();
        Told told = new Told();
        Q1PlatformSDK.setQ1Callback(told);
        // Channel account 7 with session token7 and age 20; the login line reports them as user id
        // and session.
        U8Platform.getInstance().setAccount(new UToken(7, "player7", "token7"), 20);

        Q1SdkHelper.login();
        // the channel supports the age query: the login is held until the channel tells the age
        assertEquals(asList("result 27 20", "login 0 7 token7", "auth {\"idAuth\":1,\"age\":20,\"mResult\":0}"),
                told.lines);
        // Age 20 gives idAuth 1 in the auth line and a real-name status of 1.
        assertEquals(1, UserData.getInstance().getUserInfo().getReadNameStatus());

        told.lines.clear();
        Q1SdkHelper.switchAccount();
        Q1SdkHelper.register();
        // switchAccount reports the switch and then a new login; register brings the same age
        // result under code 29 instead of 27.
        assertEquals(asList("switch", "login 0 7 token7",
                "result 29 20", "auth {\"idAuth\":1,\"age\":20,\"mResult\":0}"), told.lines);

        U8Platform.SHOWN.clear();
        Q1PlatformSDK.showUserCenter();
        // The looper is idled so that work queued on the main thread by showUserCenter has run
        // before SHOWN is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("accountCenter"), U8Platform.SHOWN);

        told.lines.clear();
        Q1SdkHelper.logout();
        // Logout reaches the game through the switch-account callback, and the SDK's login flag is
        // cleared.
        assertEquals(asList("switch"), told.lines);
        assertFalse(UserData.getInstance().isSdkLogin());
    }

    @Test
    public void withoutChannelAccountTheLoginFails() {
        GameStart.agreed();
        Told told = new Told();
        Q1PlatformSDK.setQ1Callback(told);
        U8Platform.getInstance().setAccount(null, 0);

        Q1SdkHelper.login();
        // With no channel account, the login callback gets result 5 with no user info, and no age
        // or auth lines follow.
        assertEquals(asList("login 5"), told.lines);
    }

    @Test
    public void aMinorIsToldAsNotAdult() {
        GameStart.agreed();
        Told told = new Told();
        Q1PlatformSDK.setQ1Callback(told);
        U8Platform.getInstance().setAccount(new UToken(9, "player9", "token9"), 15);

        Q1SdkHelper.login();
        assertEquals(asList("result 27 15", "login 0 9 token9", "auth {\"idAuth\":2,\"age\":15,\"mResult\":0}"),
                told.lines);
        // Age 15 gives idAuth 2 and a NoneKid value of 2, where age 20 gives idAuth 1.
        assertEquals(2, UserData.getInstance().getUserInfo().getNoneKid());
    }
}
