/*
 * Installs a process-wide default uncaught-exception handler that turns a Java crash into a JSON
 * report, writes it under the cache directory, queues an upload task and then hands the throwable
 * to the previously registered handlers before ending the process. The list of other handlers
 * starts with whatever default handler existed when the class loaded. A watcher thread started by
 * init re-installs this handler for three seconds and appends any replacement it finds to that
 * list, so the replacement is still called. crashType scans the stack-trace text for keywords to
 * build a bit mask, and crashTypeStr turns that mask into labels. All shared state is static: the
 * handler list, the started flag and the handler's last-crash timestamp.
 */
package com.q1.sdk.apm.crash;

import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.CrashInfo;
import com.q1.sdk.apm.bean.LogcatInfo;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.bean.ReportInfo;
import com.q1.sdk.apm.config.GlobalConfig;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.logcat.LogcatManager;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.report.BcReporterHelper;
import com.q1.sdk.apm.report.Properties;
import com.q1.sdk.apm.utils.Exceptions;
import com.q1.common.util.FileIOUtils;
import com.q1.sdk.apm.utils.LifeCyclerCallback;
import com.q1.common.util.StringUtil;
import com.q1.sdk.apm.utils.SysLogcatReader;
import com.q1.common.util.device.cpu.CpuHelper;
import com.q1.sdk.apm.utils.cpu.CpuInfo;
import com.q1.sdk.apm.utils.memory.MemoryInfo;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>JavaCrash监听类，它采用单一职责原理，只是负责监听java层的异常。
 */
@SuppressWarnings( {"unused", "WeakerAccess"} )
public final class JavaCrashListener implements SysLogcatReader.Callback {

    // Handlers called after this class's own processing, in insertion order; copy-on-write lets
    // the watcher thread append while a crashing thread iterates.
    private static List<Thread.UncaughtExceptionHandler> otherExceptionHandler = new CopyOnWriteArrayList<>();

    static {
        //记录类加载时已注册的默认异常处理器，崩溃处理完毕后再交给它
        Thread.UncaughtExceptionHandler defHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Runs at class load, before init installs this class's handler, so what is captured here
        // is the earlier default handler, not ours.
        otherExceptionHandler.add(defHandler);
    }

    /**
     * <p> Java的异常一般会导致进程中某些线程的异常退出，为了监听这些异常，需把当前对象注册为默认的异常监听器。
     * 但是，如果原本已经注册了其它监听者的话，我们要『劫持』到我们自己这里。我们的版本需要处理这个未处理异常完毕之后再通知其它的监听器，并把原本跟自己的注册过的异常处理器再注册进去
     * ，这样可以『伪装』自己总是第一时间处理这个异常。
     */
    private static final Thread.UncaughtExceptionHandler UNCAUGHT_EXCEPTION_HANDLER = new Thread.UncaughtExceptionHandler() {
        // One field shared by every thread, because the handler is a single instance; it is set
        // only after the config and throttle checks pass.
        long       last        = -1L;  //最后一次异常的时间戳，此值可以用来保证密集连续的异常只会执行一次处理

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // With crash capture disabled, the crash is only forwarded: nothing is written, queued
            // or killed here.
            if (!GlobalConfig.getConfigBean().openCrash) {    //如果没有开启java崩溃功能，则本sdk不会处理崩溃，而是把crash交给其他异常处理器处理
                if (otherExceptionHandler.size() > 0) {
                    for (Thread.UncaughtExceptionHandler h : otherExceptionHandler) {
                        h.uncaughtException(t, e);
                    }
                }
                return;
            }
            // Example: a second crash 120 ms after the first returns here unreported and not
            // forwarded, leaving the first crash's handling to finish and end the process.
            if (System.currentTimeMillis() - last < 300) {
                LogUtils.e(ApmTag.Q1_APM_CRASH, "密集连续崩溃异常");
                return;
            }

            last = System.currentTimeMillis();
            // A null throwable publishes a CRASH message and is passed on without building a report.
            // The process is killed here only when there is no other handler to defer to.
            if (e == null) { //异常对象为空，也会调用这里，但是没有任何意义，把绑定的其他异常监听对象继续执行，然后把我们自己处理
                String fail_reason = "发生崩溃，但是没有捕获到具体异常信息：throwable is null";
                MsgPublisher.get().crashMsgBus().publishMsg(new Message(ReportInfo.Type.CRASH, fail_reason));
                if (otherExceptionHandler.size() > 0) {
                    for (Thread.UncaughtExceptionHandler h : otherExceptionHandler) {
                        h.uncaughtException(t, e);
                    }
                }
                else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
                return;
            }
            // The public properties object is the base; every field below is added onto it.
            JSONObject crashInfoJson = Properties.getJsonPublicProperties();
            try {
                StringWriter   sw      = new StringWriter();
                PrintWriter    pw      = new PrintWriter(sw);
                StringWriter   swCause = new StringWriter();
                PrintWriter    pwCause = new PrintWriter(swCause);
                e.printStackTrace(pw);

                // Each nested cause is printed again into both writers, so swCause stays empty
                // exactly when e has no cause.
                Throwable cause = e.getCause();
                while (cause != null) {
                    cause.printStackTrace(pw);
                    cause.printStackTrace(pwCause);
                    cause = cause.getCause();
                }

                pw.flush();
                pwCause.flush();

                String stacktracestr = sw.toString();
                crashInfoJson.put("stack_trace", stacktracestr);
                //exception是根 因，如果异常没有Cause，就把关键堆栈拿出来，给后台聚类用
                if (TextUtils.isEmpty(swCause.toString())) {
                    // With no cause, the key frames are extracted from the full trace so the
                    // backend can group crashes.
                    crashInfoJson.put("exception", StringUtil.getCrashKeyInfo(sw.toString()));
                }
                else {
                    //对cause堆栈做URL编码后上报
                    String exceptionEncode = URLEncoder.encode(swCause.toString());
                    crashInfoJson.put("exception", exceptionEncode);
                }
                // See exceptionType: e is matched against a fixed list of classes, most specific
                // first.
                crashInfoJson.put("exception_type", exceptionType(e));
                // Keyword matching on the full trace text; see crashType.
                crashInfoJson.put("crash_type", crashTypeStr(stacktracestr));

                //增加apm的 版本号 供参考
                crashInfoJson.put("apm_version", "1.12.0.2509");
                crashInfoJson.put("mem_free", MemoryInfo.getAvailMemory(Q1ContextWrapper.getContext()));    //可用内存空间
                crashInfoJson.put("cpu_free", CpuHelper.getAvailMemory(Q1ContextWrapper.getContext()));    //可用cpu
                crashInfoJson.put("cpu_arc", CpuInfo.getCpuArchitecture());    //cpu类型 （x86  arm）
            } catch (JSONException jse) {
                // A JSON failure skips the remaining puts, but the report is still written with
                // the fields added so far.
                jse.printStackTrace();
            }

            String  crashInfo     = crashInfoJson.toString();
            // Example: cacheDir/crash_log/12345_crash.txt, where 12345 is the current time in
            // milliseconds.
            String  crashFilePath = Q1ContextWrapper.getContext().getCacheDir().getAbsolutePath() + File.separatorChar + "crash_log" + File.separatorChar + System.currentTimeMillis() + "_crash.txt";
            LogUtils.d(ApmTag.Q1_APM_CRASH, "JavaCrashListener, crashFilePath: " + crashFilePath);
            // The file holds the JSON as it is now, before the file-path fields are added below,
            // so those fields appear only in the queued task.
            FileIOUtils.writeFileFromString(crashFilePath, crashInfo);
            // Dumps the buffered logcat lines to a file and keeps its path for the report.
            String  sysLogFile            = LogcatManager.logBuffer.writeToFile();
            String  downloadFileUrl = CrashTaskUploader.buildDownloadFileUrl(crashFilePath);
            try {
                crashInfoJson.put("stack_trace_file", downloadFileUrl);
                crashInfoJson.put("crash_file_path", crashFilePath);
                crashInfoJson.put("system_log_file_path", sysLogFile);
            } catch (JSONException e1) {
                LogUtils.d(ApmTag.Q1_APM_CRASH, "JavaCrashListener, JSONException: " + Exceptions.cause(e1));
            }
            // Gson maps the JSON keys onto CrashInfo fields, so a key renamed here must match a
            // field there.
            CrashTask task = CrashTask.buildDefaultTask(GsonUtils.fromJson(crashInfoJson.toString(), CrashInfo.class));

            CrashTaskManager.getInstance().addTask(task);
            // A second copy of the report goes to the SDK's own log files.
            LogUtils.write2File("crash_log", "", crashInfo);

            // Activities are finished before other handlers run, so those handlers act on a
            // process with no open activities.
            LifeCyclerCallback.finishAllActivity();//如果底层开放了activity的话，则关闭所有activity
            // Each saved handler gets the same thread and throwable; one that ends the process
            // stops the loop and the steps below.
            if (otherExceptionHandler.size() > 0) {
                LogUtils.d(ApmTag.Q1_APM_CRASH, "监听到崩溃，DEFAULT_UNCAUGHT_EXCEPTION_HANDLER != null, otherExceptionHandler.size(): " + otherExceptionHandler.size());
                for (Thread.UncaughtExceptionHandler h : otherExceptionHandler) {
                    h.uncaughtException(t, e);
                }
            }
            try {
                // Leaves 1.2 s for other threads to run before the process is ended.
                Thread.sleep(1200);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            LogUtils.d(ApmTag.Q1_APM_CRASH, "JavaCrashListener, sleep 结束");
            // System.exit runs first; killProcess follows as a second means of ending the process.
            System.exit(1);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    };

    /**
     * 获取崩溃异常的类型
     */
    private static String exceptionType(Throwable exception) {
        // Subclasses are tested before their parents: ArithmeticException through
        // ClassCastException are RuntimeExceptions, and the two errors are Errors. Example:
        // ArrayIndexOutOfBoundsException gives "IndexOutOfBoundsException"; a checked IOException
        // falls through to "other".
        if (exception instanceof NullPointerException) {
            return "NullPointerException";
        }
        else if (exception instanceof ArithmeticException) {
            return "ArithmeticException";
        }
        else if (exception instanceof IllegalArgumentException) {
            return "IllegalArgumentException";
        }
        else if (exception instanceof IllegalStateException) {
            return "IllegalStateException";
        }
        else if (exception instanceof IndexOutOfBoundsException) {
            return "IndexOutOfBoundsException";
        }
        else if (exception instanceof NoSuchElementException) {
            return "NoSuchElementException";
        }
        else if (exception instanceof StackOverflowError) {
            return "StackOverflowError";
        }
        else if (exception instanceof OutOfMemoryError) {
            return "OutOfMemoryError";
        }
        else if (exception instanceof ClassCastException) {
            return "ClassCastException";
        }
        else if (exception instanceof RuntimeException) {
            return "RuntimeException";
        }
        else if (exception instanceof Error) {
            return "Error";
        }
        return "other";
    }

    // Copies every key of reportBody into a map used as the event params, and sends a ReportBean
    // named "crash" with the whole JSON as extInfo through the global V2 callback; any exception,
    // including one from a missing callback, is caught and logged.
    private static void reportToThinking(JSONObject reportBody) {
        try {
            //转化 json 到 map
            ConcurrentHashMap<String, Object> thinkIngPropertiesMap = new ConcurrentHashMap<>();
            Iterator<String>                  keys                  = reportBody.keys();
            while (keys.hasNext()) {
                String key   = keys.next();
                Object value = reportBody.opt(key);
                thinkIngPropertiesMap.put(key, value);
            }
            LogUtils.i(ApmTag.Q1_APM_CRASH, "JavaCrashListener,reportToThinking() ");
            LogUtils.i(ApmTag.Q1_APM_CRASH, "JavaCrashListener,reportToThinking() reportBody:" + reportBody);
            LogUtils.i(ApmTag.Q1_APM_CRASH, "APM 崩溃registerReportCallback,  JavaCrashListener, reportToThinking()");

            ReportBean reportBean;
            reportBean = new ReportBean();
            reportBean.eventName = "crash";
            reportBean.extInfo = reportBody.toString();
            Map<String, Object> reportBeanParam = new HashMap<>();
            reportBeanParam.putAll(thinkIngPropertiesMap);
            reportBean.params = reportBeanParam;
            LogUtils.i(ApmTag.Q1_APM_CRASH,"APM 国内sdk 上报崩溃, apmReportEventV2()");
            Q1ApmSDK.getGlobalReportCallbackV2().apmReportEventV2(reportBean);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.w(ApmTag.Q1_APM_CRASH, "APM 崩溃, reportToThinking(), Exception: " + Exceptions.cause(e));
        }
    }

    // Set only after installation, so repeated init calls do nothing.
    private static boolean started = false;


    // Throws so that the class is only used through its static members.
    private JavaCrashListener() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    // Order matters: the handler is installed before the watcher starts, so the watcher finds ours
    // in place and acts only if something replaces it later.
    public static void init() {
        if (started) {
            return;
        }
        else {
            BcReporterHelper.startCrashListening();  //处理BC上报
            Thread.setDefaultUncaughtExceptionHandler(UNCAUGHT_EXCEPTION_HANDLER);
            new Thread(checkHandler).start();
            started = true;
        }
    }

    @Override
    public void onReceiveLog(LogcatInfo log) {

    }


    // Labels are concatenated with no separator, in unity, native, sdk order. Example: mask 6
    // gives "native崩溃sdk崩溃". An empty trace (-1) and a trace with no match (0) both give "未识别".
    private static String crashTypeStr(String stack_trace) {
        StringBuilder typeStr = new StringBuilder();
        int           type    = crashType(stack_trace);
        if (-1 == type) {
            return "未识别";
        }
        if ((type & 0x01) == 0x01) {
            LogUtils.d(ApmTag.Q1_APM_CRASH, "unity崩溃，stack track: " + stack_trace);
            typeStr.append("unity崩溃");
        }
        if ((type & 0x04) == 0x04) {
            LogUtils.d(ApmTag.Q1_APM_CRASH, "native崩溃，stack track: " + stack_trace);
            typeStr.append("native崩溃");
        }
        if ((type & 0x02) == 0x02) {
            LogUtils.d(ApmTag.Q1_APM_CRASH, "sdk崩溃，stack track: " + stack_trace);
            typeStr.append("sdk崩溃");
        }
        if (type == 0) {
            LogUtils.d(ApmTag.Q1_APM_CRASH, "无法识别崩溃类型，stack track: " + stack_trace);
            return "未识别";
        }
        return typeStr.toString();
    }

    /**
     * 异常堆栈信息判断当前发生的崩溃是unity崩溃还是sdk层崩溃，还是 native 崩溃,如果全部类型的话，那么排列为native,sdk,unity
     * 返回type崩溃类型，['0x01','unity崩溃'],['0x02','sdk层崩溃'],['0x04','native崩溃']
     * .比如：0x06 代表 native + sdk 崩溃
     */
    private static int crashType(String stack_trace) {
        // -1 marks an empty or null trace, kept apart from 0, which means no keyword matched.
        if (TextUtils.isEmpty(stack_trace)) {
            return -1;
        }
        // ret is a bit mask: 1 unity, 2 sdk, 4 native. Each loop breaks on its first hit, so each
        // bit is added at most once and ret stays within 0 to 7.
        int      ret          = 0;
        //unity 相关
        String[] unityKeyWords = new String[] {
                "libunity.so",
                "at libunity",
                "at libxlua",
                "UnityMain  >>>",
                "UnityFramework",
                "libil2cpp.so",
                "Unity version",
                "UnityMain",
        };
        String[] sdkKeyWords   = new String[] {
                "com.q1", //sdk 包名
        };
        boolean  ismatched     = false;
        // Example: a trace containing "UnityMain" and "com.q1" adds 1 here and 2 below, giving 3.
        for (int i = 0; i < unityKeyWords.length; i++) {
            // 已匹配，不继续循环
            if (ismatched) {
                break;
            }
            if (stack_trace.contains(unityKeyWords[i])) {
                ret += 1;
                ismatched = true;
                break;
            }
        }
        ismatched = false;
        for (int i = 0; i < sdkKeyWords.length; i++) {
            // 已匹配，不继续循环
            if (ismatched) {
                break;
            }
            if (stack_trace.contains(sdkKeyWords[i])) {
                ret += 2;
                ismatched = true;
                break;
            }
        }

        //找到fault addr 的关键字，且为段错误崩溃类型 ，说明为 native 崩溃
        if ((stack_trace.contains("fault addr") && stack_trace.contains("SIGSEGV"))
                || (stack_trace.contains("fault addr") && stack_trace.contains("SIGABRT"))
                || (stack_trace.contains("fault addr") && stack_trace.contains("SIGBUS"))
        ) {
            // Native requires "fault addr" together with one of SIGSEGV, SIGABRT or SIGBUS.
            ret += 4;
        }
        return ret;
    }

    // Loops without sleeping for three seconds. Example: a library that sets its own handler one
    // second after init is appended to the list and replaced by ours, so it still receives the
    // crash after our processing. A replacement made after the three seconds stays in place.
    private static final Runnable checkHandler = new Runnable() {

        @Override
        public void run() {
            long start_time = System.currentTimeMillis();
            do {
                if (Thread.getDefaultUncaughtExceptionHandler() != UNCAUGHT_EXCEPTION_HANDLER) {
                    //当前UNCAUGHT_EXCEPTION_HANDLER 已经变化，可能被野蛮更新 = 可能导致我们的异常监控失效，此时立刻刷新一下
                    Thread.UncaughtExceptionHandler mDecor = Thread.getDefaultUncaughtExceptionHandler();
                    otherExceptionHandler.add(mDecor);
                    Thread.setDefaultUncaughtExceptionHandler(UNCAUGHT_EXCEPTION_HANDLER);
                }
            } while (System.currentTimeMillis() - start_time < 3 * 1000); //持续检查3秒
        }
    };
}
