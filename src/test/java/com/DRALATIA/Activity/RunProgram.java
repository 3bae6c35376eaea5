package com.DRALATIA.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.q1.sdk.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The start command of the README: runs the program under Robolectric from its manifest and
 * prints its log and the texts on screen, step by step. The Application the manifest names is
 * created, the launcher activity is started through the launch intent, and the SDK's privacy
 * dialog is answered as -Dprivacy says: agree (the default) goes on to the game's MainActivity,
 * refuse ends the process (the program's own System.exit is shown, not carried out).
 *
 * <p>It is not one of the tests: its name matches none of surefire's test patterns, so it runs
 * only when named, e.g. {@code mvn -B -q test -Dtest=RunProgram -Dsurefire.failIfNoSpecifiedTests=false
 * -Dmaven.test.redirectTestOutputToFile=false -Dprivacy=refuse}.
 */
@RunWith(RobolectricTestRunner.class)
public class RunProgram {

    private static final String LEVELS = "??VDIWEA";

    private int logged;

    @Test
    public void run() {
        boolean agree = !"refuse".equals(System.getProperty("privacy", "agree"));
        step("the Application named in the manifest: " + RuntimeEnvironment.getApplication().getClass().getName());
        GameStart.launch();
        step("the launcher activity started through the launch intent");
        Dialog dialog = GameStart.shownDialog();
        if (dialog == null) {
            throw new AssertionError("the SDK's privacy dialog did not show");
        }
        if (agree) {
            GameStart.click(dialog, R.id.btn_agree_bc_pr03);
            step("the user agrees (" + text(dialog, R.id.btn_agree_bc_pr03) + ")");
            MainActivity game = GameStart.game();
            if (game == null) {
                throw new AssertionError("agreeing did not start the game");
            }
            System.out.println("=== MainActivity reached: " + game);
            return;
        }
        GameStart.click(dialog, R.id.btn_refuse_bc_pr02);
        step("the user refuses (" + text(dialog, R.id.btn_refuse_bc_pr02) + ")");
        Dialog confirmation = GameStart.shownDialog();
        if (confirmation == null) {
            throw new AssertionError("refusing showed no confirmation");
        }
        Integer status = GameStart.exitStatus(() -> GameStart.click(confirmation, R.id.btn_ok_bc_ep03));
        System.out.println("=== the user refuses again (" + text(confirmation, R.id.btn_ok_bc_ep03) + ")");
        log();
        if (status == null) {
            throw new AssertionError("refusing did not end the process");
        }
        System.out.println("=== the program called System.exit(" + status + "): its process ends here");
    }

    /** Prints the log written since the last step, then what is on screen. */
    private void step(String title) {
        System.out.println("=== " + title);
        log();
        for (Activity activity : GameStart.activities()) {
            System.out.println("=== on screen: " + activity.getClass().getName());
            texts(activity.getWindow().getDecorView());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("=== on screen: dialog " + dialog.getClass().getName());
                texts(dialog.getWindow().getDecorView());
            }
        }
    }

    /** Prints the log written since it was last printed. */
    private void log() {
        System.out.println("=== the log");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(logged, logs.size())) {
            System.out.println(LEVELS.charAt(item.type) + "/" + item.tag + ": " + item.msg
                    + (item.throwable == null ? "" : "\n" + Log.getStackTraceString(item.throwable)));
        }
        logged = logs.size();
    }

    /** Prints the texts and buttons shown in the view tree. */
    private static void texts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i));
            }
        }
    }

    private static CharSequence text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText();
    }
}
