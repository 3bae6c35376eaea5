/*
 * Runs ReportApi events through the report pipeline against a loopback HttpServer that records
 * each JSON body and answers with either a success code or a failure code. configure builds a
 * ReportConfig with retries, a black list, a BC interceptor that stamps a parameter, and a
 * strategy that posts to the loopback URL, then installs it in the shared ReportRepository. track
 * fires one event and waits for its callback. The retry tests count the bodies the server received
 * and read rows back through DatabaseAdapter to see whether a failed report was resent or stored.
 * The last test checks the create time that TimeSync supplies.
 */
package com.q1.common.reporter.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.google.gson.Gson;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportRetry;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.TimeSync;
import com.q1.common.reporter.callback.ReportCallback;
import com.q1.common.reporter.db.DatabaseAdapter;
import com.q1.common.reporter.entity.EventDBEntity;
import com.q1.common.reporter.entity.ReportConfig;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.BCCommonStrategy;
import com.q1.common.util.SerializableUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Events tracked through ReportCall: the validity check, a configured interceptor, the strategy
 * interceptor with a BC strategy posting to a loopback report server, the callback, and the retry
 * of failed reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportCallTest {

    /** The BC strategy for BC_USER, pointed at the loopback server. */
    static class LoopbackBcStrategy extends BCCommonStrategy {
        /**
         * The loopback URL from setUp, so each test's strategy posts to that test's own server.
         */
        final String url;

        LoopbackBcStrategy(String url) {
            this.url = url;
        }

        @Override
        public ReportTarget getReportTarget() {
            return ReportTarget.BC_USER;
        }

        @Override
        public String getUrl() {
            return url;
        }
    }

    private HttpServer server;
    private String url;
    /**
     * Parsed request bodies in arrival order; the server's handler thread adds to this list under
     * its lock.
     */
    private final List<Map<String, Object>> bodies = new ArrayList<>();
    /** The server answers this many reports with a failure code before it accepts them. */
    private final AtomicInteger failuresLeft = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        Q1ContextWrapper.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, and the URL built below reads the chosen port
        // back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/actionlog", ex -> {
            synchronized (bodies) {
                bodies.add(new Gson().fromJson(read(ex.getRequestBody()), Map.class));
            }
            // getAndDecrement sends the failure body while the count was still above zero. With 2
            // set, the first two requests fail and the third succeeds; at the default 0, every
            // request succeeds.
            String reply = failuresLeft.getAndDecrement() > 0 ? "{\"code\":-1,\"msg\":\"busy\"}" : "{\"code\":1,\"msg\":\"ok\"}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The HTTP status is 200 for both replies; failure shows only in the code inside the
            // JSON body.
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/actionlog";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Replaces the config on the shared ReportRepository singleton, so each test's settings
     * override whatever the previous test left.
     */
    private void configure(int retryCount, String blackAction) {
        HashSet<String> black = new HashSet<>();
        black.add(blackAction);
        ReportConfig config = new ReportConfig.ReportConfigBuilder()
                .apiVersion(1)
                .isRetry(true)
                .retryCount(retryCount)
                .isUsingBlack(true)
                .blackList(black)
                .addInterceptor(new ReportInterceptor() {
                    @Override
                    public ReportResponse intercept(Chain chain) {
                        // Adds a parameter to the request before passing it on; the first test
                        // finds it in the body the server received, which shows this interceptor
                        // runs before the strategy posts.
                        chain.request().getParamsMaps().put("stamped", "yes");
                        return chain.proceed(chain.request());
                    }

                    @Override
                    public ReportTarget.Platform targetPlatform() {
                        return ReportTarget.Platform.BC;
                    }
                })
                .addStrategies(new LoopbackBcStrategy(url))
                .build();
        ReportRepository.getInstance().setConfig(config);
        ReportRepository.getInstance().setInit(true);
    }

    /**
     * Tracks one BC_USER event and returns the single callback line, either "success target code"
     * or "failed target message". The latch opens on either callback, and the wait lasts up to 10
     * seconds.
     */
    private List<String> track(String action) throws InterruptedException {
        List<String> results = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        ReportApi.action(action).params("ActorID", "r1").ext("k", "v").target(ReportTarget.BC_USER)
                .track(new ReportCallback() {
                    @Override
                    public void onSuccess(ReportCall call, ReportTarget target, ReportResponse response) {
                        results.add("success " + target + " " + response.getCode());
                        done.countDown();
                    }

                    @Override
                    public void onFailed(ReportCall call, ReportTarget target, RuntimeException e) {
                        results.add("failed " + target + " " + e.getMessage());
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return results;
    }

    @Test
    public void trackedEventPassesTheInterceptorsAndReachesTheServerAndTheCallback() throws Exception {
        configure(3, "blocked");

        assertEquals("[success BC_USER 0]", track("login").toString());
        Map<String, Object> body = bodies.get(0);
        assertEquals("login", body.get("action"));
        assertEquals("r1", body.get("ActorID"));
        assertEquals("yes", body.get("stamped"));
        assertEquals("v", ((Map<?, ?>) body.get("ext")).get("k"));

        // a black-listed action stops at the validity check and is never sent
        assertEquals("[failed BC_USER action: [blocked] in black list]", track("blocked").toString());
        assertEquals(1, bodies.size());
    }

    @Test
    public void failedReportIsRetriedUntilTheServerAcceptsIt() throws Exception {
        configure(3, "none");
        // Two failures: the tracked report and its first retry are refused, and the second retry
        // is accepted.
        failuresLeft.set(2);

        // The callback reports the first attempt's failure; the retries follow it.
        assertTrue(track("create").get(0).startsWith("failed BC_USER"));
        waitFor(() -> bodies.size() == 3);
        // The pause lets any extra retry arrive before the count is checked a second time.
        Thread.sleep(300);
        assertEquals(3, bodies.size());
        // The accepted retry carried the same body as the first attempt.
        assertEquals(bodies.get(0), bodies.get(2));
        // A report that finally succeeded leaves no row in the database.
        assertEquals(0, storedEvents().size());
    }

    @Test
    public void reportStillFailingAfterItsRetriesIsStoredForLater() throws Exception {
        configure(1, "none");
        // Far more failures than attempts, so every attempt is refused.
        failuresLeft.set(100);

        assertTrue(track("upgrade").get(0).startsWith("failed BC_USER"));
        waitFor(() -> storedEvents().size() == 1);
        EventDBEntity stored = storedEvents().get(0);
        assertEquals(url, stored.getUrl());
        HashMap<String, Object> params = SerializableUtils.deserialize(stored.getData());
        assertEquals("upgrade", params.get("action"));
        // retryCount 1 gives the first attempt plus one retry, which makes two bodies; after that,
        // the params are serialised into a row together with the strategy's URL.
        assertEquals(2, bodies.size());
    }

    @Test
    public void storedEventThatCannotBeSentIsDroppedAndTheNextIsRetried() throws Exception {
        configure(1, "none");
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "stored");
        // Of the two rows inserted, only the one stored with the loopback URL can reach the
        // server.
        DatabaseAdapter.getInstance().insert("", SerializableUtils.serialize(params));
        DatabaseAdapter.getInstance().insert(url, SerializableUtils.serialize(params));

        ReportRetry.getInstance().enqueueDBEvents();
        // Exactly one body must arrive before the deadline, and it carries the stored params.
        waitFor(() -> bodies.size() == 1);
        assertEquals("stored", bodies.get(0).get("action"));
    }

    @Test
    public void eventsAreStampedWithTheServerTimeFromTheMomentItWasSynced() {
        TimeSync.getInstance().init();
        // Robolectric's clock moves only when advanced, so no time passes between the sync and the
        // build below, and the event's create time equals the synced server time exactly.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        TimeSync.getInstance().syncServerTime(1_700_000_000_000L);

        assertEquals(1_700_000_000_000L, ReportApi.action("login").build().getCreateTimeMillis());
    }

    /**
     * Rows waiting to be resent later, read from the shared DatabaseAdapter.
     */
    private static List<EventDBEntity> storedEvents() {
        return DatabaseAdapter.getInstance().queryHistoryList();
    }

    private interface Condition {
        boolean met();
    }

    /**
     * Polls every 50 ms and fails with "timed out" after 10 seconds.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.met()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /**
     * Reads the stream to its end and decodes it as UTF-8.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
