/*
 * Holds one crash job: a random UUID id, the CrashInfo to send, and three success flags that
 * CrashTaskManager sets as the crash is reported and its file uploaded, and checks before dropping
 * the job.
 */
package com.q1.sdk.apm.crash;

import com.q1.sdk.apm.bean.CrashInfo;

import java.util.UUID;

public class CrashTask {

    public static final String CrashFilePath = "crash_file_path";
    public static final String DownloadFileUrl = "stack_trace_file";
    public static final String SysLogFilePath = "system_log_file_path";

    public String id = "";
    public boolean crash_file_upload_suc = false;
    public boolean crash_bc_report_sus = false;
    public boolean crash_shu_report_sus = false;

    public CrashInfo crash_info;


    public static CrashTask buildDefaultTask(CrashInfo crashInfo) {
        CrashTask task = new CrashTask();
        task.id = UUID.randomUUID().toString();
        task.crash_info = crashInfo;
        return task;
    }
}
