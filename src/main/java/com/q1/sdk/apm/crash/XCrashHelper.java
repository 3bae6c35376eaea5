/*
 * Configures the xCrash library to catch Java, native and ANR crashes, all routed to one callback.
 * For a crash whose log file was written, that callback queues an upload task built from device
 * properties and the log path; in every case it writes the tombstone parsed by xCrash to
 * debug.json in xCrash's log directory. Rethrow is enabled for all three kinds, so xCrash passes
 * each crash on after its own handling.
 */
package com.q1.sdk.apm.crash;

import android.content.Context;
import android.util.Log;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.CrashInfo;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.logcat.LogcatManager;
import com.q1.sdk.apm.report.Properties;
import com.q1.sdk.apm.utils.Exceptions;
import com.q1.common.util.device.cpu.CpuHelper;
import com.q1.sdk.apm.utils.cpu.CpuInfo;
import com.q1.sdk.apm.utils.memory.MemoryInfo;

import java.io.File;
import java.io.FileWriter;

import org.json.JSONException;
import org.json.JSONObject;

import xcrash.ICrashCallback;
import xcrash.TombstoneManager;
import xcrash.TombstoneParser;
import xcrash.XCrash;

public class XCrashHelper {

    public static void init(final Context context) {
        LogUtils.d(ApmTag.Q1_APM_CRASH, "XCrashHelper.init()");
        final ICrashCallback callback = new ICrashCallback() {
            @Override
            public void onCrash(String logPath, String emergency) {
                LogUtils.d(ApmTag.Q1_APM_CRASH, "log path: " + (logPath != null ? logPath : "(null)") + ", emergency: " + (emergency != null ? emergency : "(null)"));

                // A non-null emergency string skips the upload; only the parsed details are saved
                // to debug.json.
                if (emergency != null) {
                    debug(logPath, emergency);
                }
                else {
                    // The upload task is queued for the log file as written by xCrash.
                    uploadCrashFileAndReport(logPath);

                    debug(logPath, null);
                }
            }
        };

        // Only logs that it was called; nothing is reported from it.
        ICrashCallback anrFastCallback=new ICrashCallback() {
            @Override
            public void onCrash(String logPath, String emergency) throws Exception {
                LogUtils.d(ApmTag.Q1_APM_CRASH, "anrFastCallback is called");
            }
        };
        LogUtils.d(ApmTag.Q1_APM_CRASH, "xCrash SDK init: start");
        // The native name of the main thread is the process name; a dotted name longer than 15
        // characters keeps only its last 15.
        String mainThreadName = context.getPackageName();
        // Example: "com.example.mygame" has 18 characters and keeps ".example.mygame"; the dots
        // are escaped below, giving the pattern "^\.example\.mygame$".
        if (mainThreadName.length() > 15) {
            mainThreadName = mainThreadName.substring(mainThreadName.length() - 15);
        }
        // Keeps at most 10 logs per crash kind, dumps at most 10 other threads whose names match
        // the white-list regexes, reserves 3 placeholder files of 512 KB, and starts log-file
        // maintenance after 1 s. The same callback serves Java, native and ANR crashes, so ANR and
        // Java logs also take the "native crash" upload path.
        XCrash.init(context, new XCrash.InitParameters().setJavaRethrow(true).setJavaLogCountMax(10).setJavaDumpAllThreadsWhiteList(new String[]{"^main$", "^Binder:.*", ".*Finalizer.*"}).setJavaDumpAllThreadsCountMax(10).setJavaCallback(callback).setNativeRethrow(true).setNativeLogCountMax(10).setNativeDumpAllThreadsWhiteList(new String[]{"^" + mainThreadName.replace(".", "\\.") + "$", "^Signal Catcher$", "^Jit thread pool$", ".*(R|r)ender.*", ".*Chrome.*"}).setNativeDumpAllThreadsCountMax(10).setNativeCallback(callback).setAnrRethrow(true).setAnrLogCountMax(10).setAnrCallback(callback).setAnrFastCallback(anrFastCallback).setPlaceholderCountMax(3).setPlaceholderSizeKb(512).setLogFileMaintainDelayMs(1000));

        LogUtils.d(ApmTag.Q1_APM_CRASH, "xCrash SDK init: end");
    }

    /**
     * The two type fields are fixed to "native crash" whatever kind of crash produced the log. No
     * trace text is added; the trace stays in the file at crashFilePath, referenced through
     * stack_trace_file. A JSONException skips the remaining puts.
     */
    private static void uploadCrashFileAndReport(String crashFilePath) {
        String sysLogFile           = LogcatManager.logBuffer.writeToFile();
        String downloadFileUrl = CrashTaskUploader.buildDownloadFileUrl(crashFilePath);
        JSONObject crashInfoJson = Properties.getJsonPublicProperties();
        try {
            crashInfoJson.put("exception_type", "native crash");
            crashInfoJson.put("crash_type", "native crash");

            //增加apm的 版本号 供参考
            crashInfoJson.put("apm_version", "1.12.0.2509");
            crashInfoJson.put("mem_free", MemoryInfo.getAvailMemory(Q1ContextWrapper.getContext()));        //可用内存空间
            crashInfoJson.put("cpu_free", CpuHelper.getAvailMemory(Q1ContextWrapper.getContext()));        //可用cpu
            crashInfoJson.put("cpu_arc", CpuInfo.getCpuArchitecture());        //cpu类型 （x86  arm）
            crashInfoJson.put("stack_trace_file", downloadFileUrl);
            crashInfoJson.put("crash_file_path", crashFilePath);
            crashInfoJson.put("system_log_file_path", sysLogFile);
        } catch (JSONException e1) {
            LogUtils.d(ApmTag.Q1_APM_CRASH, "JavaCrashListener, JSONException: " + Exceptions.cause(e1));
        }
        CrashTask task = CrashTask.buildDefaultTask(GsonUtils.fromJson(crashInfoJson.toString(), CrashInfo.class));

        // Queued through the same task manager as Java crashes, so both paths share one upload
        // queue.
        CrashTaskManager.getInstance().addTask(task);
    }

    /**
     * Overwrites debug.json on each call, so only the most recent crash's parsed tombstone is
     * kept; failures are only logged, and the writer is closed in finally.
     */
    private static void debug(String logPath, String emergency) {
        FileWriter writer = null;
        try {
            File deb = new File(XCrash.getLogDir() + "/debug.json");
            deb.createNewFile();
            // false truncates the file, so a shorter JSON leaves no remains of an earlier, longer
            // one.
            writer = new FileWriter(deb, false);
            writer.write(new JSONObject(TombstoneParser.parse(logPath, emergency)).toString());
        } catch (Exception e) {
            LogUtils.d(ApmTag.Q1_APM_CRASH, "debug failed\n" + Log.getStackTraceString(e));
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
