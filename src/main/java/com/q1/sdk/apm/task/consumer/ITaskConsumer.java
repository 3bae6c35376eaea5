package com.q1.sdk.apm.task.consumer;

import com.q1.sdk.apm.bean.Task;

/**
 * 任务消费者
 */
public interface ITaskConsumer {

    /**
     * @return true 表示任务已消费完，可从暂存中移除
     */
    boolean customTask(Task task);

    /**
     * @return 当前能否接收新任务
     */
    boolean couldConsumeTask();
}
