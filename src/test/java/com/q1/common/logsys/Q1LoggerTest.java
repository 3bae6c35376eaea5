/*
 * Drives Q1Logger through a recording interceptor and checks where each message ends up: the
 * request the interceptor saw, the entries Robolectric's ShadowLog captured, and the text of the
 * files under the log data directory. Each test hands a Probe to Q1Logger.interceptor, logs one
 * message at some level, and waits a few seconds on the probe's latch before checking. A probe
 * that refuses to proceed, or a message dropped before the probe, keeps the later steps from
 * running. Q1ContextWrapper is set up before each test so the logger has a context.
 */
package com.q1.common.logsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.interceptor.LogInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Q1Logger's interceptor chain: validity, report, a caller's interceptor, format, logcat and the
 * log file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Q1LoggerTest {

    /** Records the request it sees, then lets the chain go on or stops it. */
    static class Probe implements LogInterceptor {
        /**
         * Whether log() passes the request on; when false, the short-circuit && never calls
         * chain.proceed().
         */
        final boolean proceed;
        /**
         * Opened once log() has run, whatever proceed is, so the tests can wait on it instead of
         * sleeping a fixed time.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Written by log() before the latch counts down and read by the test after await returns,
         * and the latch orders the write before the read.
         */
        LogRequest request;

        Probe(boolean proceed) {
            this.proceed = proceed;
        }

        @Override
        public boolean log(Chain chain) {
            request = chain.getLogInfo();
            // With proceed false, the && skips proceed(), so nothing after this interceptor runs
            // and false is returned.
            boolean result = proceed && chain.proceed();
            done.countDown();
            return result;
        }

        @Override
        public boolean isLoggable() {
            return true;
        }
    }

    @Before
    public void setUp() {
        Q1ContextWrapper.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Collects each captured logcat entry whose message contains the text, formatted as "type tag
     * message", where the type is the android.util.Log priority number.
     */
    private static List<String> logcat(String text) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                found.add(item.type + " " + item.tag + " " + item.msg);
            }
        }
        return found;
    }

    @Test
    public void messagePassesTheCallersInterceptorToLogcatAndTheLogFile() throws Exception {
        Probe probe = new Probe(true);
        Q1Logger.interceptor(probe).i("hello-chain", Q1Tag.Q1_HTTP);

        assertTrue(probe.done.await(5, TimeUnit.SECONDS));
        assertEquals(3, probe.request.getLogLevel());
        assertTrue(probe.request.getTags().contains(Q1Tag.Q1_HTTP));
        assertTrue(probe.request.getTags().contains(Q1Tag.Q1SDK_Android));
        List<String> lines = logcat("hello-chain");
        assertEquals(1, lines.size());
        // The entry must be at INFO priority, and the tag written to logcat must begin with "[".
        assertTrue(lines.get(0), lines.get(0).startsWith(Log.INFO + " ["));

        // Persisted lines go under log/data in logDirPath, and fileText concatenates every file
        // found there.
        File dataDir = new File(Q1Logger.logDirPath(), "log" + File.separator + "data");
        long end = System.currentTimeMillis() + 5000;
        // Polls every 50 ms for up to 5 seconds until the files hold both the "I/[" prefix and the
        // message, then fails with the file text.
        while (!fileText(dataDir).contains("I/[") || !fileText(dataDir).contains("hello-chain")) {
            assertTrue("not persisted: " + fileText(dataDir), System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    @Test
    public void errorIsBoxedWithThreadAndStack() throws Exception {
        Probe probe = new Probe(true);
        Q1Logger.interceptor(probe).e("bad-thing", Q1Tag.Q1_PAY);

        assertTrue(probe.done.await(5, TimeUnit.SECONDS));
        String line = logcat("bad-thing").get(0);
        assertTrue(line, line.startsWith(Log.ERROR + " "));
        // The error is framed: the box corner, a thread line, a stack entry naming this test class
        // and the message on its own boxed line all appear in the one logcat entry.
        assertTrue(line, line.contains("╔") && line.contains("║ Thread: ") && line.contains("Q1LoggerTest") && line.contains("║ bad-thing"));
    }

    @Test
    public void interceptorThatStopsTheChainKeepsTheMessageOut() throws Exception {
        Probe probe = new Probe(false);
        Q1Logger.interceptor(probe).w("stopped-msg", Q1Tag.Q1_UI);

        assertTrue(probe.done.await(5, TimeUnit.SECONDS));
        // The latch only proves that the probe ran, so the pause gives any later step time to
        // write before the absence of the message is checked.
        Thread.sleep(200);
        assertTrue(logcat("stopped-msg").isEmpty());
    }

    @Test
    public void emptyMessageIsRejectedBeforeLaterInterceptors() throws Exception {
        Probe probe = new Probe(true);
        Q1Logger.interceptor(probe).d("", Q1Tag.Q1_UI);

        // The latch never opens within one second, so the empty message was dropped before it
        // reached the probe.
        assertFalse(probe.done.await(1, TimeUnit.SECONDS));
    }

    private static String fileText(File dir) throws Exception {
        StringBuilder sb = new StringBuilder();
        // listFiles returns null while the directory does not exist yet, which reads as empty
        // text, so the poll keeps waiting.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                sb.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            }
        }
        return sb.toString();
    }
}
