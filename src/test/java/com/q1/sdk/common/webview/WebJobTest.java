/*
 * Each test opens a page through a different SDK call and finds the activity or fragment that
 * holds the WebView. It then plays the page's part with page(), which invokes the annotated bridge
 * method by reflection. started walks the app's started-activity intents in order so the test can
 * build the page from the matching one. reported scans the server's /actionlog requests until one
 * matches, so effects that arrive only after network work are still seen.
 */
package com.q1.sdk.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.DRALATIA.Activity.GameStart;
import com.DRALATIA.Activity.MainActivity;
import com.DRALATIA.Activity.Q1SdkHelper;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.core.R;
import com.q1.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The game opens web pages and H5 games through the SDK, and the page talks to the SDK
 * through the JS bridge. A WebView runs no JS under Robolectric: the page's messages are sent as
 * its script sends them, by calling the bridge object the SDK added to the WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobTest {

    @Test
    public void openLinkShowsThePageInWebActivity() {
        GameStart.agreed();
        Q1SdkHelper.openLink("https://page.example/notice?id=1", true);
        GameStart.idle();

        // Robolectric records the intent but starts nothing, so the test builds the activity
        // itself from the intent that started found.
        Activity page = Robolectric.buildActivity(WebActivity.class, started(WebActivity.class)).setup().get();
        WebView webView = page.findViewById(R.id.web_content);
        assertEquals("https://page.example/notice?id=1", shadowOf(webView).getLastLoadedUrl());
        // Only the presence of the q1-passport-session header among the extra headers is checked,
        // not its value.
        assertTrue(shadowOf(webView).getLastAdditionalHttpHeaders().containsKey("q1-passport-session"));
        page.findViewById(R.id.iv_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void openH5UrlOpensOnePageThatTheBridgeAnswers() {
        GameStart.agreed();
        Q1PlatformSDK.openH5Url("https://page.example/h5");
        GameStart.idle();

        Activity page = Robolectric.buildActivity(H5WebViewActivity.class, started(H5WebViewActivity.class)).setup().get();
        // started has already taken the H5WebViewActivity intent, so any start still queued here
        // means the page was launched a second time.
        assertNull("the page opened twice", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        GameStart.idle();
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("https://page.example/h5", shadowOf(webView).getLastLoadedUrl());
        // The page-finished callback is invoked directly because nothing loads here, and the
        // bridge messages below follow it as they would on a loaded page.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://page.example/h5");

        // the page: WebViewJavascriptBridge.callHandler('paramValueForKey', 'packageName', cb)
        page(webView, "_WebViewJavascriptBridge", "notice",
                "{\"handlerName\":\"paramValueForKey\",\"data\":\"packageName\",\"callbackId\":\"js_cb_1\"}");
        GameStart.idle();
        // The reply is the last script the SDK evaluated in the WebView: a call into the page's
        // bridge that carries the callback id js_cb_1 and the package name, com.DRALATIA.Activity.
        String reply = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(reply, reply.startsWith("WebViewJavascriptBridge._handleMessageFromJava("));
        assertTrue(reply, reply.contains("js_cb_1") && reply.contains("com.DRALATIA.Activity"));

        // the page: callHandler('triggerNativeEvent', {eventName: 'report', msg: JSON.stringify({...})})
        page(webView, "_WebViewJavascriptBridge", "notice", "{\"handlerName\":\"triggerNativeEvent\",\"data\":"
                + "{\"eventName\":\"report\",\"msg\":\"{\\\"action\\\":\\\"h5Click\\\",\\\"type\\\":[\\\"0\\\"],"
                + "\\\"extra\\\":{\\\"button\\\":\\\"start game\\\"}}\"}}");
        // The report is sent over the network, so reported waits for the /actionlog request. The
        // page's extra object arrives there as the JSON field ext.
        StubServer.Received report = reported("h5Click");
        assertEquals("start game", ((Map<?, ?>) report.json().get("ext")).get("button"));
    }

    @Test
    public void openWebViewPageClosedThroughTheBridgeTellsTheGame() {
        GameStart.agreed();
        final List<String> closed = new ArrayList<>();
        // The lambda is the close callback. closed gets one entry per call, so the size check
        // shows it ran exactly once.
        Q1PlatformSDK.openWebView("https://page.example/h5", () -> closed.add("closed"));
        GameStart.idle();

        Activity page = Robolectric.buildActivity(H5WebViewActivity.class, started(H5WebViewActivity.class)).setup().get();
        GameStart.idle();
        WebView webView = page.findViewById(R.id.webview);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://page.example/h5");
        // the page: WebViewJavascriptBridge.callHandler('close', {})
        page(webView, "_WebViewJavascriptBridge", "notice", "{\"handlerName\":\"close\",\"data\":{}}");
        GameStart.idle();
        assertEquals(1, closed.size());
        assertTrue(page.isFinishing());
    }

    @Test
    public void h5GameOverTheGameHidesShowsAndTracks() {
        MainActivity game = GameStart.agreed();
        final List<String> events = new ArrayList<>();
        Q1PlatformSDK.openH5Games(game, "https://game.example/h5", h5Callback(events));
        GameStart.idle();
        // When given the game's activity, openH5Games puts a fragment into the activity's content
        // view instead of starting an activity, so the WebView is reached through the fragment
        // manager.
        Fragment fragment = game.getFragmentManager().findFragmentById(android.R.id.content);
        WebView webView = fragment.getView().findViewById(R.id.web_content);
        assertEquals("https://game.example/h5", shadowOf(webView).getLastLoadedUrl());

        // Hiding and showing toggle the same fragment without removing it, so the later bridge
        // calls still use the same WebView.
        Q1PlatformSDK.hideH5Games(game);
        GameStart.idle();
        assertTrue(fragment.isHidden());
        Q1PlatformSDK.showH5Games(game);
        GameStart.idle();
        assertFalse(fragment.isHidden());

        // the page: Android.track('levelUp', '{"level":"3"}'), then Android.closeWeb()
        page(webView, "Android", "track", "levelUp", "{\"level\":\"3\"}");
        // The track call reaches onTrackEvent at once, recorded as "type params", with no idle
        // step in between.
        assertEquals("levelUp {\"level\":\"3\"}", events.get(0));
        page(webView, "Android", "closeWeb");
        GameStart.idle();
        // closeWeb removes the fragment from the content view and calls onFinish.
        assertNull(game.getFragmentManager().findFragmentById(android.R.id.content));
        assertTrue(events.contains("finish"));
    }

    @Test
    public void h5GameInItsOwnActivityClosesThroughTheBridge() {
        GameStart.agreed();
        // With no activity given, the page runs in GamesWebActivity. The 7 travels as the
        // requestCode extra and comes back as the result code when the bridge closes the page.
        Q1PlatformSDK.openH5Games("https://game.example/h5", 1, 7, h5Callback(new ArrayList<>()));
        GameStart.idle();

        Intent intent = started(GamesWebActivity.class);
        assertEquals(7, intent.getIntExtra("requestCode", -1));
        Activity page = Robolectric.buildActivity(GamesWebActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.web_content);
        assertEquals("https://game.example/h5", shadowOf(webView).getLastLoadedUrl());
        // the page: Android.closeWeb()
        page(webView, "Android", "closeWeb");
        assertTrue(page.isFinishing());
        assertEquals(7, shadowOf(page).getResultCode());
    }

    /**
     * Records each callback as a string in events, so the tests can compare entries by content and
     * order.
     */
    private static H5Callback h5Callback(final List<String> events) {
        return new H5Callback() {
            @Override
            public void onTrackEvent(String type, String params) {
                events.add(type + " " + params);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        };
    }

    /** The app-data report of the given action that reached the server (waits up to 10 s). */
    private static StubServer.Received reported(String action) {
        // Allows 10 seconds of wall-clock time. Each scan covers every /actionlog request received
        // so far and returns the first one whose JSON action matches. Between scans,
        // GameStart.idle() gives pending SDK work a chance to send the report.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            for (StubServer.Received r : GameStart.server().received("/actionlog")) {
                if (action.equals(r.json().get("action"))) {
                    return r;
                }
            }
            GameStart.idle();
        }
        throw new AssertionError(action + " was not reported");
    }

    /** The next activity of the given class that the program started. */
    static Intent started(Class<? extends Activity> type) {
        // getNextStartedActivity removes each intent it returns, so intents of other classes met
        // before the match are dropped, and a later call sees only newer starts.
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** Calls a method of a JS interface object as the page's script does. */
    static void page(WebView webView, String name, String method, String... args) {
        // Returns the object the SDK added under that name with addJavascriptInterface, so null
        // means the page was never given that bridge.
        Object bridge = shadowOf(webView).getJavascriptInterface(name);
        assertNotNull(name + " is not added to the page", bridge);
        for (Method m : bridge.getClass().getMethods()) {
            // Only public methods are searched, and only those annotated @JavascriptInterface with
            // as many parameters as there are arguments, which are the methods a page's script can
            // reach.
            if (m.getName().equals(method) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(JavascriptInterface.class)) {
                try {
                    // Needed when the bridge's class is not public; otherwise a reflective call to
                    // its public method throws IllegalAccessException.
                    m.setAccessible(true);
                    m.invoke(bridge, (Object[]) args);
                    return;
                } catch (ReflectiveOperationException e) {
                    // An exception thrown inside the bridge method arrives wrapped in
                    // InvocationTargetException and fails the test with it as the cause.
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError(name + "." + method + " is not callable from the page");
    }
}
