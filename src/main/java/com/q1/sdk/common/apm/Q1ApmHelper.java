/*
 * Connects the Q1ApmSDK monitoring library to this SDK. init checks that Q1ApmSDK can be loaded,
 * registers its report and exception listeners, starts it with the device uuid and config domain,
 * and subscribes to domain and uuid changes. Crash events are written to CrashDatabaseAdapter
 * first, then reported with a CrashEventReportCallback that deletes the row on success.
 * retryCrashReport resends the rows that remain, to BC_START only. The static isInit flag makes
 * onAgreePrivacyPolicy, uploadLogFile and the change observers do nothing when the library could
 * not be started.
 */
package com.q1.sdk.common.apm;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.CrashInfo;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.core.APMCallback;
import com.q1.sdk.apm.core.ExceptionListener;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.apm.core.UploadCallback;
import com.q1.sdk.apm.report.ReportCallbackV2;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.CrashDBBean;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.mender.MenderCrashUninstall;
import com.q1.sdk.common.report.interceptor.bc.BCParameterInterceptor;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Q1ApmHelper {
    /**
     * Event name that marks a crash report. Only events with this name are stored in the database
     * and retried.
     */
    private static String apm_crash_event = "crash";
    /**
     * Set true only after Q1ApmSDK.init has been called. It stays false when the Q1ApmSDK class
     * cannot be loaded.
     */
    private static boolean isInit = false;

    public static com.q1.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    /**
     * Call this once with the Application before the other methods here. The observers are
     * registered even when initApm failed, and each one checks isInit when a change arrives.
     */
    public static void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 491, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        initApm(application);
        observerConfig();
    }

    private static void initApm(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 492, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Probes for the library class, so a build without it ends in the
            // ClassNotFoundException branch before any Q1ApmSDK call is made.
            Class.forName("com.q1.sdk.apm.core.Q1ApmSDK");
            DeviceRepository deviceRepository =
                    CacheFactory.obtainRepository(DeviceRepository.class);
            String uuid = deviceRepository.getUuid();
            ConfigRepository configRepository =
                    CacheFactory.obtainRepository(ConfigRepository.class);
            String domain = configRepository.getDomain();
            // An empty domain is reported as an init error code but does not stop initialization.
            // The empty value is still passed to Q1ApmSDK.init.
            if (TextUtils.isEmpty(domain)) {
                ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_03);
                Q1SDKExceptionManager.getInstance().onException(toastCode.format(), Q1Tag.Q1_APM);
            }
            Q1LogUtils.d(Q1Tag.Q1_APM,
                    "initApm-> domain = " + domain + "; uuid = " + uuid);
            registerApmCallback();
            Q1ApmSDK.init(application, "3.23.1.2509",
                    false, uuid, domain, new APMCallback() {
                        public static com.q1.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onInitFinish() {
                        }
                    });
            isInit = true;
        } catch (ClassNotFoundException e) {
            isInit = false;
            e.printStackTrace();
        }
    }

    /**
     * Passes privacy consent on to Q1ApmSDK. Does nothing if initialization did not complete.
     */
    public static void onAgreePrivacyPolicy() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            return;
        }
        Q1ApmSDK.onAgreePrivacyPolicy();
    }

    /**
     * Asks Q1ApmSDK to upload its log file. When the upload finishes, it tracks a feedbackResult
     * event to THINKING_SDK and BC_USER with the caller's map plus the outcome.
     */
    public static void uploadLogFile(HashMap<String, Object> extMap) {
        if (PatchProxy.proxy(new Object[]{extMap}, null, changeQuickRedirect, true, 494, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            return;
        }
        Q1ApmSDK.uploadLogFile(new UploadCallback() {
            public static com.q1.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void uploadResult(boolean succ, String url) {
                if (PatchProxy.proxy(new Object[]{Boolean.valueOf(succ), url}, this, changeQuickRedirect, false, 502, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the caller gave a map, entries are written into that same map, so it gains
                // code and file_url; a null map is replaced by a new one. code is "0" on success
                // and "-1" on failure.
                HashMap<String, Object> extParams = extMap;
                if (null == extParams) {
                    extParams = new HashMap<>();
                }
                extParams.put("code", succ ? "0" : "-1");
                extParams.put("file_url", url);
                Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_APM)
                        .action("feedbackResult")
                        .ext(extParams)
                        .target(ReportTarget.THINKING_SDK, ReportTarget.BC_USER)
                        .track();
            }
        });
    }

    /**
     * Installs two Q1ApmSDK listeners: one that routes every reported event, and one that reacts
     * to crashes.
     */
    private static void registerApmCallback() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Q1ApmSDK.registerReportCallbackV2(new ReportCallbackV2() {
            public static com.q1.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

            // Beans that are null or have no event name are logged as warnings and dropped. Crash
            // events are stored first and then reported with the new row id, so the payload is
            // kept if reporting fails. Every other event goes straight to BC_START and
            // THINKING_SDK and is not stored.
            @Override
            public void apmReportEventV2(ReportBean reportBean) {
                if (PatchProxy.proxy(new Object[]{reportBean}, this, changeQuickRedirect, false, 503, new Class[]{ReportBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (null == reportBean) {
                    Q1LogUtils.w(Q1Tag.Q1_APM, "APM上报对象reportBean为空");
                    return;
                }
                if (TextUtils.isEmpty(reportBean.eventName)) {
                    Q1LogUtils.w(Q1Tag.Q1_APM, "APM上报参数action为空");
                    return;
                }

                Q1LogUtils.d(Q1Tag.Q1_APM,
                        "apmReportEventCallbackV2->[ eventName = " + reportBean.eventName +
                                "; params = " + reportBean.params + "; extInfo = " + reportBean.extInfo);
                if (apm_crash_event.equals(reportBean.eventName)) {
                    // If the insert fails, the id is -1 and the crash is still reported, but no
                    // row exists for the callback to delete or for retryCrashReport to resend.
                    long id = CrashDatabaseAdapter.getInstance().insert(reportBean);
                    reportCrashEvent(reportBean, id, false);
                    return;
                }
                HashMap<String, Object> extMap = parseExtInfo(reportBean.extInfo);
                Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_APM)
                        .action(reportBean.eventName)
                        .params(reportBean.params)
                        .ext(extMap)
                        .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK).track();
            }
        });
        Q1ApmSDK.registerExceptionListener(new ExceptionListener() {
            public static com.q1.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

            // Passes the crash stack trace to MenderCrashUninstall. Block reports are ignored.
            @Override
            public void onCrash(CrashInfo crashInfo) {
                if (PatchProxy.proxy(new Object[]{crashInfo}, this, changeQuickRedirect, false, 504, new Class[]{CrashInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                MenderCrashUninstall.onCrashUninstallMender(crashInfo.stack_trace);
            }

            @Override
            public void onBlock(BlockInfo blockInfo) {
            }
        });

    }

    /**
     * Tracks a stored crash and attaches CrashEventReportCallback for rowId, so a successful
     * report removes the row. With onlyBc false, used for the first report, the targets are
     * BC_START and THINKING_SDK. With onlyBc true, used for retries, only BC_START is used and the
     * ext map gains BCParameterInterceptor.reportOnlyBcExt set to true.
     */
    private static void reportCrashEvent(ReportBean reportBean, long rowId, boolean onlyBc) {
        if (PatchProxy.proxy(new Object[]{reportBean, new Long(rowId), new Boolean(onlyBc)}, null, changeQuickRedirect, true, 496, new Class[]{ReportBean.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> extMap = parseExtInfo(reportBean.extInfo);
        ReportTarget[] targets = new ReportTarget[]{ReportTarget.BC_START, ReportTarget.THINKING_SDK};

        if (onlyBc) {
            // parseExtInfo can return null, so a map is created here to hold the flag.
            if (null == extMap) {
                extMap = new HashMap<>();
            }
            extMap.put(BCParameterInterceptor.reportOnlyBcExt, true);
            targets = new ReportTarget[]{ReportTarget.BC_START};
        }
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_APM)
                .action(reportBean.eventName)
                .params(reportBean.params)
                .ext(extMap)
                .target(targets)
                .track(new CrashEventReportCallback(rowId));
    }

    /**
     * Parses the JSON extInfo string into a map with Gson, using a TypeToken so the generic map
     * type is kept. It returns null for null or empty input, and for JSON that fails to parse,
     * which is also logged. Callers pass that null on as the ext value.
     */
    private static HashMap<String, Object> parseExtInfo(String extInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{extInfo}, null, changeQuickRedirect, true, 497, new Class[]{String.class}, HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        if (TextUtils.isEmpty(extInfo)) {
            Q1LogUtils.d(Q1Tag.Q1_APM, "APM上报参数extInfo为空值");
            return null;
        }
        Type mapType = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        try {
            return (HashMap<String, Object>) GsonUtils.toBean(extInfo, mapType);
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_APM,
                    "APM上报参数extInfo解析异常：" + e.toString() + "; extInfo = " + extInfo);
        }
        return null;
    }

    /**
     * Subscribes for the life of the process to domain and uuid updates on LiveDataBus and writes
     * the new values into ReportDataManager's base data.
     */
    private static void observerConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveDataBus.get()
                .with(BusForeverConstant.Config.updateDomain, String.class)
                .observeForever(new Observer<String>() {
                    public static com.q1.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onChanged(String s) {
                        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 505, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (!isInit) {
                            return;
                        }
                        ConfigRepository repository =
                                CacheFactory.obtainRepository(ConfigRepository.class);
                        // The posted string is ignored: the domain is read again from
                        // ConfigRepository, and the BC report host URL is refreshed along with it.
                        ReportDataManager.getInstance().putBaseData("domain", repository.getDomain());
                        ReportDataManager.getInstance().putBaseData("innerReportUrl", Router.getBcReportHostUrl());
                    }
                });
        LiveDataBus.get()
                .with(BusForeverConstant.Device.uuid, String.class)
                .observeForever(new Observer<String>() {
                    public static com.q1.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onChanged(String s) {
                        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 507, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (!isInit) {
                            return;
                        }
                        // Unlike the domain observer, this one stores the posted value itself as
                        // the uuid.
                        ReportDataManager.getInstance().putBaseData("uuid", s);
                    }
                });
    }

    /**
     * Reads SQLite on the IO thread pool rather than on the caller's thread. It loads every stored
     * crash row and reports each one again to BC_START only. CrashEventReportCallback removes rows
     * as their reports succeed, so a row whose retry fails waits for the next call.
     */
    public static void retryCrashReport() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance()
                .getPoolService()
                .threadPool(ThreadPoolType.IO)
                .run(new Runnable() {
                    public static com.q1.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 509, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Q1LogUtils.i(Q1Tag.Q1_APM, "开始 retryCrashReport 崩溃事件");
                        List<CrashDBBean> list = CrashDatabaseAdapter.getInstance().queryHistoryList();
                        if (list.size() == 0) {
                            return;
                        }
                        Q1LogUtils.i(Q1Tag.Q1_APM,
                                "轮询数据库中 崩溃事件，准备上报重试: " + Arrays.toString(list.toArray()));
                        for (CrashDBBean bean : list) {
                            int id = bean.getId();
                            // Example: a stored row with id 12 is sent again as
                            // reportCrashEvent(bean, 12, true), and a BC_START success then
                            // deletes row 12.
                            reportCrashEvent(bean.getReportBean(), id, true);
                        }
                    }
                });
    }
}
