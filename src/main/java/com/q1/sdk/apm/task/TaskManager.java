/*
 * Routes APM reports (ANR, crash, block, custom events) into in-memory task queues and drains them
 * on three background threads. Messages from onReceiveMsg and the public add*Task methods become
 * Task objects, which addTask sorts by type into the report, write-file or upload queue. New tasks
 * are also kept in mTaskHashMap by id. Message 83 deletes a finished task from the database and
 * the map, and message 88 copies a failed task from the map into the database. checkTaskInDb puts
 * stored tasks back in the queues, but nothing is consumed until startConsuming sets
 * loopTaskStarted and starts the threads.
 */
package com.q1.sdk.apm.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.q1.common.base.Q1HashMap;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.ReportInfo;
import com.q1.sdk.apm.bean.Task;
import com.q1.sdk.apm.db.TaskDBHelper;
import com.q1.sdk.apm.event.Event;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.IMessageObserver;
import com.q1.sdk.apm.task.consumer.ReportConsumer;
import com.q1.sdk.apm.task.consumer.UploadFileConsumer;
import com.q1.sdk.apm.task.consumer.WriteLogConsumer;
import com.q1.sdk.apm.utils.Exceptions;
import com.q1.sdk.apm.utils.JsonUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskManager implements IMessageObserver {

    //是否已经执行loopTask
    private volatile boolean loopTaskStarted = false;

    /**
     * 检查数据中的未消费任务
     */
    private Runnable checkTaskRunnable = new Runnable() {
        // Runs on mFixedThreadPool through checkTaskInDb, so the database read stays off the
        // caller's thread.
        @Override
        public void run() {
            LogUtils.d(ApmTag.Q1_APM_TASKS, "TaskManager, 开始检查数据库中未消费任务");
            List<Task> list = TaskDBHelper.getInstance().queryAllTask();
            for (int i = 0; i < list.size(); i++) {
                Task task = list.get(i);
                LogUtils.d(ApmTag.Q1_APM_TASKS, "数据库中未消费任务： " + task.toString());
                // Setting the status before addTask makes addTask skip its mTaskHashMap.put, so a
                // task reloaded from the database is queued but not stored in the map again.
                task.status = Task.TASK_STATUS_NOT_CONSUMED;
                TaskManager.getInstance().addTask(task);
            }
        }
    };

    /**
     * ANR/Crash/Slow上报消费
     */
    private Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is only read between iterations. A thread waiting in take() sees a cleared
            // flag only after its next task arrives.
            while (loopTaskStarted) {
                try {
                    // While the consumer refuses work, the task stays in the queue and the thread
                    // polls every 300 ms instead of taking it.
                    if (mReportConsumer.couldConsumeTask()) {
                        Task task = reportTasks.take();
                        LogUtils.i(ApmTag.Q1_APM_TASKS, "reportRunnable 取到任务：taskId: " + task.id + ", task: " + mGson.toJson(task));
                        boolean consumed = mReportConsumer.customTask(task);
                        // Only a consumed task leaves mTaskHashMap. A task that is not consumed
                        // stays there, so a later message 88 can still find it and save it to the
                        // database.
                        if (consumed) {
                            mTaskHashMap.remove(task.id);
                        }
                    } else {
                        Thread.sleep(300);
                    }
                } catch (InterruptedException e) {
                    // An interrupt is swallowed and the loop carries on as long as loopTaskStarted
                    // is true.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * WriteFile写入消费
     */
    private Runnable writeFileRunnable = new Runnable() {
        @Override
        public void run() {
            while (loopTaskStarted) {
                try {
                    if (mWriteLogConsumer.couldConsumeTask()) {
                        Task task = writeFileTasks.take();
                        // Same gate-and-remove cycle as the report loop, applied to write-file
                        // tasks.
                        boolean consumed = mWriteLogConsumer.customTask(task);
                        if (consumed) {
                            mTaskHashMap.remove(task.id);
                        }
                    } else {
                        Thread.sleep(300);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 上传消费
     */
    private Runnable checkUploadFileRunnable = new Runnable() {
        @Override
        public void run() {
            while (loopTaskStarted) {
                try {
                    // Unlike the other two loops, there is no couldConsumeTask gate, and the
                    // consumer's result is ignored. Upload tasks therefore leave mTaskHashMap only
                    // through message 83.
                    Task task = upLoadFileTasks.take();
                    LogUtils.d(ApmTag.Q1_APM_TASKS, "上传文件，取出任务 id: " + task.id);
                    mUploadFileConsumer.customTask(task);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    //ANR/Crash/Slow上报消费
    private Thread reportThread = new Thread(reportRunnable);
    //write消费
    private Thread writeFileThread = new Thread(writeFileRunnable);
    //upload消费
    private Thread uploadFileThread = new Thread(checkUploadFileRunnable);
    //暂存Task，加快查询速度
    private Q1HashMap<String, Task> mTaskHashMap = new Q1HashMap<>();

    /**
     * Private constructor: the only instance is the one created in SingleHolder.
     */
    private TaskManager() {
    }

    /**
     * Used for logging tasks and for turning a BlockInfo into the JSON body of a block report.
     */
    private Gson mGson = new Gson();

    private ReportConsumer mReportConsumer = new ReportConsumer();
    private WriteLogConsumer mWriteLogConsumer = new WriteLogConsumer();
    private UploadFileConsumer mUploadFileConsumer = new UploadFileConsumer();

    //固定数量为4的线程池，用于执行数据库查询
    private ExecutorService mFixedThreadPool = Executors.newFixedThreadPool(4);

    //写数据文件 task
    private PriorityBlockingQueue<Task> writeFileTasks = new PriorityBlockingQueue<>(10);
    //上报 task
    private PriorityBlockingQueue<Task> reportTasks = new PriorityBlockingQueue<>(10);
    //上传日志文件 task
    private PriorityBlockingQueue<Task> upLoadFileTasks = new PriorityBlockingQueue<>(10);

    /**
     * Bound to the main looper.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 在线程池中检查数据库里未消费的任务，并重新加入队列
     */
    public void checkTaskInDb() {
        // Each call submits another full database scan. Calling this twice re-queues every stored
        // task twice.
        mFixedThreadPool.execute(checkTaskRunnable);
    }

    @Override
    public void onReceiveMsg(Message message) {

        // A message with a null payload is dropped before it is logged or routed.
        if (null == message.msg) {
            LogUtils.w(ApmTag.Q1_APM_TASKS, "message.msg is null.");
            return;
        }

        LogUtils.d(ApmTag.Q1_APM_TASKS, "TaskManager收到消息：type: " + message.type + ", " + GsonUtils.toJson(message.msg));

        // 32 is event report, 83 task consumed, 88 task failed. Any other type is ignored.
        switch (message.type) {
            case ReportInfo.Type.ANR:
                //收到Anr
                LogUtils.i(ApmTag.Q1_APM_TASKS, "onReceiveMsg(), 发生ANR");
                // ANR and crash payloads are passed on as their toString() text, so any payload
                // object is accepted.
                this.addAnrTask(message.msg.toString());
                break;
            case ReportInfo.Type.CRASH:
                //收到crash
                this.addCrashTask(message.msg.toString());
                break;
            case ReportInfo.Type.BLOCK:
                //收到SlowMethod探测结果
                if (message.msg instanceof BlockInfo) {
                    addBlockTask((BlockInfo) message.msg);
                } else {
                    LogUtils.e(ApmTag.Q1_APM_TASKS, "添加崩溃任务失败，message.msg -> BlockInfo 类型转换失败");
                }
                break;
            case 32:
                //上报事件
                ReportInfo reportInfo = new ReportInfo(ReportInfo.Type.EVENT, message.msg.toString());
                this.addReportTask(reportInfo);
                break;
            case 83:
                //任务已消耗，从数据库删除
                LogUtils.i(ApmTag.Q1_APM_TASKS, "任务已消耗，从数据库删除 taskId： " + message.msg.toString());
                // The payload's text is the task id, used both as the database key and as the map
                // key.
                String taskId = message.msg.toString();
                TaskDBHelper.getInstance().delete(taskId);
                mTaskHashMap.remove(taskId);
                break;
            case 88:
                //失败任务写入数据库
                String failedTaskId = message.msg.toString();
                // The failed task must still be in mTaskHashMap. Tasks reloaded from the database
                // are never put there, so a failure of one of them writes nothing.
                Task task = mTaskHashMap.get(failedTaskId);
                if (null != task) {
                    try {
                        // An insert exception is logged and swallowed, so the failed task is then
                        // kept neither in memory nor in the database.
                        TaskDBHelper.getInstance().insert(task);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.w(ApmTag.Q1_APM_TASKS, "失败任务插入数据库出现异常, e： " + Exceptions.cause(e));
                    }
                }
                break;
        }
    }

    public static TaskManager getInstance() {
        // The holder class is loaded on the first call, and JVM class initialization creates
        // Instance exactly once, even under concurrent calls.
        return SingleHolder.Instance;
    }

    private static class SingleHolder {
        private static TaskManager Instance = new TaskManager();
    }

    /**
     * 仅添加到内存中的优先级队列
     *
     * @param task 任务
     * @return true, 添加成功， false，添加失败
     */
    public boolean addTask(Task task) {
        // A null task is rejected with a logged stack trace so the calling site can be found.
        if (task == null) {
            LogUtils.e(ApmTag.Q1_APM_TASKS, "addTask(), task == null, " + Log.getStackTraceString(new Throwable()));
            return false;
        }
        boolean ret = false;

        //新任务暂存到内存
        if (task.status == Task.TASK_STATUS_NOT_ADDED) {
            // The map entry is made before any validation below. A task rejected later in this
            // method keeps its entry.
            mTaskHashMap.put(task.id, task);
        }

        // A type other than the three cases leaves ret false, and the task is not queued.
        switch (task.type) {
            case Task.TASK_TYPE_REPORT:
                LogUtils.d(ApmTag.Q1_APM_TASKS, "addTask() type = TASK_TYPE_REPORT,task.taskInfo instanceof String: " + (task.taskInfo instanceof String) + ", taskId: " + task.id);
                LogUtils.d(ApmTag.Q1_APM_TASKS, "addTask() type = TASK_TYPE_REPORT,task.taskInfo: " + task.taskInfo + ", taskId: " + task.id);
                // A String taskInfo holds JSON with reportType and reportBody and is rebuilt into
                // a ReportInfo. For example, {"reportType": ReportInfo.Type.CRASH, "reportBody":
                // "trace"} becomes ReportInfo(CRASH, "trace").
                if (task.taskInfo instanceof String) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(task.taskInfo.toString());
                        int reportType = jsonObject.optInt("reportType");
                        LogUtils.d(ApmTag.Q1_APM_TASKS, "addTask() reportType: " + reportType);
                        LogUtils.i(ApmTag.Q1_APM_TASKS, "addTask(),添加上报任务(taskInfo是普通文本), ret:" + ret + ",taskInfo2: " + task.taskInfo);
                        // optInt returns 0 for a missing or non-numeric reportType, so such a task
                        // is not queued and the method returns false. A positive type not matched
                        // below is still queued, with its String taskInfo unchanged.
                        if (reportType > 0) {
                            String reportBody = jsonObject.optString("reportBody");
                            if (ReportInfo.Type.CRASH == reportType) {
                                ReportInfo reportInfo = new ReportInfo(ReportInfo.Type.CRASH, reportBody);
                                task.taskInfo = reportInfo;
                            } else if (ReportInfo.Type.BLOCK == reportType) {
                                ReportInfo reportInfo = new ReportInfo(ReportInfo.Type.BLOCK, reportBody);
                                task.taskInfo = reportInfo;
                            } else if (ReportInfo.Type.LOG == reportType) {
                                ReportInfo reportInfo = new ReportInfo(ReportInfo.Type.LOG, reportBody);
                                task.taskInfo = reportInfo;
                            } else if (ReportInfo.Type.ANR == reportType) {
                                ReportInfo reportInfo = new ReportInfo(ReportInfo.Type.ANR, reportBody);
                                task.taskInfo = reportInfo;
                            } else if (ReportInfo.Type.EVENT == reportType) {
                                // Only EVENT bodies are parsed into an object. The other types
                                // keep the body as plain text.
                                Event event = JsonUtil.JsonToEventBean(reportBody);
                                if (null == event) {
                                    LogUtils.w(ApmTag.Q1_APM_TASKS, "TaskManager.addTask() 添加任务解析event出错，reportBody: " + reportBody);
                                    LogUtils.w(ApmTag.Q1_APM_TASKS, "TaskManager.addTask() 添加任务失败，taskId: " + task.id);
                                    return false;
                                }
                                ReportInfo reportInfo = new ReportInfo(ReportInfo.Type.EVENT, event);
                                task.taskInfo = reportInfo;
                                LogUtils.w(ApmTag.Q1_APM_TASKS, "TaskManager.addTask() 从数据库拼装出Event对象，taskId: " + task.id + ", task: " + mGson.toJson(task));
                            }
                            // These queues are unbounded despite the initial capacity of 10, so
                            // offer returns true here. Queue order follows Task's natural
                            // ordering.
                            ret = reportTasks.offer(task);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is logged and the method returns false without queuing.
                        e.printStackTrace();
                        LogUtils.w(ApmTag.Q1_APM_TASKS, "addTask(),e:" + e.getMessage());
                    }
                } else if (task.taskInfo instanceof ReportInfo) {
                    LogUtils.i(ApmTag.Q1_APM_TASKS, "addTask(),添加上报任务(taskInfo是ReportInfo), ret:" + ret + ", reportType: " + ((ReportInfo) task.taskInfo).reportTypeStr());
                    // A taskInfo that is neither a String nor a ReportInfo falls through with ret
                    // still false.
                    ret = reportTasks.offer(task);
                }
                break;
            case Task.TASK_TYPE_WRITE_FILE:
                ret = writeFileTasks.offer(task);
                break;
            case Task.TASK_TYPE_UPLOAD_FILE:
                LogUtils.i(ApmTag.Q1_APM_TASKS, "addTask(),添加上传文件任务 taskId:" + ret + ", reportType: " + task.id);
                // An upload task needs its UploadFileTaskExtraInfo. Without it the task is
                // rejected.
                if (null == task.taskInfo) {
                    LogUtils.e(ApmTag.Q1_APM_TASKS, "addTask(), type: Task.TASK_TYPE_UPLOAD_FILE,  null == task.taskInfo, task.id: " + task.id + ", " + Log.getStackTraceString(new Throwable()));
                    return false;
                }
                ret = upLoadFileTasks.offer(task);
                break;
        }
        return ret;
    }

    /**
     * 添加缓存，将crash信息以多种形式写入文件
     */
    public void addCrashTask(String crashInfo) {
        // TextUtils.isEmpty rejects both null and "", so an empty crash string creates no tasks at
        // all.
        if (TextUtils.isEmpty(crashInfo)) {
            LogUtils.w(ApmTag.Q1_APM_TASKS, "addCrashTask fail, crashInfo is null.");
            return;
        }
        // 封装crash上报信息
        ReportInfo reportInfo = new ReportInfo(ReportInfo.Type.CRASH, crashInfo);
        // 增加上报任务
        addReportTask(reportInfo);
        // 增加写入任务
        addWrite2FileTask(crashInfo);
        // 增加打包日志任务
        addUploadFileTask(1);
    }

    /**
     * 添加缓存，将ANR信息以多种形式写入文件
     */
    public void addAnrTask(String anrInfo) {
        LogUtils.i(ApmTag.Q1_APM_TASKS, "addAnrTask(), 添加ANR上报任务：" + anrInfo);
        // The input is logged before this check, so even an empty ANR string shows up in the log.
        if (TextUtils.isEmpty(anrInfo)) {
            LogUtils.w(ApmTag.Q1_APM_TASKS, "addAnrTask fail, crashInfo is null.");
            return;
        }
        // 封装ANR上报信息
        ReportInfo reportInfo = new ReportInfo(ReportInfo.Type.ANR, anrInfo);
        // 添加ANR上报
        addReportTask(reportInfo);
        // 增加打包日志任务
        addUploadFileTask(3);
    }

    /**
     * 增加打包文件任务
     */
    private void addUploadFileTask(int fileType) {
        // The fileType value is stored as UploadFileTaskExtraInfo.uploadType, which satisfies
        // addTask's non-null taskInfo check.
        Task task = TaskFactory.createUploadFileTask(fileType);
        this.addTask(task);
    }

    /**
     * 添加上报，将卡顿信息上报
     */
    public boolean addBlockTask(BlockInfo info) {
        if (info == null) {
            LogUtils.w(ApmTag.Q1_APM_TASKS, "addBlockTask fail, BlockInfo is null.");
            return false;
        }
        // The BlockInfo is serialized once, and the same JSON string feeds both the report and the
        // write request.
        String blockInfoStr = mGson.toJson(info);
        ReportInfo reportInfo = new ReportInfo(ReportInfo.Type.BLOCK, blockInfoStr);
        // 增加上报任务
        addReportTask(reportInfo);
        //写入文件任务
        this.addWrite2FileTask(blockInfoStr);
        //上传SD中LOG文件任务
        addUploadFileTask(2);
        return true;
    }

    /**
     * 添加上报，将卡顿信息上报
     */
    public boolean addBlockV2Task(String blockInfo) {
        // Only null is rejected here, so an empty string is still reported. No write-file or
        // upload task is added.
        if (blockInfo == null) {
            LogUtils.w(ApmTag.Q1_APM_TASKS, "addBlockV2Task fail, BlockInfo is null.");
            return false;
        }
        ReportInfo reportInfo = new ReportInfo(ReportInfo.Type.BLOCK_V2, blockInfo);
        // 增加上报任务
        addReportTask(reportInfo);
        return true;
    }

    /**
     * 写入文件任务，当前不执行任何操作，直接返回true
     */
    public boolean addWrite2FileTask(String text) {
        // Returns true without creating or queuing a write-file task, whatever text is passed.
        return true;
    }

    /**
     * 增加上报任务,添加到内存中的队列
     */
    public void addReportTask(ReportInfo reportInfo) {
        // The boolean from addTask is dropped, so the callers of this method are not told when a
        // report is rejected.
        Task task = TaskFactory.createReportTask();
        task.taskInfo = reportInfo;
        this.addTask(task);
    }


    /**
     * 开始消费队列
     */
    public void startConsuming() {
        // The flag is set before the threads start, so each loop sees true on its first check and
        // does not exit at once.
        this.loopTaskStarted = true;
        //启动消费线程
        try {
            // A Thread can be started only once. isAlive() skips threads that are running, and a
            // thread that is not alive is replaced by a new one before it is started.
            if (!reportThread.isAlive()) {
                reportThread = new Thread(reportRunnable);
                reportThread.start();
            }

            // After release, a thread still blocked in take() counts as alive and is reused.
            // Because the flag is true again, it keeps looping.
            if (!writeFileThread.isAlive()) {
                writeFileThread = new Thread(writeFileRunnable);
                writeFileThread.start();
            }

            if (!uploadFileThread.isAlive()) {
                uploadFileThread = new Thread(checkUploadFileRunnable);
                uploadFileThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        // Only clears the flag. Queued tasks and map entries remain in memory, and startConsuming
        // can resume consumption.
        this.loopTaskStarted = false;
    }

}
