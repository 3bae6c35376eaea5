/*
 * Entry point of the APM SDK. init checks the domain, then stores base report properties and
 * registers TaskManager on the message buses before it starts consumption. It then reloads
 * persisted crash tasks and consumes them, and starts logcat capture. Overseas builds also query
 * log-upload tasks and start Matrix, which other builds get from onAgreePrivacyPolicy. Static
 * fields hold the init flag, report callbacks, the exception listener and its single observer, and
 * the last upload time, which the other public methods read or replace.
 */
package com.q1.sdk.apm.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.CrashInfo;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.ReportInfo;
import com.q1.sdk.apm.block.BlockListener;
import com.q1.sdk.apm.crash.CrashTaskManager;
import com.q1.sdk.apm.fileserver.UploadFileAPI;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.logcat.LogcatInfo;
import com.q1.sdk.apm.logcat.LogcatManager;
import com.q1.sdk.apm.manager.FilePropertiesManager;
import com.q1.sdk.apm.matrix.MatrixInitHelper;
import com.q1.sdk.apm.message.IMessageObserver;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.network.check.NetWorkStateCheckUtil;
import com.q1.sdk.apm.report.BcReporterHelper;
import com.q1.sdk.apm.report.MetaUtils;
import com.q1.sdk.apm.report.Properties;
import com.q1.sdk.apm.report.ReportCallback;
import com.q1.sdk.apm.report.ReportCallbackV2;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.apm.task.TaskManager;
import com.q1.sdk.apm.utils.AntiShakeHelper;
import com.q1.common.util.device.cpu.CpuHelper;
import com.q1.sdk.apm.utils.cpu.CpuInfo;
import com.q1.sdk.apm.utils.memory.MemoryInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 *  APM 入口
 */
public class Q1ApmSDK {

    private static boolean inited = false;
    private static ReportCallbackV2 globalReportCallbackV2;

    private static ReportCallback globalReportCallback;

    private static ExceptionListener mExceptionListener;

    private static IMessageObserver sExceptionObserver;

    private static long lastTimeInvoke = 0l;
    /**
     * 30 × 1000 = 30,000 ms throttle window passed to AntiShakeHelper by uploadLogFile.
     */
    private static final int UPLOAD_INTERNAL_TIME = 30 * 1000;


    /**
    * 初始化APM，先调用初始化接口
     * @param application 当前app
     * @param version Q1sdk的版本号
     * @param isOverSea 正式/海外服
     * @param rsid rsid
     * @param callback 初始化回调
    */
    public static void init(Application application, String version, boolean isOverSea, String rsid, String domain, APMCallback callback) {
        // A domestic build (isOverSea false) with a null or empty domain throws before any state
        // changes, so inited stays false.
        if (!isOverSea && TextUtils.isEmpty(domain)) {
            throw new RuntimeException("国内sdk必须传domain参数给APM,用以拼接url上传日志文件，当前domain为空");
        }
        // uploadLogFile refuses to run until this is true.
        inited = true;

        FilePropertiesManager.getInstance().initProperties(application);
        Q1ApmSDK.putProperties(version, isOverSea, rsid, domain);
        initModule();
        BcReporterHelper.apmInit();

        // 加载持久化的任务，再消费
        CrashTaskManager.getInstance().resumeDataFromCache();

        CrashTaskManager.getInstance().checkAndConsumeAllTask();

        initLogCatManager();

        // Non-overseas builds get the upload-task query and Matrix through onAgreePrivacyPolicy
        // instead.
        if (isOverSea) {
            Q1ApmSDK.executiveRequest();
            MatrixInitHelper.initMatrix(application);
        }


        // A null callback is allowed and skipped.
        if (callback != null) {
            callback.onInitFinish();
        }

    }

    private static void initLogCatManager() {
        // Each received LogcatInfo is stored in the shared logBuffer as its toString() text.
        LogcatManager.setCallback(new LogcatManager.Callback() {
            @Override
            public void onReceiveLog(LogcatInfo info) {
                LogcatManager.logBuffer.put(info.toString());
            }
        });
        LogcatManager.start();
    }

    private static void initModule() {
        // 注册消费
        MsgPublisher.get().crashMsgBus().registerObserver(TaskManager.getInstance());
        MsgPublisher.get().blockMsgBus().registerObserver(TaskManager.getInstance());
        MsgPublisher.get().anrMsgBus().registerObserver(TaskManager.getInstance());
        MsgPublisher.get().reportMsgBus().registerObserver(TaskManager.getInstance());
        MsgPublisher.get().with(MsgPublisher.Module.ORDINARY).registerObserver(TaskManager.getInstance());
        // 模块加载
        TaskManager.getInstance().startConsuming();
    }

    private static void putUUid(String uuid) {
        // A null or empty id leaves base data untouched.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        ReportDataManager.getInstance().putBaseData("uuid", uuid);

    }


    /**
     * Stores the id under "uuid", not "RSID" as putRsid does, and stores no domain.
     */
    public static void putProperties(String version, boolean isOverSea, String rsid) {
        ReportDataManager.getInstance().putBaseData("q1sdkVer", version);
        ReportDataManager.getInstance().putBaseData("isOverSea", isOverSea);
        putUUid(rsid);

    }

    private static void loadCachedConfig() {
    }

    /**
     * Set only once a context exists, so calls made before that do nothing and can succeed on a
     * later call.
     */
    private static boolean executed = false;


    /**
     * 初始化APM，先调用初始化接口
     *
     * @param version   Q1sdk的版本号
     * @param isOverSea 正式/海外服
     */
    @Deprecated
    public static void putProperties(String version, boolean isOverSea) {
        ReportDataManager.getInstance().putBaseData("q1sdkVer", version);
        ReportDataManager.getInstance().putBaseData("isOverSea", isOverSea);
        // Unlike executiveRequest, this queries upload tasks on every call.
        new UploadFileAPI().queryLogUploadTasks();
    }

    public static void executiveRequest() {
        if (executed) {
            return;
        }
        if (Q1ContextWrapper.getContext() != null) {
            executed = true;
            new UploadFileAPI().queryLogUploadTasks();
        }
    }

    /**
     * 初始化APM，先调用初始化接口
     *
     * @param version   Q1sdk的版本号
     * @param isOverSea 正式/海外服
     * @param rsid      rsid
     */
    public static void putProperties(String version, boolean isOverSea, String rsid, String domain) {
        LogUtils.i(ApmTag.Q1_APM, "putProperties(), domain: " + domain);
        ReportDataManager.getInstance().putBaseData("q1sdkVer", version);
        ReportDataManager.getInstance().putBaseData("isOverSea", isOverSea);
        putUUid(rsid);
        // The domain is stored only when non-empty; a domestic init has already rejected an empty
        // one.
        if (!TextUtils.isEmpty(domain)) {
            ReportDataManager.getInstance().putBaseData("domain", domain);
        }
    }


    public static void putRadid(String radid) {
        // Stored under "RADID", separate from the "uuid" key used by putProperties.
        ReportDataManager.getInstance().putBaseData("RADID", radid);
    }


    public static void putRsid(String rsid) {
        ReportDataManager.getInstance().putBaseData("RSID", rsid);
    }

    /**
     * 当app退出，释放资源，请调用此方法，
     * 卡顿检测会被停止
     */
    public static void release() {
        // Only block sampling stops. The boolean from stop() is ignored, so calling this before
        // sampling has started does nothing.
        BlockListener.stop();
    }

    private static void initBugly(Application application) {
        try {
            // Reflection keeps the crash library optional. initCrashReport is static, so it is
            // invoked with a null receiver and true as its boolean argument.
            Class<?> clz = Class.forName("com.tencent.bugly.crashreport.CrashReport");
            Method m = clz.getDeclaredMethod("initCrashReport", Context.class, String.class, boolean.class);
            String appId = MetaUtils.buglyAppId();
            if (!TextUtils.isEmpty(appId)) {
                m.invoke(null, application, appId, true);
            }
            LogUtils.d(ApmTag.Q1_APM, "初始化bugly成功..");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtils.e(ApmTag.Q1_APM, "初始化bugly失败.. ClassNotFoundException: " + e.getMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            LogUtils.e(ApmTag.Q1_APM, "初始化bugly失败.. NoSuchMethodException " + e.getMessage());

        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtils.e(ApmTag.Q1_APM, "初始化bugly失败.. IllegalAccessException " + e.getMessage());

        } catch (InvocationTargetException e) {
            e.printStackTrace();
            LogUtils.e(ApmTag.Q1_APM, "初始化bugly失败.. InvocationTargetException " + e.getMessage());

        }
    }

    public static ReportCallbackV2 getGlobalReportCallbackV2() {
        return globalReportCallbackV2;
    }

    /**
     * When no ReportCallback is registered, a default is created lazily and reused.
     * registerReportCallback replaces it.
     */
    public static ReportCallback getGlobalReportCallback() {
        if (globalReportCallback == null) {
            globalReportCallback = new ReportCallback() {
                Class<?> aClass;
                Method method;

                @Override
                public void apmReportEvent(Map<String, Object> map) {
                    LogUtils.d(ApmTag.Q1_APM, "getGlobalReportCallback(), sdk未注册回调，自己实现的回调方法被调用");
                    if (map == null) {
                        LogUtils.e(ApmTag.Q1_APM, "上报回调接口，apmReportEvent(), map == null");
                        return;
                    }

                    // The event name is taken from "action", and that key is removed from the
                    // caller's map. For example, {action: "start", cost: 12} is tracked as "start"
                    // with {cost: 12}.
                    String action = "action";
                    if (map.get(action) == null) {
                        LogUtils.e(ApmTag.Q1_APM, "上报回调接口，apmReportEvent(), map.get(action)为空");
                        return;
                    }
                    String eventName = map.get(action).toString();

                    // 移除掉不必要的打点参数
                    map.remove(action);
                    LogUtils.i(ApmTag.Q1_APM, "getGlobalReportCallback(), 收到回调，上报事件到数数,action: " + eventName);
                    invokeReport(eventName, map);

                }

                private void invokeReport(String action, Map<String, Object> map) {

                    try {
                        // Class and method are cached only after isOverSea reads true, so a false
                        // result is checked again on every event. Once cached, the flag is not
                        // checked again.
                        if (aClass == null) {
                            if (!(boolean) Properties.getParam("isOverSea")) {
                                return;
                            }
                            aClass = Class.forName("com.q1.sdk.abroad.helper.ReportHelper");
                            if (method == null) {
                                method = aClass.getMethod("track", String.class, Map.class);
                            }
                        }

                        method.invoke(null, action, map);
                        LogUtils.i(ApmTag.Q1_APM, "globalReportCallback(),反射上报事件到数数,action: " + action);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        LogUtils.w(ApmTag.Q1_APM, "globalReportCallback(),ClassNotFoundException: " + e.getMessage());
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                        LogUtils.w(ApmTag.Q1_APM, "globalReportCallback(),NoSuchMethodException: " + e.getMessage());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        LogUtils.w(ApmTag.Q1_APM, "globalReportCallback(),IllegalAccessException: " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                        LogUtils.w(ApmTag.Q1_APM, "globalReportCallback(),InvocationTargetException: " + e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.w(ApmTag.Q1_APM, "globalReportCallback(),Exception: " + e.getMessage());
                    }
                }
            };
        }
        return globalReportCallback;
    }

    /**
     * 注册上报回调，可监听到所有event
     *
     * @param reportCallback
     */
    @Deprecated
    public static void registerReportCallback(ReportCallback reportCallback) {
        globalReportCallback = reportCallback;
    }

    /**
     * No default exists for V2; the getter returns null until this is called.
     */
    public static void registerReportCallbackV2(ReportCallbackV2 reportCallback) {
        globalReportCallbackV2 = reportCallback;
    }

    /**
     * The first call registers one observer on both buses; later calls only replace the listener
     * that observer calls.
     */
    public static void registerExceptionListener(ExceptionListener exceptionListener) {
        mExceptionListener = exceptionListener;
        if (sExceptionObserver != null) {
            return;
        }
        IMessageObserver observer = new IMessageObserver() {

            @Override
            public void onReceiveMsg(Message message) {
                // Crash messages are turned into a CrashInfo from their text. Block messages are
                // filled with free memory, CPU figures and CPU architecture before the listener
                // gets them. Other types are ignored.
                switch (message.type) {
                    case ReportInfo.Type.CRASH: {
                        CrashInfo crashInfo = new CrashInfo(message.msg.toString());
                        // The observer calls the most recently registered listener.
                        mExceptionListener.onCrash(crashInfo);
                    }
                    break;
                    case ReportInfo.Type.BLOCK: {
                        if (message.msg instanceof BlockInfo) {
                            BlockInfo blockInfo = (BlockInfo) message.msg;
                            blockInfo.mem_free = MemoryInfo.getAvailMemory(Q1ContextWrapper.getContext());
                            blockInfo.cpu_free = CpuHelper.getAvailMemory(Q1ContextWrapper.getContext());
                            blockInfo.cpu_arc = CpuInfo.getCpuArchitecture();
                            mExceptionListener.onBlock(blockInfo);
                        } else {
                            // A block payload that is not a BlockInfo is logged and dropped.
                            LogUtils.e(ApmTag.Q1_APM, "registerExceptionListener(), message.msg -> BlockInfo 类型转换失败");
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        };

        // Stored before registering so later calls hit the early return and do not add a second
        // observer.
        sExceptionObserver = observer;
        MsgPublisher.get().crashMsgBus().registerObserver(observer);
        MsgPublisher.get().blockMsgBus().registerObserver(observer);
    }


    public static ExceptionListener getExceptionListener() {
        return mExceptionListener;
    }

    public static void checkNetWorkByUrl(String url) {
        // The network checks delegate directly to NetWorkStateCheckUtil.
        NetWorkStateCheckUtil.checkNetWorkByUrl(url);
    }

    public static void checkNetWorkByIp(String host, int port) {
        NetWorkStateCheckUtil.checkNetWorkByIp(host, port);

    }

    public static void checkNetWorkByIp(String ip) {
        NetWorkStateCheckUtil.checkNetWorkByIp(ip);
    }

    /**
     * 当app用户同意隐私政策，需接入方在调用该方法
     */
    public static void onAgreePrivacyPolicy() {
        // executiveRequest runs its query at most once, so repeated calls only repeat the Matrix
        // init.
        Q1ApmSDK.executiveRequest();

        if (Q1ContextWrapper.getContext() != null) {
            // The context must be an Application instance, or the cast throws.
            MatrixInitHelper.initMatrix((Application) Q1ContextWrapper.getContext());
        }
    }


    /**
     * 上传日志文件
     *
     * @param callback 上传结果回调
     */
    public static void uploadLogFile(UploadCallback callback) {
        if (!inited) {
            LogUtils.i(ApmTag.Q1_APM, "[uploadLogFile]请先调用init方法");
            return;
        }
        // lastTimeInvoke starts at 0 and is updated only when a call passes the check, so rejected
        // calls do not move the window.
        if (AntiShakeHelper.isInvalidInvoke(lastTimeInvoke, UPLOAD_INTERNAL_TIME)) {
            LogUtils.w(ApmTag.Q1_APM, "[uploadLogFile]日志文件上传调研频繁");
            return;
        }
        lastTimeInvoke = System.currentTimeMillis();
        new UploadFileAPI().uploadLogFile(callback);
    }
}
