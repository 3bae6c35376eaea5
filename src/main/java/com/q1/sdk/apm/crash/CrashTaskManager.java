/*
 * Keeps one process-wide map of crash tasks keyed by id, and after each change writes the whole
 * map as JSON to MMKV so that unfinished tasks outlive the process. Each task goes through two
 * steps: publishing its CrashInfo on the crash message bus, and uploading its crash file through
 * CrashTaskUploader. Report success is recorded at once inside report(), while upload success
 * arrives later when the uploader's success callback calls taskUploaded. A task leaves the map and
 * the cache only when all three of its flags are true. resumeDataFromCache reloads the saved map,
 * and checkAndConsumeAllTask retries every task it holds.
 */
package com.q1.sdk.apm.crash;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.base.Q1HashMap;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.ReportInfo;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.utils.MmkvUtils;

import java.util.ArrayList;
import java.util.List;

public class CrashTaskManager {

    public static final String CrashTaskData = "crash_task_data";

    /**
     * Holder-class idiom: INSTANCE is built on the first getInstance() call, and the JVM's class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final CrashTaskManager INSTANCE = new CrashTaskManager();
    }

    public static final CrashTaskManager getInstance() {
        return CrashTaskManager.SingletonHolder.INSTANCE;
    }

    // id: CrashTask
    private Q1HashMap<String, CrashTask> mCrashTasks = new Q1HashMap<>();


    /**
     * 缓存数据 恢复
     */
    public void resumeDataFromCache() {
        // An absent key yields the empty default, so the early return below keeps the current
        // in-memory map.
        String cacheData = MmkvUtils.getInstance().getString(CrashTaskData, "");
        LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, resumeDataFromCache() 从缓存恢复数据, cacheData: " + cacheData);
        if(TextUtils.isEmpty(cacheData)) {
            return;
        }

        // 解析 JSON 字符串并反序列化为 HashMap
        Q1HashMap<String, CrashTask> tasks = GsonUtils.toBean(cacheData, new TypeToken<Q1HashMap<String, CrashTask>>(){}.getType());
        // A null parse result keeps the current map; otherwise the whole map is replaced by the
        // cached one.
        if(tasks != null) {
            mCrashTasks = tasks;
        }

    }

    /**
     * The map is persisted before consuming, so the task is still cached if reporting or uploading
     * never finishes; a task with an existing id overwrites the older entry.
     */
    public void addTask(CrashTask crashTask) {
        mCrashTasks.put(crashTask.id, crashTask);
        LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, addTask() 已添加任务, crashTaskId: " + crashTask.id);

        refreshCache();
        consumeTask(crashTask);
    }

    /**
     * 检查任务，移除已经完成的任务
     */
    public void checkAndRemoveTask() {
        // Ids are collected first and removed in a second loop, so the map is not changed while
        // its key set is being iterated.
        List<String> toBeRemoveIds = new ArrayList<>();
        for (String key : mCrashTasks.keySet()) {
            CrashTask task = mCrashTasks.get(key);
            if(task == null) {
                continue;
            }
            // Removal needs all three flags; a task whose upload has not succeeded stays and is
            // written to the cache again.
            if(!(task.crash_shu_report_sus && task.crash_bc_report_sus && task.crash_file_upload_suc)) {
                continue;
            }
            LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, checkAndRemoveTask(), 移除任务 task.id" + task.id);
            toBeRemoveIds.add(task.id);
        }


        for (String id : toBeRemoveIds) {
            mCrashTasks.remove(id);
        }

        // The cache is rewritten even when nothing was removed.
        refreshCache();
    }

    /**
     * 消费任务
     * @param crashTask 任务
     */
    public void consumeTask(CrashTask crashTask) {
        if(crashTask == null) {
            LogUtils.w(ApmTag.Q1_APM_CRASH, "CrashTaskManager, consumeTask(), crashTask == null ");
            return;
        }

        LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, consumeTask(), crashTaskId: " + crashTask.id);

        // report() sets this flag synchronously through taskReported, so a later consume of the
        // same task does not publish it again.
        if(!crashTask.crash_bc_report_sus) {
            report(crashTask);
        }

        // The upload is asynchronous; this flag turns true only when the uploader's success
        // callback reaches taskUploaded.
        if(!crashTask.crash_file_upload_suc) {
            uploadFile(crashTask);
        }
    }

    /**
     * 遍历所有任务并消费
     */
    public void checkAndConsumeAllTask() {
        // Iterates over a copy of the keys because consumeTask can reach checkAndRemoveTask
        // (report → taskReported), which removes entries from the map.
        for (String key : new ArrayList<>(mCrashTasks.keySet())) {
            CrashTask task = mCrashTasks.get(key);
            consumeTask(task);
        }
    }

    /**
     * 一个 task 上传成功
     * @param taskId 任务id
     */
    public void taskUploaded(String taskId) {
        LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, taskUploaded(), taskId: " + taskId);
        // A null lookup means an id that was already removed or never added; nothing is then
        // changed or persisted.
        CrashTask task = mCrashTasks.get(taskId);
        if(task == null) {
            LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, taskUploaded(), taskId: " + taskId + " 获取到 CrashTask 为空");
            return;
        }
        task.crash_file_upload_suc = true;
        mCrashTasks.put(taskId, task);
        refreshCache();
        // Persisting comes first, then the removal check; if the report already succeeded, this
        // call drops the task.
        checkAndRemoveTask();
    }

    /**
     * 一个 task 上报成功
     * @param taskId 任务id
     */
    public void taskReported(String taskId) {
        LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, taskReported(), taskId: " + taskId);
        CrashTask task = mCrashTasks.get(taskId);
        if(task == null) {
            LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, taskReported(), taskId: " + taskId + " 获取到的 CrashTask 为空");
            return;
        }
        // One publish sets both report flags, so in this code they always change together.
        task.crash_bc_report_sus = true;
        task.crash_shu_report_sus = true;
        mCrashTasks.put(taskId, task);
        refreshCache();
        checkAndRemoveTask();
    }

    private void refreshCache() {
        // 序列化 HashMap 并将其存入缓存
        String newCache = GsonUtils.toJson(mCrashTasks);
        LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, refreshCache(), newCache: " + newCache);
        MmkvUtils.getInstance().put(CrashTaskData, newCache);
    }


    /**
     *  上传文件
     * @param crashTask task
     */
    private void uploadFile(CrashTask crashTask) {
        LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, uploadFile(), crashTaskId: " + crashTask.id);
        String crashFilePath = crashTask.crash_info.crash_file_path;
        String sysLogFilePath = crashTask.crash_info.system_log_file_path;

        // With an empty crash file path no upload starts, so crash_file_upload_suc stays false and
        // the task stays cached and is tried again on every later consume.
        if(!TextUtils.isEmpty(crashFilePath)) {
            CrashTaskUploader.uploadCrashFile(crashFilePath, sysLogFilePath, crashTask);

        } else {
            LogUtils.w(ApmTag.Q1_APM_CRASH, "CrashTaskManager, uploadFile(), downloadFileUrl为空.  crashTaskId: " + crashTask.id);
        }
    }

    private void report(CrashTask crashTask) {
        LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, report(), crashTaskId: " + crashTask.id);
        // crash_info belongs to the task, so these changes last: the id ties the published message
        // to the task, and the cleared stack trace is also what taskReported's refreshCache then
        // saves.
        crashTask.crash_info.crash_task_id = crashTask.id;
        crashTask.crash_info.stack_trace = "";
        MsgPublisher.get().crashMsgBus().publishMsg(new Message(ReportInfo.Type.CRASH, GsonUtils.toJson(crashTask.crash_info)));
        // Publishing counts as success right away; no acknowledgement from the bus is awaited
        // before the task is marked reported.
        taskReported(crashTask.id);
    }




}
