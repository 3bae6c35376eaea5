package com.q1.sdk.apm.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.apm.utils.MmkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A Java crash caught by JavaCrashListener becomes a crash task: stored in MMKV, reported through the
 * task queue, and zipped for the upload. The listener is installed once a process: a distinct
 * instrumentation setting gives the test a Robolectric sandbox (a process) of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "apm.crash.listener")
public class JavaCrashListenerTest {

    /**
     * Stands for the handler that would end the process: the crash handler hands the crash on to the
     * handlers found before it, so the test stops there instead of exiting.
     */
    static class Stop extends Error {
    }

    private final LinkedBlockingQueue<ReportBean> events = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            throw new Stop();
        });
        Application app = RuntimeEnvironment.getApplication();
        Q1ContextWrapper.init(app);
        Q1ApmSDK.registerReportCallbackV2(events::add);
        Q1ApmSDK.init(app, "1.0.0", false, "uuid-1", "example.invalid", null);
    }

    @Test
    public void javaCrashBecomesStoredTaskHandedToUpload() throws Exception {
        JavaCrashListener.init();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (Throwable handedOn) {
            // the crash went on to the earlier handler
        }

        ReportBean crash = next("crash");
        String taskId = (String) crash.params.get("crash_task_id");
        assertEquals("IllegalStateException", crash.params.get("exception_type"));

        Map<String, CrashTask> stored = GsonUtils.toBean(MmkvUtils.getInstance().getString(CrashTaskManager.CrashTaskData),
                new TypeToken<Map<String, CrashTask>>() {
                }.getType());
        CrashTask task = stored.get(taskId);
        assertNotNull(task);
        assertTrue(task.crash_bc_report_sus);
        assertFalse(task.crash_file_upload_suc);
        assertTrue(new File(task.crash_info.crash_file_path).isFile());
        assertTrue(task.crash_info.stack_trace_file.startsWith("https://resoss.example.invalid/upload/sdkreport/"));
        // the upload gets the crash file and the system log zipped beside the crash file
        File zip = new File(task.crash_info.crash_file_path + ".zip");
        for (int i = 0; i < 50 && !zip.isFile(); i++) {
            Thread.sleep(100);
        }
        assertTrue(zip.isFile());

        // once uploaded as well, the task leaves the store
        CrashTaskManager.getInstance().taskUploaded(taskId);
        assertFalse(MmkvUtils.getInstance().getString(CrashTaskManager.CrashTaskData).contains(taskId));
    }

    private ReportBean next(String eventName) throws InterruptedException {
        while (true) {
            ReportBean bean = events.poll(10, TimeUnit.SECONDS);
            assertNotNull("no " + eventName + " event", bean);
            if (eventName.equals(bean.eventName)) {
                return bean;
            }
        }
    }
}
