/*
 * Drives Q1TapTapThirdSDK before and after initialisation. It compares only the calls
 * TapTapSdk.RECORDED gained during this test, counted from the size saved in before, so entries
 * from other tests don't count. A null entity counts as no initialisation: the share still returns
 * -2 and nothing is recorded.
 */
package com.q1.sdk.core;

import android.app.Activity;

import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.taptap.sdk.core.TapTapSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/**
 * The TapTap plugin reaches TapTap only once thirdInit has had an entity; before that a share is
 * refused with -2 and the other calls are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class Q1TapTapThirdSDKTest {

    @Test
    public void tapTapIsReachedOnlyAfterInitWithAnEntity() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ThirdShareInfo share = new ThirdShareInfo();
        share.setTitle("Dralatia");
        Q1TapTapThirdSDK third = new Q1TapTapThirdSDK();
        int before = TapTapSdk.RECORDED.size();

        third.unlock("first_win");
        third.momentOpen();
        assertEquals(-2, third.openShare(activity, share));
        third.thirdInit(activity, null);
        assertEquals(-2, third.openShare(activity, share));
        // The unchanged size shows that unlock and momentOpen before a real initialisation reached
        // nothing.
        assertEquals(before, TapTapSdk.RECORDED.size());

        ThirdEntity entity = new ThirdEntity();
        entity.setClientId("client");
        third.thirdInit(activity, entity);
        third.unlock("first_win");
        // Once initialised, the share reaches TapTapSdk, recorded with only its title set, and
        // returns -1 instead of the -2 of the uninitialised plugin.
        assertEquals(-1, third.openShare(activity, share));
        assertEquals(asList("init[client, 0, 0]", "unlock[first_win]", "share[title=Dralatia, contents=null,"
                + " hashtagIds=null, groupLabelId=null, footerImageUrls=null]"),
                TapTapSdk.RECORDED.subList(before, TapTapSdk.RECORDED.size()));
    }
}
