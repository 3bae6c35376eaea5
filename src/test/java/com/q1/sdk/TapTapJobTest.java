/*
 * Sets an achievement callback, then calls six TapTap facade methods in order and compares what
 * TapTapSdk recorded after a saved index. Only unlock and increment answer the callback, each
 * through onAchievementFailure with code -1. onCallback and onCancel are left empty, since nothing
 * here expects them.
 */
package com.q1.sdk;

import com.DRALATIA.Activity.GameStart;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.taptap.sdk.achievement.TapTapAchievementResult;
import com.taptap.sdk.core.TapTapSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/**
 * The game's TapTap moment, achievement and review calls reach the TapTap SDK through the
 * SDK's third-party plugin, and the achievement answers come back to the game's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class TapTapJobTest {

    @Test
    public void momentAchievementsReview() {
        GameStart.agreed();
        List<String> told = new CopyOnWriteArrayList<>();
        Q1PlatformSDK.setAchievementCallback(new IQ1ThirdCallback() {
            @Override
            public void onCallback(int code, String msg) {
            }

            @Override
            public void onAchievementSuccess(int type, TapTapAchievementResult result) {
                told.add("success " + type);
            }

            @Override
            public void onAchievementFailure(String achievementId, int code, String msg) {
                told.add("failure " + achievementId + " " + code);
            }

            @Override
            public void onCancel() {
            }
        });
        // Saving the size keeps records from earlier steps, such as the init at game start, out of
        // the subList compared below.
        int before = TapTapSdk.RECORDED.size();

        Q1PlatformSDK.momentOpen();
        Q1PlatformSDK.openScene("guild");
        Q1PlatformSDK.unlock("first_win");
        Q1PlatformSDK.increment("ten_wins", 3);
        Q1PlatformSDK.showAchievements();
        Q1PlatformSDK.openReview();

        // Records follow the call order; increment keeps its step of 3.
        assertEquals(asList("open[]", "openScene[guild]", "unlock[first_win]", "increment[ten_wins, 3]",
                "showAchievements[]", "openReview[]"), TapTapSdk.RECORDED.subList(before, TapTapSdk.RECORDED.size()));
        // no achievement service behind the TapTap stand-in
        assertEquals(asList("failure first_win -1", "failure ten_wins -1"), told);
    }
}
