/*
 * Holds one unit of work with type, status, priority, timing and an opaque payload, ordered so
 * that a higher priority value sorts first. Every id is the process-wide random UUID followed
 * directly by System.nanoTime(), so ids from one process share a prefix.
 */
package com.q1.sdk.apm.bean;

import java.util.UUID;

/**
 * 任务
 * 任务类型 Type
 * 1、上报日志类型
 * 2、写入文件类型
 * 3、上传文件类型
 *
 * 任务优先级 priority
 * 1、紧急 Emergent 1
 * 2、普通 Ordinary 0
 *
 * 任务状态 status
 * 0、未添加 未添加到数据库
 * 1、已添加到库
 * 2、已同步未被消费
 * 3、已被消费
 * 4、正在消费
 * */
public class Task implements Comparable<Task>{

    public static final int EMERGENT = 1; // 紧急
    public static final int ORDINARY = 0; // 普通

    public static final int MAX = 99;

    public static final int TASK_PRIORITY_HIGHEST = 0;

    public static final int TASK_TYPE_REPORT = 1; // 上报任务
    public static final int TASK_TYPE_WRITE_FILE = 2; //写文件
    public static final int TASK_TYPE_UPLOAD_FILE = 3; //上传文件

    public static final int TASK_STATUS_NOT_ADDED = 0; // 未添加
    public static final int TASK_STATUS_ADDED_IN_DB = 1; // 已添加到库
    public static final int TASK_STATUS_NOT_CONSUMED = 2; // 已同步未被消费
    public static final int TASK_STATUS_CONSUMED = 3; // 已被消费,准备执行
    public static final int TASK_STATUS_CONSUMING = 4; // 正在消费

    //进程随机生成UUID，作为消息的唯一ID
    public static final String TASK_UUID = UUID.randomUUID().toString();

    //默认优先级
    public int priority = TASK_PRIORITY_HIGHEST;

    public int type;
    public int status;
    public String id;
    public int timing;

    public Object taskInfo;

    /**
     * No separator is inserted between the UUID and the nanosecond count.
     */
    public Task(){
        //保证ID唯一，根据系统纳秒数计算
        id = new StringBuilder(TASK_UUID).append(System.nanoTime()).toString();
    }

    @Override
    public int compareTo(Task o) {
        // Arguments are reversed: EMERGENT (1) compares below ORDINARY (0), so a PriorityQueue of
        // tasks polls EMERGENT first.
        return Integer.compare(o.priority, this.priority);
    }

    @Override
    public String toString() {
        // Calls taskInfo.toString() directly, so taskInfo must be non-null before a Task is
        // printed.
        return "Task{" +
                "priority=" + priority +
                ", type=" + type +
                ", status=" + status +
                ", id='" + id + '\'' +
                ", taskInfo=" + taskInfo.toString() +
                '}';
    }
}
