/*
 * Uploads a crash, block or ANR log file for a queued task. customTask deletes the task's row,
 * turns a JSON String taskInfo back into UploadFileTaskExtraInfo, then asks checkRecord, which
 * reads a per-day upload counter from MMKV, whether to go on. uploadFile zips only the last entry
 * listed in the matching directory and hands it to FileUploader. On success saveRecord bumps the
 * day counter, the zip is deleted, and the result goes to the server and BcReporterHelper; on
 * failure a message with the task id is published. ANR uploads (type 3) bypass the daily limit and
 * are never counted.
 */
package com.q1.sdk.apm.task.consumer;

import android.os.Environment;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.FileUtils;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.Task;
import com.q1.sdk.apm.bean.UploadFileTaskExtraInfo;
import com.q1.sdk.apm.db.TaskDBHelper;
import com.q1.sdk.apm.fileserver.FileUploader;
import com.q1.sdk.apm.fileserver.UploadFileAPI;
import com.q1.sdk.apm.fileserver.UploadTaskUtils;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.matrix.helper.MatrixHelper;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.report.BcReporterHelper;
import com.q1.sdk.apm.utils.MmkvUtils;
import com.q1.common.reporter.TimeSync;
import com.q1.sdk.apm.utils.ZipUtils;

import java.io.File;

public class UploadFileConsumer implements ITaskConsumer {

    private  final String LastUploadCrashLogTime = "LastUploadCrashLogTime";
    private  final String LastUploadBlockLogTime = "LastUploadCrashLogTime";
    private  final String PreUploadBlockCountKey = "";
    private  final String PreUploadCrashCountKey = "";
    /**
     * 1000 * 60 * 15 = 900,000 ms, i.e. 15 minutes.
     */
    private int spaceTime = 1000 * 60 * 15;
    /**
     * With the check todayUploadCount >= 1, the first task of a type on a given day uploads; once
     * one success bumps the counter to 1, later tasks of that type that day are refused.
     */
    private final int DayMaxTimes = 1;

    @Override
    public boolean customTask(Task task) {
        // The row is deleted before any work, so each task is consumed once whatever the outcome;
        // a failed upload is not retried from the database.
        TaskDBHelper.getInstance().delete(task.id);
        // Tasks read back from storage can carry taskInfo as a JSON string; a parse failure
        // publishes an error message and ends the task.
        if (task.taskInfo instanceof String) { //JSON内容转换
            try {
                UploadFileTaskExtraInfo uploadExtraInfo = GsonUtils.toBean(task.taskInfo.toString(), UploadFileTaskExtraInfo.class);
                task.taskInfo = uploadExtraInfo;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(ApmTag.Q1_APM_UPLOAD, "上传文件出错," + e.getMessage());
                MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "上传文件出错," + e.getMessage()));
                return false;
            }
        }
        LogUtils.d(ApmTag.Q1_APM_UPLOAD, "--------UploadLogFileConsumer 开始消费任务 id: " + task.id);

        if (task.taskInfo != null && (task.taskInfo instanceof UploadFileTaskExtraInfo)) {
            //查询历史数据
            if (checkRecord(task) == false) {
                TaskDBHelper.getInstance().delete(task.id);
                return false; //不需要上传
            }
            // uploadFile's return value is ignored; customTask returns false on every path.
            uploadFile(task);
        } else {
            LogUtils.e(ApmTag.Q1_APM_UPLOAD, "UploadFileConsumer, customTask() task数据有问题, taskId: " + task.id
                    + ", task.taskInfo == null:" + (task.taskInfo == null));
        }
        return false;
    }

    private boolean checkRecord(Task task) {
        String timeKey = "";
        String countKey = "";
        String type = "";

        UploadFileTaskExtraInfo uploadExtraInfo = (UploadFileTaskExtraInfo) task.taskInfo;
        // An uploadType other than 1, 2 or 3 leaves timeKey empty, so the limit check below is
        // skipped and true is returned.
        switch (uploadExtraInfo.uploadType) {
            case 1:
                type = "crash";
                timeKey = LastUploadCrashLogTime;
                // The counter key is the day string plus a suffix, so the count starts again from
                // 0 each day simply because the key changes.
                countKey = UploadTaskUtils.getDayStr(TimeSync.currentTimeMillis()) + "_crash_upload";
                break;
            case 2:
                type = "block";
                timeKey = LastUploadBlockLogTime;
                countKey = UploadTaskUtils.getDayStr(TimeSync.currentTimeMillis()) + "_block_upload";
                break;
            case 3:
                //需要上传
                return true;
        }
        //找到了上传记录
        if (!TextUtils.isEmpty(timeKey)) {
            MmkvUtils.getInstance().getLong(timeKey);

            // A missing key reads as 0, so the first upload of the day is always allowed.
            int todayUploadCount = MmkvUtils.getInstance().getInt(countKey, 0); //今天已经上传的次数
            MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "今天已上传次数： " + todayUploadCount + ",uploadCountKey: " + countKey));
            if (todayUploadCount >= DayMaxTimes) {
                LogUtils.d(ApmTag.Q1_APM_UPLOAD, "(总崩溃文件上传)今天已经上传过" + DayMaxTimes + "次 " + type + " 日志了 id: " + task.id);
                MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "今天已经上传过" + DayMaxTimes + "次 " + type + " 日志了 id: " + task.id));
                return false;
            }

        }
        return true;
    }

    public boolean uploadFile(Task task) {
        String fileDir = "";
        int sourceType = 0;
        String reportUploadType = "";
        UploadFileTaskExtraInfo uploadExtraInfo = (UploadFileTaskExtraInfo) task.taskInfo;
        // An unknown uploadType leaves fileDir empty; that File does not exist, so nothing is
        // uploaded and true is still returned.
        switch (uploadExtraInfo.uploadType) {
            case 1:
                sourceType = 2;
                fileDir = LogUtils.getDirPath() + File.separator + "data" + File.separator + "crash_log";
                reportUploadType = "crash";
                break;
            case 2:
                sourceType = 4;
                fileDir = LogUtils.getDirPath() + File.separator + "data" + File.separator + "block_log";
                reportUploadType = "block";
                break;
            case 3:
                sourceType = 4;
                fileDir = Q1ContextWrapper.getContext().getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + MatrixHelper.MATRIX_TRACE_DIR;
                reportUploadType = "anr";
                break;
        }

        LogUtils.d(ApmTag.Q1_APM_UPLOAD, "开始上传，fileDir:" + fileDir + ", taskId: " + task.id);
        try {
            // A blocking 500 ms pause on the consumer's thread before the directory is read;
            // interruption only prints the stack trace.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        File dir = new File(fileDir);
        if (dir.exists() && dir.isDirectory()) {
            // listFiles returns null on an I/O error; null or empty is the only case that returns
            // false.
            final File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return false;
            }
            //取最后一个
            String zipFileName;
            // No separator is added, so the zip lands beside the scanned directory, e.g.
            // .../data/crash_log<millis>.zip, and is never picked up by a later listing of that
            // directory.
            zipFileName = fileDir + TimeSync.currentTimeMillis() + ".zip";
            // listFiles guarantees no order, so this is the last entry of the returned array, not
            // necessarily the newest file.
            String[] files2Zip = new String[]{files[files.length - 1].getAbsolutePath()};

            try { //压缩只上传最后一个
                ZipUtils.toZip(files2Zip, zipFileName, true);
                // Effectively-final copies so the anonymous callback can capture them.
                int finalSourceType = sourceType;
                String finalReportUploadType = reportUploadType;
                String finalFileDir = fileDir;
                String finalZipFileName = zipFileName;
                //开始上传
                new FileUploader().uploadFile(zipFileName, new FileUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String fileUrl) {
                        LogUtils.d(ApmTag.Q1_APM_UPLOAD, "上传成功，fileUrl:" + fileUrl + ", taskId: " + task.id);
                        //保存本次上传时间和次数，只保存崩溃日志和卡顿日志
                        saveRecord(task);
                        // 删除本地压缩文件
                        FileUtils.deleteFile(new File(finalZipFileName));
                        // 通知服务器，文件上传完毕
                        new UploadFileAPI().reportUploadResult(finalSourceType, fileUrl, 0L);
                        //百川上报
                        BcReporterHelper.fileUploadSuc(finalReportUploadType, finalFileDir, fileUrl);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        LogUtils.d(ApmTag.Q1_APM_UPLOAD, "上传失败, errorMsg: " + errorMsg + ", taskId: " + task.id);
                        //百川上报
                        BcReporterHelper.fileUploadFail(finalReportUploadType, finalFileDir);
                        MsgPublisher.get().with(MsgPublisher.Module.ORDINARY).publishMsg(new Message(83, task.id));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(ApmTag.Q1_APM_UPLOAD, "uploadFile(), Exception" + e.toString() + ", taskId: " + task.id);
            }
        }
        // Returns true even though the upload finishes asynchronously and may still fail.
        return true;
    }

    /**
     * Only crash (1) and block (2) uploads are recorded; any other type falls through and writes
     * nothing.
     */
    private void saveRecord(Task task) {
        UploadFileTaskExtraInfo uploadExtraInfo = (UploadFileTaskExtraInfo) task.taskInfo;
        LogUtils.d(ApmTag.Q1_APM_UPLOAD, "saveRecord(), extraInfo.uploadType: " + uploadExtraInfo.uploadType);
        String timeKey = "";
        String countKey = "";
        String preCountKey = "";
        switch (uploadExtraInfo.uploadType) {
            case 1:
                countKey = UploadTaskUtils.getDayStr(TimeSync.currentTimeMillis()) + "_crash_upload";
                timeKey = LastUploadCrashLogTime;
                preCountKey = PreUploadCrashCountKey;
                // The counter is read, incremented and written back: a count of 0 becomes 1, which
                // meets DayMaxTimes and stops further crash uploads that day.
                MmkvUtils.getInstance().put(timeKey, TimeSync.currentTimeMillis());
                int count = MmkvUtils.getInstance().getInt(countKey, 0);
                LogUtils.d(ApmTag.Q1_APM_UPLOAD, "saveRecord(), uploadCrashCountKey: " + count);
                MmkvUtils.getInstance().put(countKey, count + 1);
                LogUtils.d(ApmTag.Q1_APM_UPLOAD, "saveRecord(), PreUploadCrashCountKey: " + preCountKey + ", uploadCrashCountKey" + countKey);
                if (!TextUtils.isEmpty(preCountKey) && !countKey.equals("")) { //删除上一次的记录
                    String preCrashKey = MmkvUtils.getInstance().getString(preCountKey);
                    LogUtils.d(ApmTag.Q1_APM_UPLOAD, "saveRecord(), 开始删除旧的key, preCrashKey: " + preCrashKey);
                    MmkvUtils.getInstance().remove(preCrashKey);
                    MmkvUtils.getInstance().put(preCountKey, countKey);
                }
                break;
            case 2:
                countKey = UploadTaskUtils.getDayStr(TimeSync.currentTimeMillis()) + "_block_upload";
                timeKey = LastUploadCrashLogTime;
                preCountKey = PreUploadBlockCountKey;
                MmkvUtils.getInstance().put(timeKey, TimeSync.currentTimeMillis());
                int blockCount = MmkvUtils.getInstance().getInt(countKey, 0);
                LogUtils.d(ApmTag.Q1_APM_UPLOAD, "saveRecord(), uploadBlockCountKey 取出count: " + blockCount + ",uploadBlockCountKey: " + countKey);
                MmkvUtils.getInstance().put(countKey, blockCount + 1);

                // The value is read again after writing only so the log shows what was stored.
                int afterCount = MmkvUtils.getInstance().getInt(countKey, 0);
                LogUtils.d(ApmTag.Q1_APM_UPLOAD, "saveRecord(), afterCount: " + afterCount + ",uploadBlockCountKey: " + countKey);

                if (!TextUtils.isEmpty(preCountKey) && !countKey.equals("")) {//删除上一次的记录
                    String preBlockKey = MmkvUtils.getInstance().getString(preCountKey);
                    MmkvUtils.getInstance().remove(preBlockKey);
                    MmkvUtils.getInstance().put(preCountKey, countKey);
                }
                break;
        }
    }

    /**
     * Always accepts tasks.
     */
    @Override
    public boolean couldConsumeTask() {
        return true;
    }
}
