/*
 * Zips a crash log together with its system log next to the crash file, uploads the zip on a
 * shared thread pool, and on success marks the task uploaded and deletes the zip. It also builds
 * the download URL at which such a zip is expected, from the crash file name, the current date and
 * the host chosen by debug mode and region.
 */
package com.q1.sdk.apm.crash;

import com.q1.sdk.apm.fileserver.FileUploader;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.network.Router;
import com.q1.sdk.apm.report.MetaUtils;
import com.q1.common.util.FileUtils;
import com.q1.sdk.apm.utils.FixedThreadPool;
import com.q1.sdk.apm.utils.Q1BaseUtils;
import com.q1.sdk.apm.utils.ZipUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashTaskUploader {



    static void uploadCrashFile(String crashLogFilePath, String sysLogFilePath, CrashTask task) {
        // All file and network work runs on FixedThreadPool, so consumeTask returns before the zip
        // is made.
        Runnable runnable = () -> {
            LogUtils.d(ApmTag.Q1_APM_CRASH, "uploadCrashFile()，filePath:" + crashLogFilePath);

            File file = new File(crashLogFilePath);

            if (file.exists()) {
                // For example /data/crash/abc.log becomes /data/crash/abc.log.zip, the same name
                // plus ".zip" that buildDownloadFileUrl appends.
                String outDir = file.getParentFile().getAbsolutePath() + File.separatorChar + file.getName() + ".zip";
                String[] filePaths = new String[]{file.getAbsolutePath(), sysLogFilePath};
                try {
                    ZipUtils.toZip(filePaths, outDir, true);

                    LogUtils.d(ApmTag.Q1_APM_CRASH, "uploadCrashFile()，已打压缩包， outDir:" + outDir + ", file.length: " + file.length() + "B");
                    new FileUploader().uploadFile(outDir, new FileUploader.UploadCallback() {
                        @Override
                        public void onSuccess(String fileUrl) {
                            LogUtils.d(ApmTag.Q1_APM_CRASH, "上传成功，fileUrl:" + fileUrl);
                            // The task is marked uploaded before the zip is deleted; taskUploaded
                            // may also remove the task if its report is already done.
                            CrashTaskManager.getInstance().taskUploaded(task.id);

                            // 删除 zip 文件
                            FileUtils.deleteFile(new File(outDir));
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            LogUtils.d(ApmTag.Q1_APM_CRASH, "上传失败, errorMsg: " + errorMsg);
                        }
                    });
                } catch (Exception e) {
                    // An exception while zipping or starting the upload is only logged, and the
                    // task remains not uploaded.
                    e.printStackTrace();
                    LogUtils.e(ApmTag.Q1_APM_CRASH, "uploadFile(), Exception" + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
                }

            } else {
                // Without the crash file the task can never be marked uploaded, so it stays in the
                // cache.
                LogUtils.e(ApmTag.Q1_APM_CRASH, "uploadFile(), file 不存在");
            }
        };

        FixedThreadPool.getInstance().execute(runnable);

    }

    public static String buildDownloadFileUrl(String crashFilePath) {
        LogUtils.d(ApmTag.Q1_APM_UPLOAD, "CrashTaskUploader, buildDownloadFileUrl() crashFilePath: " + crashFilePath);
        File file = new File(crashFilePath);
        String fileName = file.getName();

        // 获取当前时间，然后转换为YYYYMM格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        Date date = new Date();
        String yyyyMM = sdf.format(date);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM/dd");
        String yyyyMMdd = dateFormat.format(date);

        String ret;
        // Debug mode is checked first, so it overrides the overseas or domestic choice.
        if(MetaUtils.isDebugMode()) {
            String pre = "https://files-dev.example/upload/sdkreport/";
            ret = pre + yyyyMM + "//" + fileName + ".zip";
        } else {
            if(Q1BaseUtils.isOverSea()) {  // 海外
                String pre = "https://files-overseas.example/upload/sdkreport/";
                // For abc.log this gives the prefix, then the yyyyMM/dd folders, then
                // "//abc.log.zip"; the double slash is kept as written.
                ret = pre + yyyyMMdd + "//" + fileName + ".zip";
            } else {  // 国内
                // The domestic host is "resoss." followed by the domain Router returns.
                String pre = "https://resoss." + Router.getDomain() + "/upload/sdkreport/";
                ret = pre + yyyyMMdd + "//" + fileName + ".zip";
            }
        }

        LogUtils.d(ApmTag.Q1_APM_UPLOAD, "CrashTaskUploader, buildDownloadFileUrl() ret: " + ret);
        return ret;
    }
}
