/*
 * Checks that, with a channel account logged in, the facade's channel* calls leave the channel
 * platform untouched and return empty values, while isSupport answers true or false depending on
 * the name. U8Platform's account and its ORDERS and SHOWN lists are static and shared across
 * tests. For that reason @After resets the account, and the test clears the lists before making
 * its calls.
 */
package com.q1.sdk;

import com.DRALATIA.Activity.GameStart;
import com.DRALATIA.Activity.Q1SdkHelper;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.data.UserData;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The facade's channel* calls are retired (deprecated, no longer used): they reach no
 * channel and answer false, 0 or null, while isSupport still asks the channel user plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelApiJobTest {

    /**
     * Clears the account this test set, so later tests in the same process start without one.
     */
    @After
    public void noAccount() {
        U8Platform.getInstance().setAccount(null, 0);
    }

    @Test
    public void channelCallsAreRetiredAndIsSupportAsksTheChannel() {
        GameStart.agreed();
        U8Platform.getInstance().setAccount(new UToken(12, "player12", "token12"), 20);
        Q1SdkHelper.login();
        // Cleared after login, so anything left in these lists afterwards could only come from the
        // channel* calls below.
        U8Platform.ORDERS.clear();
        U8Platform.SHOWN.clear();

        Q1PlatformSDK.channelLogout();
        Q1PlatformSDK.channelShowUserCenter();
        PayParams params = new PayParams();
        params.orderNo = "order-12";
        params.money = "600";
        Q1PlatformSDK.channelPay(params);
        // The SDK login is still in place after channelLogout.
        assertTrue(UserData.getInstance().isSdkLogin());
        assertTrue(U8Platform.ORDERS.isEmpty());
        assertTrue(U8Platform.SHOWN.isEmpty());
        assertNull(Q1PlatformSDK.channelGetToken());
        assertEquals(0, Q1PlatformSDK.channelGetCurrChannel());
        assertFalse(Q1PlatformSDK.channelIsSupport("queryAntiAddiction"));

        // Unlike channelIsSupport on the same name, isSupport returns true here.
        assertTrue(Q1PlatformSDK.isSupport("queryAntiAddiction"));
        assertFalse(Q1PlatformSDK.isSupport("exit"));
    }
}
