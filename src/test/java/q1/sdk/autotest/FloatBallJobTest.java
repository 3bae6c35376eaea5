/*
 * Writes a small archive whose zip comment holds the channel string, points the application at it
 * and creates the auto-test provider before starting the game. The game's windows are read from
 * Robolectric's shadow window manager, the ball and delete area are found by exact class, and
 * synthetic touches go straight to the ball. The q1_auto_test preference is removed after each
 * test.
 */
package q1.sdk.autotest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.DRALATIA.Activity.GameStart;
import com.DRALATIA.Activity.MainActivity;
import com.q1.common.util.SpUtils;
import com.q1.sdk.Q1PlatformSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import q1.sdk.autotest.floatview.floatball.FloatBallView;
import q1.sdk.autotest.ui.dialog.AutoTestDialog;

/**
 * An APK whose channel turns auto-test on shows the floating ball over the game; a tap
 * opens the auto-test dialog, dropping the ball on the delete area removes it, and the SDK calls
 * the game makes are recorded for the test tools.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatBallJobTest {

    @Test
    public void autoTestChannelShowsTheBallAndRecordsSdkCalls() throws Exception {
        // the host creates the provider of an APK whose channel (its archive comment) turns auto-test on
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "channel.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.closeEntry();
            // The comment is written when the stream closes at the end of the try block, so the
            // archive is complete before sourceDir points at it.
            zip.setComment("autoTest=1&isOpen=1");
        }
        // Points the application's package path at the test archive before the provider and the
        // game are created.
        app.getApplicationInfo().sourceDir = apk.getPath();
        // Robolectric builds the provider under the authority "<package>.autotest" and runs its
        // onCreate.
        Robolectric.setupContentProvider(AutoTestProvider.class, app.getPackageName() + ".autotest");
        MainActivity game = GameStart.agreed();

        FloatBallView ball = (FloatBallView) window(game, FloatBallView.class);
        // This is the first window whose class is exactly FrameLayout; the assertions show it
        // stays hidden until a drag starts.
        View leave = window(game, android.widget.FrameLayout.class);
        assertEquals(View.GONE, leave.getVisibility());
        ball.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AutoTestDialog && dialog.isShowing());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());

        // drag the ball onto the delete area and let go
        touch(ball, MotionEvent.ACTION_DOWN, 0, 0);
        touch(ball, MotionEvent.ACTION_MOVE, 0, 200);
        GameStart.idle();
        assertEquals(View.VISIBLE, leave.getVisibility());
        int[] ballAt = new int[2];
        int[] leaveAt = new int[2];
        ball.getLocationOnScreen(ballAt);
        leave.getLocationOnScreen(leaveAt);
        // Say the ball is at (40, 500) after the 200-pixel move and the delete area is at (300,
        // 900): then dx = 261 and dy = 901 - 300 = 601. These are offsets from the drag's start
        // point that land one pixel inside the area's top-left corner. Only y subtracts, since the
        // first move was along y alone.
        int dx = leaveAt[0] + 1 - (ballAt[0]);
        int dy = leaveAt[1] + 1 - (ballAt[1] - 200);
        touch(ball, MotionEvent.ACTION_MOVE, dx, dy);
        GameStart.idle();
        touch(ball, MotionEvent.ACTION_UP, dx, dy);
        GameStart.idle();
        assertEquals(View.GONE, leave.getVisibility());
        assertFalse(views(game).contains(ball));

        Q1PlatformSDK.openWebView("https://page.example/recorded");
        String recorded = new String(Files.readAllBytes(new File(game.getExternalCacheDir(), "sdkApiData.json").toPath()));
        assertTrue(recorded, recorded.contains("\"functionName\":\"openWebView\""));
    }

    @After
    public void autoTestOff() {
        // the SDK keeps its preferences for the whole sandbox
        SpUtils.remove("q1_auto_test");
    }

    private static List<View> views(MainActivity game) {
        return ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews();
    }

    private static View window(MainActivity game, Class<? extends View> type) {
        for (View view : views(game)) {
            // This is an exact class match, so a subclass of the requested type is skipped.
            if (view.getClass() == type) {
                return view;
            }
        }
        // Fails the test with the missing window's class name rather than returning null.
        throw new AssertionError("no " + type.getSimpleName() + " window");
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0, and x and y reach the view unchanged.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool after dispatch; it must not be used afterwards.
        event.recycle();
    }
}
