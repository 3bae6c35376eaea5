/*
 * Downloads files over HTTP into the app's private files directory and relays progress and results
 * to callers. Plain files are saved under the "h5file_" prefix plus the last URL path segment, or
 * plus the package name when the URL ends in a slash, and getDownloadFilePath rebuilds the same
 * name to find an earlier download. The APK path saves to "<package>.apk" and checks the byte
 * length. It then launches the system installer from an IO pool thread once this app's process is
 * no longer reported as background.
 */
package com.q1.sdk.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.q1.common.net.httpconnection.callback.DownloadCallback;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.HttpUtils;
import com.q1.sdk.callback.DownloadFileCallback;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class DownloadUtils {
    /**
     * 输入文件目录和链接地址，返回下载后的文件实际存储路径
     *
     * @param context
     * @param url
     * @return 有下载结果时返回文件存储的路径，没有下载结果时返回“”
     */
    public static String getDownloadFilePath(Context context, String url) {
        int lastSlashIndex = url.lastIndexOf("/") + 1;
        String fileName = "h5file_";
        if(lastSlashIndex < 0 || lastSlashIndex >= url.length()){
            fileName += context.getPackageName();
        }else{
            fileName += url.substring(lastSlashIndex);
        }

        File downLoadFile = new File(context.getFilesDir(), fileName);
        if (downLoadFile.exists()) {
            return downLoadFile.getAbsolutePath();
        }
        // An empty string, not null, signals that nothing is stored under the derived name.
        return "";
    }

    public static void downloadFile(Context context, String url, DownloadFileCallback callback) {
        // Same naming rule as getDownloadFilePath; the two must stay identical or earlier
        // downloads will not be found.
        int lastSlashIndex = url.lastIndexOf("/") + 1;
        String fileName = "h5file_";

        if(lastSlashIndex < 0 || lastSlashIndex >= url.length()){
            fileName += context.getPackageName();
        }else{
            fileName += url.substring(lastSlashIndex);
        }

        downloadFile(context, url, fileName, callback);
    }

    /**
     * 下载文件到应用的files目录下，
     *
     * @param context
     * @param url      下载地址
     * @param fileName 文件名
     * @param callback 略
     * @Title: downloadFile
     * @Description: 下载文件到应用的files目录下
     */
    public static void downloadFile(Context context, String url, String fileName, DownloadFileCallback callback) {
        File downloadFile = new File(context.getFilesDir(), fileName);
        final String pathstr = downloadFile.getAbsolutePath();

        // Creates the parent directory if it is absent, so the download target has somewhere to be
        // written.
        File outputDir = downloadFile.getParentFile();
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }

        // Every event is forwarded with fileName, so a caller running several downloads can tell
        // which one reported.
        HttpUtils.download(url, pathstr, new DownloadCallback() {
            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(fileName, t);
            }

            @Override
            public void onSuccess() {
                File resultFile = new File(pathstr);
                callback.onSuccess(fileName);
            }

            @Override
            public void onProgressUpdate(int progress) {
                callback.onProgressUpdate(fileName, progress);
            }
        });
    }

    /**
     * @param context
     * @param url
     * @param apkLength 期望的APK文件长度
     * @param callback
     * @Title: startDownload
     * @Description: 下载云端APK包文件，并安装
     */
    public static void startDownload(Context context, String url, long apkLength, DownloadCallback callback) {
        // Every APK download targets this same path.
        String fileName = context.getPackageName() + ".apk";
        File downloadFile = new File(context.getFilesDir(), fileName);
        final String pathstr = downloadFile.getAbsolutePath();
        HttpUtils.download(url, pathstr, new DownloadCallback() {
            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onSuccess() {
                File resultFile = new File(pathstr);
                // A finished transfer counts as success only when the file size equals apkLength
                // exactly. Any other size reports onFailure with a null throwable and skips
                // installation.
                if (resultFile.length() == apkLength) {
                    // installAPKs only schedules the installer launch, so onSuccess fires before
                    // the install screen appears.
                    installAPKs(pathstr, context, fileName);
                    callback.onSuccess();
                } else {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onProgressUpdate(int progress) {
                callback.onProgressUpdate(progress);
            }
        });
    }

    /**
     * 自动安装apk
     *
     * @param apkPath
     * @param mContext
     * @Title: installAPKs
     * @Description: 本地安装APK包，等应用回到前台后再启动安装界面
     */
    private static void installAPKs(final String apkPath, final Context mContext, String fileName) {
        // Makes the file readable by other processes, since the installer reads it from this app's
        // private directory.
        setPermissions(apkPath);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the activity start from a plain Context on a background thread.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 适配Android 7.0权限管理
            File mFile = new File(apkPath);
            Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName(), mFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                // Polls every two seconds until the app is no longer background, so the installer
                // opens only after the user returns. An interrupt ends the wait without launching.
                while (true) {
                    if (!isRunBackground(mContext) && intent != null) {
                        break;
                    }

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 安装前，添加权限
     *
     * @param filePath
     * @Title: setPermissions
     */
    private static void setPermissions(String filePath) {
        String command = "chmod 644 " + filePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            Process process = runtime.exec(command);
            try {
                // Waits for chmod to finish before the install intent is scheduled. On interrupt
                // the flag is restored, and finally destroys the process in either case.
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                process.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds this app's entry by matching process name to package name. Returns true only for
     * importance exactly IMPORTANCE_BACKGROUND; other levels and a missing entry return false.
     */
    public static boolean isRunBackground(Context context) {
        ActivityManager.RunningAppProcessInfo appProcess;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();
        while (iterator.hasNext()) {
            appProcess = iterator.next();
            if (appProcess.processName.equals(context.getPackageName())) {
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            }
        }
        return false;
    }
}
