/*
 * Robolectric test of the age-rating mark. With the rating and page url set through
 * GameStart.config, showAgeUi must add a view holding the mark to the game activity's windows. A
 * click on the mark must start WebActivity with that url, and closeAgeUi must remove the mark
 * again.
 */
package com.DRALATIA.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game shows the age-rating mark over its screen, the mark opens the age-rating page,
 * and the game closes the mark again.
 */
@RunWith(RobolectricTestRunner.class)
public class AgeUiJobTest {

    /** The age mark in the SDK's window over the game, or null when none is added. */
    private static ImageView ageMark(MainActivity main) {
        WindowManager windows = (WindowManager) main.getSystemService(Context.WINDOW_SERVICE);
        // Every root view added through the shadow window manager is searched, because the mark is
        // found among the added windows and not inside the activity's layout.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            ImageView mark = root.findViewById(R.id.iv_q1_fzp);
            if (mark != null) {
                return mark;
            }
        }
        return null;
    }

    @Test
    public void showOpenAndCloseAgeMark() {
        MainActivity main = GameStart.agreed();
        String agePage = "https://sdk.example/age-appropriate.html";
        // rated 8+
        GameStart.config("ageAppropriate", 1, "ageAppropriateUrl", agePage);

        Q1PlatformSDK.showAgeUi();
        // The mark is looked up only after GameStart.idle(), so that work queued by showAgeUi has
        // run.
        GameStart.idle();
        ImageView mark = ageMark(main);
        assertNotNull(mark);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // Rating value 1 must pick the icon_eight image, checked through the resource id the
        // drawable was created from.
        assertEquals(R.mipmap.icon_eight, shadowOf(mark.getDrawable()).getCreatedFromResId());

        mark.performClick();
        // The shadow activity hands back the intent that the click passed to startActivity.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(agePage, page.getStringExtra("url"));

        Q1PlatformSDK.closeAgeUi();
        GameStart.idle();
        // null means no window root contains the mark any more.
        assertNull(ageMark(main));
    }
}
