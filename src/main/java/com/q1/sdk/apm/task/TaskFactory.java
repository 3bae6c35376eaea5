package com.q1.sdk.apm.task;

import com.q1.sdk.apm.bean.Task;
import com.q1.sdk.apm.bean.UploadFileTaskExtraInfo;

/**
 * Builds bare tasks. The type set here decides which queue TaskManager.addTask puts the task in.
 */
public class TaskFactory {

    /**
     * 探测结果写入文件
     *
     * @return 写入文件任务
     */
    public static Task createWrite2FileTask() {
        Task task = new Task();
        task.type = Task.TASK_TYPE_WRITE_FILE;
        return task;
    }

    /**
     * 上报事件task
     *
     * @return 上报task
     */
    public static Task createReportTask() {
        Task task = new Task();
        task.type = Task.TASK_TYPE_REPORT;
        return task;
    }

    /**
     * 上传sd卡中的log
     */
    public static Task createUploadFileTask(int uploadType) {
        Task task = new Task();
        UploadFileTaskExtraInfo extraInfo = new UploadFileTaskExtraInfo();
        extraInfo.uploadType = uploadType;
        task.type = Task.TASK_TYPE_UPLOAD_FILE;
        task.taskInfo = extraInfo;
        return task;
    }

}
