/*
 * Checks HttpUtils' callbacks and wire format against a loopback HttpServer with four paths. One
 * echoes the method, decoded query and X-T header as JSON; one records the body and answers 500;
 * one serves fixed text; one records an upload and answers 400. Each test starts a request, waits
 * on a latch opened by the last callback, and compares the recorded callback order with what the
 * server saw. The download test checks that its result arrives on the main thread, and both the
 * download and upload tests pump the paused main looper with awaitOnMain while they wait.
 */
package com.q1.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.callback.DownloadCallback;
import com.q1.common.net.httpconnection.callback.UploadCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * HttpUtils against a loopback server: get/post go over OkHttp, download/upload over
 * HttpURLConnection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilsTest {

    /**
     * Filled from the /echo JSON by field name.
     */
    public static class Echo {
        String method;
        String query;
        String header;
    }

    private HttpServer server;
    private String base;
    /**
     * Bodies seen by /fail and /upload, added on the server's thread under this list's lock.
     */
    private final List<String> received = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        Q1ContextWrapper.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // getQuery decodes percent escapes, and a missing X-T header is written as the text null.
        server.createContext("/echo", ex -> reply(ex, 200, "{\"method\":\"" + ex.getRequestMethod() + "\",\"query\":\""
                + ex.getRequestURI().getQuery() + "\",\"header\":\"" + ex.getRequestHeaders().getFirst("X-T") + "\"}"));
        server.createContext("/fail", ex -> {
            synchronized (received) {
                received.add(ex.getRequestMethod() + " " + read(ex.getRequestBody()));
            }
            reply(ex, 500, "boom");
        });
        server.createContext("/file", ex -> reply(ex, 200, "file-content-0123456789"));
        server.createContext("/upload", ex -> {
            synchronized (received) {
                received.add(read(ex.getRequestBody()));
            }
            reply(ex, 400, "bad file");
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getOverOkHttpParsesTheBodyIntoTheCallbackType() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("a", 1);
        params.put("b", "x y");
        Map<String, Object> headers = new LinkedHashMap<>();
        headers.put("X-T", "t1");
        CountDownLatch finished = new CountDownLatch(1);
        AtomicReference<Echo> result = new AtomicReference<>();
        List<String> calls = new ArrayList<>();

        // Parameters are expected in the query in insertion order, which the LinkedHashMap keeps.
        HttpUtils.get(base + "/echo", params, headers, new ResponseCallback<Echo>() {
            public void onStart() { calls.add("start"); }
            public void onSuccess(Echo echo) { calls.add("success"); result.set(echo); }
            public void onFailure(int code, Throwable e) { calls.add("failure " + code); }
            public void onFinish() { calls.add("finish"); finished.countDown(); }
        });

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        // A success runs start, success and finish in that order; onFinish comes last, so the
        // latch opens only after result is set.
        assertEquals("[start, success, finish]", calls.toString());
        assertEquals("GET", result.get().method);
        // The space in "x y" is compared after URI decoding, so the encoding used on the wire is
        // not checked.
        assertEquals("a=1&b=x y", result.get().query);
        assertEquals("t1", result.get().header);
    }

    @Test
    public void bodyThatIsNotJsonOfTheCallbackTypeIsAFailure() throws Exception {
        CountDownLatch finished = new CountDownLatch(1);
        List<String> calls = new ArrayList<>();

        HttpUtils.get(base + "/file", new LinkedHashMap<>(), new LinkedHashMap<>(), new ResponseCallback<Echo>() {
            public void onStart() { calls.add("start"); }
            public void onSuccess(Echo echo) { calls.add("success " + echo); }
            public void onFailure(int code, Throwable e) { calls.add("failure " + code); }
            public void onFinish() { calls.add("finish"); finished.countDown(); }
        });

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        // A 200 reply whose text cannot be read as an Echo goes to onFailure with code -1 and
        // never to onSuccess.
        assertEquals("[start, failure -1, finish]", calls.toString());
    }

    @Test
    public void postOverOkHttpRetriesAnErrorStatusThenFailsWithItsCodeAndBody() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("k", "v");
        CountDownLatch finished = new CountDownLatch(1);
        AtomicReference<String> failure = new AtomicReference<>();

        HttpUtils.post(base + "/fail", params, new ResponseCallback<Echo>() {
            public void onStart() { }
            public void onSuccess(Echo echo) { failure.set("success"); }
            public void onFailure(int code, Throwable e) { failure.set(code + " " + e.getMessage()); }
            public void onFinish() { finished.countDown(); }
        });

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        // The status code and the reply body reach onFailure as the code and the message.
        assertEquals("500 boom", failure.get());
        // one attempt and the request's three retries, each with the form body
        assertEquals(4, received.size());
        // The last retry still carries the form body k=v.
        assertEquals("POST k=v", received.get(3));
    }

    @Test
    public void downloadOverHttpUrlConnectionWritesTheFileAndReportsOnTheMainThread() throws Exception {
        // The file sits in a subdirectory d under the app's files dir.
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "d/out.bin");
        CountDownLatch done = new CountDownLatch(1);
        List<String> calls = new ArrayList<>();

        HttpUtils.download(base + "/file", target.getAbsolutePath(), new DownloadCallback() {
            public void onSuccess() { calls.add("success " + onMain()); done.countDown(); }
            public void onFailure(Throwable t) { calls.add("failure " + t); done.countDown(); }
            public void onProgressUpdate(int progress) { calls.add("progress " + progress); }
        });

        awaitOnMain(done);
        // Progress reaches 100 just before the success call, and that call reports from the main
        // looper.
        assertEquals("progress 100", calls.get(calls.size() - 2));
        assertEquals("success true", calls.get(calls.size() - 1));
        // The saved bytes match the served text exactly.
        assertEquals("file-content-0123456789", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void uploadOverHttpUrlConnectionReportsAnErrorStatusOnceWithItsCodeAndBody() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "up.txt");
        // The content that the multipart file part must carry.
        Files.write(file.toPath(), "picture".getBytes(StandardCharsets.UTF_8));
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("gameId", "g1");
        CountDownLatch finished = new CountDownLatch(1);
        List<String> calls = new ArrayList<>();

        HttpUtils.upload(base + "/upload", file.getAbsolutePath(), params, new UploadCallback<Echo>() {
            public void onStart() { calls.add("start"); }
            public void onSuccess(Echo echo) { calls.add("success"); }
            public void onFailure(int code, Throwable e) { calls.add("failure " + code + " " + e.getMessage()); }
            public void onFinish() { calls.add("finish"); finished.countDown(); }
            public void onProgressUpload(int progress) { }
        });

        awaitOnMain(finished);
        // A 400 reply gives one failure with its code and body, followed by finish; no start entry
        // is recorded.
        assertEquals("[failure 400 bad file, finish]", calls.toString());
        String body = received.get(0);
        // The form field is its own multipart part: the name header, a blank line, the value, then
        // CRLF.
        assertTrue(body, body.contains("name=\"gameId\"\r\n\r\ng1\r\n"));
        assertTrue(body, body.contains("filename=\"up.txt\"") && body.contains("picture"));
    }

    /**
     * True on the thread whose looper is the main looper.
     */
    private static boolean onMain() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** The main looper is paused under Robolectric: run its tasks until the latch opens. */
    private static void awaitOnMain(CountDownLatch latch) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // After each 20 ms wait that times out, idle() runs the tasks already posted to the paused
        // main looper; the overall deadline is 10 seconds.
        while (!latch.await(20, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length sent must match the bytes written, and closing the body ends the exchange.
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Reads the stream to its end and decodes it as UTF-8.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
