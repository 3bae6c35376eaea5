/*
 * Writes each task's content as text into the apm_log file and always reports that it can take new
 * tasks.
 */
package com.q1.sdk.apm.task.consumer;

import com.q1.sdk.apm.bean.Task;
import com.q1.sdk.apm.log.LogUtils;

/**
 * 消费写文件任务：把任务内容写入 apm_log 日志文件
 */
public class WriteLogConsumer implements ITaskConsumer {

    @Override
    public boolean customTask(Task task) {
        if (task == null || task.taskInfo == null) {
            // A null task or a null taskInfo returns false, so it is not treated as consumed.
            return false;
        }
        LogUtils.write2File("apm_log", "", task.taskInfo.toString());
        return true;
    }

    @Override
    public boolean couldConsumeTask() {
        return true;
    }
}
