/*
 * Checks the order signature for two environments, then the full pay path: the order the channel
 * records, and the results the game's callback gets for an unpaid and then a paid answer. It also
 * checks which pay plugin each pay type resolves to. The channel's paid flag is shared state, so
 * it is reset after each test.
 */
package com.DRALATIA.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.channel.ChannelPay;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.plugin.impl.DefaultPay;
import com.q1.sdk.plugin.manager.PayManager;
import com.u8.sdk.platform.U8Platform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The game signs an order, pays through the pay plugin (the channel's), and the channel's
 * pay result reaches the game's callback. The channel answers unpaid unless this test says paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobTest {

    /**
     * The star-separated fields come back on the recorded order: the first as productId, the third
     * as buyNum (3) and the fourth as productName.
     */
    private static final String ITEM = "gem*x*3*Gems";

    /**
     * Runs after every test so the next one starts with the channel answering unpaid, whatever
     * signPayAndResult left set.
     */
    @After
    public void unpaid() {
        U8Platform.getInstance().setPaidForTest(false);
    }

    @Test
    public void signPayAndResult() {
        GameStart.agreed();
        // Records each result the game's callback gets, in arrival order, so the whole sequence
        // can be compared at once.
        final List<String> told = new CopyOnWriteArrayList<>();
        Q1PlatformSDK.setQ1Callback(new DefaultCallback() {
            @Override
            public void onPaymentCallback(PaymentResult r) {
                told.add("pay " + r.getResult());
            }
        });

        // MD5 of orderNo + orderItem + money + currencyType + the release key (environment 0)
        Q1SdkHelper.setEnvironment(0);
        String sign = Q1SdkHelper.generateOrderSign("order-1", ITEM, "600", "CNY");
        // For fixed inputs and environment 0 the digest is fixed, so any change to field order or
        // key breaks this equality.
        assertEquals("0050e053426a8c1b5a918a9fa3d2379c", sign);

        // Clearing first makes the order this pay call records the one at index 0.
        U8Platform.ORDERS.clear();
        Q1SdkHelper.pay(1, "role-1", "8", "order-1", "600", ITEM, sign, "CNY");
        // Gson turns the recorded order object into JSON, so its fields are read by name without
        // relying on its class.
        JsonObject order = new Gson().toJsonTree(U8Platform.ORDERS.get(0)).getAsJsonObject();
        assertEquals("order-1", order.get("orderID").getAsString());
        assertEquals(600, order.get("price").getAsInt());
        assertEquals("gem", order.get("productId").getAsString());
        assertEquals(3, order.get("buyNum").getAsInt());
        assertEquals("Gems", order.get("productName").getAsString());
        assertEquals("role-1", order.get("roleId").getAsString());
        // No idle step comes before this check, so the unpaid answer (result 1002) has already
        // reached the callback by the time pay returns.
        assertEquals(asList("pay 1002"), told);

        U8Platform.getInstance().setPaidForTest(true);
        Q1SdkHelper.pay(1, "role-1", "8", "order-2", "600", ITEM, sign, "CNY");
        // The paid answer arrives as result 0 and is appended after the earlier unpaid one.
        assertEquals(asList("pay 1002", "pay 0"), told);
    }

    @Test
    public void testEnvironmentSignsWithTheTestKey() {
        GameStart.agreed();
        Q1SdkHelper.setEnvironment(4);
        try {
            assertEquals("6875375ee92ed619255f4a2371096205", Q1SdkHelper.generateOrderSign("order-1", ITEM, "600", "CNY"));
        } finally {
            // Restored in finally because the environment setting outlives the test and would
            // change the signing key for later ones.
            Q1SdkHelper.setEnvironment(0);
        }
    }

    @Test
    public void payTypeWithNoPluginGetsTheDefaultNotTheLastFound() {
        GameStart.agreed();
        // the channel registers its pay plugin as type 2; type 1 has none
        assertTrue(PayManager.getInstance().getPlugin(2) instanceof ChannelPay);
        assertTrue(PayManager.getInstance().getPlugin(1) instanceof DefaultPay);
    }
}
