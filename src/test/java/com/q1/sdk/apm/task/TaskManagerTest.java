/*
 * Drives the report task queue from end to end. setUp sends the SDK's report callback into a
 * blocking queue and starts the consumer. The test then adds a log task, reads the event the
 * consumer emits, and uses messages 88 and 83 to move that task into the database and back out.
 * Each step waits in next for the event from the step before it, so the steps run in a fixed
 * order.
 */
package com.q1.sdk.apm.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.bean.ReportInfo;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.apm.db.TaskDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskManagerTest {

    /**
     * A blocking queue lets the test thread wait, with a timeout, for each event the callback
     * delivers instead of checking shared state in a loop.
     */
    private final LinkedBlockingQueue<ReportBean> events = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        Q1ContextWrapper.init(RuntimeEnvironment.getApplication());
        Q1ApmSDK.registerReportCallbackV2(events::add);
        TaskManager.getInstance().startConsuming();
    }

    @Test
    public void reportTaskIsConsumedAndAFailedOneComesBackFromTheDatabase() throws Exception {
        TaskManager.getInstance().addReportTask(new ReportInfo(ReportInfo.Type.LOG, "{\"k\":\"v\"}"));
        ReportBean first = next("log");
        assertEquals("v", first.params.get("k"));
        // The consumer puts a TASK_ID into the event's params beside the reported JSON fields, and
        // the messages below refer to the task by this id.
        String taskId = (String) first.params.get("TASK_ID");

        // 88: the task failed and is written to the database; a later check queues it again
        TaskManager.getInstance().onReceiveMsg(new Message(88, taskId));
        // checkTaskInDb queues the stored task again. The second log event must therefore carry
        // the same TASK_ID and the same k value as the first.
        TaskManager.getInstance().checkTaskInDb();
        ReportBean again = next("log");
        assertEquals(taskId, again.params.get("TASK_ID"));
        assertEquals("v", again.params.get("k"));

        // 83: the task is done and leaves the database
        TaskManager.getInstance().onReceiveMsg(new Message(83, taskId));
        assertTrue(TaskDBHelper.getInstance().queryAllTask().isEmpty());
    }

    /**
     * Returns the next event with the given name and skips events with other names. Each poll
     * waits up to 10 seconds, and a timeout fails the test with "no <name> event", so a missing
     * event ends the test in bounded time instead of hanging it.
     */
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
