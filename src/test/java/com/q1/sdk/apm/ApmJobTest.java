package com.q1.sdk.apm;

import static org.junit.Assert.assertTrue;

import com.DRALATIA.Activity.GameStart;
import com.q1.sdk.apm.block.BlockChecker;
import com.q1.sdk.apm.fileserver.UploadFileAPI;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.common.apm.CrashDatabaseAdapter;
import com.q1.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The APM as the SDK starts it: a stalled main thread and a crashed game thread are reported to the
 * report server, the crash file goes to the file server, and a log upload task the server asks for
 * is answered with the logs. The crash handler and the APM's report callback are set once a
 * process, so the test runs in a Robolectric sandbox (a process) of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "apm.job")
public class ApmJobTest {

    @Test
    public void blockCrashAndLogUploadReachTheServer() throws Exception {
        GameStart.agreed();
        StubServer server = GameStart.server();

        // frames 100 ms apart, then none for 3.8 s
        BlockChecker blockChecker = new BlockChecker();
        for (long ms : new long[]{1000, 1100, 1200, 5000}) {
            blockChecker.addElement(TimeUnit.MILLISECONDS.toNanos(ms));
        }

        // a log file the SDK kept today
        File logs = new File(LogUtils.getDirPath(), "log/data");
        logs.mkdirs();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Files.write(new File(logs, "log_" + today + "_120000000.log").toPath(), "I/game: ready\n".getBytes());
        long now = System.currentTimeMillis() / 1000;
        long taskId = server.addLogTask(now - 3600, now, "");
        new UploadFileAPI().queryLogUploadTasks();
        GameStart.idle();

        // a game thread crashes; the SDK's crash handler ends the process once it has handled it
        GameStart.exitStatus(() -> {
            Thread game = new Thread(() -> {
                throw new IllegalStateException("boom");
            }, "game");
            game.start();
            try {
                game.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        GameStart.idle();

        List<Object> actions = new ArrayList<>();
        for (StubServer.Received report : server.received("log")) {
            if (report.path.startsWith("/v2/api/")) {
                actions.add(report.json().get("action"));
            }
        }
        assertTrue(actions.toString(), actions.contains("block"));
        assertTrue(actions.toString(), actions.contains("crash"));
        // the crash report was answered, so it leaves the store the next start resends from
        assertTrue(CrashDatabaseAdapter.getInstance().queryHistoryList().isEmpty());

        List<String> uploads = new ArrayList<>(server.uploads().keySet());
        assertTrue(uploads.toString(), uploads.stream().anyMatch(path -> path.endsWith("_crash.txt.zip")));
        assertTrue(uploads.toString(), uploads.stream().anyMatch(path -> path.matches(".*//log_\\d+\\.zip")));
        // the server hears that its task is done
        assertTrue(server.received("/apm/upload").stream()
                .anyMatch(done -> ((Number) done.json().get("taskId")).longValue() == taskId));
    }
}
