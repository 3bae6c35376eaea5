package com.q1.sdk.apm.bean;

/**
 * 上传文件任务的附加信息
 */
public class UploadFileTaskExtraInfo {

    // 1 崩溃日志，2 卡顿日志，3 ANR 日志
    public int uploadType;
}
