package com.DRALATIA.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.q1.common.util.MetaUtils;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.PrivacyConfirmationDialog;
import com.q1.sdk.common.ui.PrivacyPolicyDialog;
import com.q1.sdk.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start. Each case is a first start of the program, so each runs in a process of its
 * own: a distinct instrumentation setting gives a test method a Robolectric sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    @Config(instrumentedPackages = "first.start.agree")
    public void firstStartAsksForPrivacyAndAgreeingStartsTheGame() {
        Activity launcher = GameStart.launch();
        Dialog dialog = GameStart.shownDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog);
        assertNull(GameStart.game());

        GameStart.click(dialog, R.id.btn_agree_bc_pr03);
        assertFalse(dialog.isShowing());
        assertNotNull(GameStart.game());
        assertTrue(launcher.isFinishing());
        assertTrue(CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy());
        // the SDK's init fetched the app config and, after the agreement, ran to its end
        assertFalse(GameStart.server().received("/appsetting/v2").isEmpty());
        assertEquals(Boolean.TRUE, LiveDataBus.get().with(BusForeverConstant.Init.initFinish, Boolean.class).getValue());
    }

    @Test
    @Config(instrumentedPackages = "first.start.refuse")
    public void refusingThePrivacyDialogEndsTheProcess() {
        GameStart.launch();
        GameStart.click(GameStart.shownDialog(), R.id.btn_refuse_bc_pr02);
        Dialog confirmation = GameStart.shownDialog();
        assertTrue(confirmation instanceof PrivacyConfirmationDialog);

        assertEquals(Integer.valueOf(0),
                GameStart.exitStatus(() -> GameStart.click(confirmation, R.id.btn_ok_bc_ep03)));
        assertNull(GameStart.game());
        assertFalse(CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy());
    }

    @Test
    @Config(instrumentedPackages = "first.start.game.privacy")
    public void gamePrivacyStartsTheGameAtOnce() {
        // Q1_GAME_PRIVACY=1 in the manifest: the game asks for the privacy agreement itself
        MetaUtils.getApplicationInfo(RuntimeEnvironment.getApplication()).metaData.putInt("Q1_GAME_PRIVACY", 1);
        Activity launcher = GameStart.launch();
        assertNotNull(GameStart.game());
        assertTrue(launcher.isFinishing());
        assertNull(GameStart.shownDialog());
    }
}
