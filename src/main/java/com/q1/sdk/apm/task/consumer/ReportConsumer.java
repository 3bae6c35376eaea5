/*
 * Consumes report tasks: customTask logs the task and passes it to report, which branches on the
 * runtime type of the ReportInfo body. An Event body gets TASK_ID added to its params and goes to
 * RealBcReporter's start and/or user tracking, depending on its event type. A String body is
 * merged with the public properties and TASK_ID into a new map and given an action name by report
 * type. Most types are then sent to the V2 callback through reportCallBackToQ1Sdk; BLOCK_V2 goes
 * to RealBcReporter and then to both global callbacks through reportToThinking. Both helpers parse
 * the String body as JSON and spread its fields into the params.
 */
package com.q1.sdk.apm.task.consumer;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.bean.ReportInfo;
import com.q1.sdk.apm.bean.Task;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.apm.event.Event;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.report.Properties;
import com.q1.sdk.apm.report.RealBcReporter;
import com.q1.sdk.apm.utils.BinaryUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ReportConsumer implements ITaskConsumer {
    @Override
    public boolean customTask(Task task) {
        // A null task is rejected here, before any logging, because the log line reads task.id.
        if (task == null) return false;
        LogUtils.d(ApmTag.Q1_APM_REPORT, "ReportConsumer 开始消费任务 id: " + task.id + ", task: " + GsonUtils.toJson(task));
        report(task);
        // customTask returns false on every path, whatever report did.
        return false;
    }

    private void report(Task task) {
        LogUtils.d(ApmTag.Q1_APM_REPORT, "ReportConsumer, report() taskId: " + task.id + ", task: "+ GsonUtils.toJson(task));
        if (task == null || task.taskInfo == null) {
            LogUtils.w(ApmTag.Q1_APM_REPORT, "ReporterConsumer reporter task is null，taskId: " + task.id);
            return;
        }
        // Only ReportInfo payloads are handled; any other taskInfo type is logged as a warning and
        // dropped.
        if (task.taskInfo instanceof ReportInfo) {
            ReportInfo reportInfo = (ReportInfo) task.taskInfo;
            LogUtils.i(ApmTag.Q1_APM_REPORT, "ReportConsumer, report() reportType = " + reportInfo.reportType);
            if (reportInfo.reportBody instanceof Event) {
                LogUtils.i(ApmTag.Q1_APM_REPORT, "reportInfo.reportBody instanceof Event ，taskId: " + task.id + ", task: "+ GsonUtils.toJson(task));
                Event e = (Event) reportInfo.reportBody;
                int eventType = e.getEventType();
                // TASK_ID is added only when params exist; a null params map is still passed on to
                // the trackers below.
                if (e.getParams() != null)
                    e.getParams().put("TASK_ID", task.id);
                // The two checks are independent: an event for which BinaryUtils.with holds for
                // both 1 and 2 reaches both trackers, and one matching neither is dropped without
                // a log.
                if (BinaryUtils.with(eventType, 1))
                    RealBcReporter.trackStartEvent(e.getParams());
                if (BinaryUtils.with(eventType, 2))
                    RealBcReporter.trackUserEvent(e.getParams());
            } else if (reportInfo.reportBody instanceof String) {
                LogUtils.i(ApmTag.Q1_APM_REPORT, "ReportConsumer, report() reportBody is String ,reportBody:" + reportInfo.reportBody);
                LogUtils.i(ApmTag.Q1_APM_REPORT, "ReportConsumer, report() reportBody is String ,reportType:" + reportInfo.reportType);
                LogUtils.i(ApmTag.Q1_APM_REPORT, "reportInfo.reportBody instanceof String，taskId: " + task.id);
                // A fresh map per task, so per-task keys never touch the public property source; a
                // ConcurrentHashMap throws on any null key or value put into it.
                ConcurrentHashMap<String, Object> bcPropertiesMap = new ConcurrentHashMap<>();
                bcPropertiesMap.putAll(Properties.getPublicProperties());
                bcPropertiesMap.put("TASK_ID", task.id);
                // A reportType matching no case builds the map and then sends nothing.
                switch (reportInfo.reportType) {
                    case ReportInfo.Type.EVENT:
                        // EVENT keeps the action supplied by the public properties instead of a
                        // fixed name like the other cases.
                        bcPropertiesMap.put("action", bcPropertiesMap.get("action"));
                        // ExtInfo holds the raw body only until the helpers remove it and spread
                        // the parsed JSON fields instead.
                        bcPropertiesMap.put("ExtInfo", reportInfo.reportBody);
                        reportCallBackToQ1Sdk(bcPropertiesMap, reportInfo.reportBody.toString());
                        break;
                    case ReportInfo.Type.LOG:
                        bcPropertiesMap.put("action", "log");
                        bcPropertiesMap.put("ExtInfo", reportInfo.reportBody);
                        reportCallBackToQ1Sdk(bcPropertiesMap, reportInfo.reportBody.toString());
                        break;
                    case ReportInfo.Type.CRASH:
                        bcPropertiesMap.put("action", "crash");
                        bcPropertiesMap.put("ExtInfo", reportInfo.reportBody);
                        reportCallBackToQ1Sdk(bcPropertiesMap, reportInfo.reportBody.toString());
                        break;
                    case ReportInfo.Type.ANR:
                        bcPropertiesMap.put("action", "Q1ANR");
                        bcPropertiesMap.put("ExtInfo", reportInfo.reportBody);
                        reportCallBackToQ1Sdk(bcPropertiesMap, reportInfo.reportBody.toString());
                        break;
                    case ReportInfo.Type.BLOCK:
                        bcPropertiesMap.put("action", "block");
                        bcPropertiesMap.put("ExtInfo", reportInfo.reportBody);
                        reportCallBackToQ1Sdk(bcPropertiesMap, reportInfo.reportBody.toString());
                        break;

                    case ReportInfo.Type.BLOCK_V2:
                        bcPropertiesMap.put("action", "blockV2");
                        bcPropertiesMap.put("ExtInfo", reportInfo.reportBody);
                        // BLOCK_V2 is the only type sent straight to RealBcReporter, and the only
                        // one routed through reportToThinking.
                        RealBcReporter.trackStartEvent(bcPropertiesMap);
                        reportToThinking(bcPropertiesMap, reportInfo.reportBody.toString());
                        break;


                }
            }
        } else {
            LogUtils.w(ApmTag.Q1_APM_REPORT, "上报任务消费：task.taskInfo 类型未识别，传递类型必须是Event对象");
        }
    }

    /**
     * 回调给QSDK
     */
    private void reportCallBackToQ1Sdk(Map<String, Object> reportInfo, String reportBody) {
        ReportBean reportBean = new ReportBean();
        // The event name comes from the "action" key, so the caller must have set it before
        // calling.
        reportBean.eventName = reportInfo.get("action").toString();
        LogUtils.d(ApmTag.Q1_APM_REPORT, "reportCallBackToQ1Sdk, eventName: " + reportBean.eventName);
        reportBean.extInfo = reportBody;
        try {
            ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
            map.putAll(reportInfo);
            map.remove("ExtInfo");
            // Order matters: body fields are added after the properties, so a body key overrides a
            // property of the same name, and removing action afterwards also drops any "action"
            // field from the body. For example, properties {TASK_ID, action:"log", ExtInfo} with
            // body {"a":1} give params {TASK_ID, a:1} plus the remaining public properties. If
            // parsing throws, the catch below swallows it and nothing is reported.
            map.putAll(GsonUtils.toBean(reportBody, Map.class));
            map.remove("action");
            reportBean.params = map;
            LogUtils.i(ApmTag.Q1_APM_REPORT, "ReportConsumer,reportCallBackToQ1Sdk() reportBody:" + reportBody);
            Set<String> objectSet = map.keySet();
            for (String key : objectSet) {
                Object object = map.get(key);
                LogUtils.d(ApmTag.Q1_APM_REPORT, "reportCallBackToQ1Sdk,  " + key + ": " + object);
            }
            // The V2 callback is optional; without it the bean is built and only logged.
            if (Q1ApmSDK.getGlobalReportCallbackV2() != null) {
                Q1ApmSDK.getGlobalReportCallbackV2().apmReportEventV2(reportBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新的 block 日志上报到ThinkingData
     */
    private void reportToThinking(Map<String, Object> reportInfo, String reportBody) {
        ReportBean reportBean = new ReportBean();
        reportBean.eventName = reportInfo.get("action").toString();
        reportBean.extInfo = reportBody;
        try {
            ConcurrentHashMap<String, Object> thinkIngPropertiesMap = new ConcurrentHashMap<>();
            thinkIngPropertiesMap.putAll(reportInfo);
            thinkIngPropertiesMap.remove("ExtInfo");
            // Same merge as reportCallBackToQ1Sdk: ExtInfo removed, parsed body fields override
            // matching properties.
            thinkIngPropertiesMap.putAll(GsonUtils.toBean(reportBody, Map.class));

            // The bean gets a HashMap copy without action, while the concurrent map keeps action
            // for the legacy callback below.
            Map<String, Object> m = new HashMap<>();
            m.putAll(thinkIngPropertiesMap);
            m.remove("action");
            reportBean.params = m;
            LogUtils.i(ApmTag.Q1_APM_REPORT, "ReportConsumer,reportToThinking() ");
            LogUtils.i(ApmTag.Q1_APM_REPORT, "ReportConsumer,reportToThinking() reportBody:" + reportBody);
            Set<String> objectSet = thinkIngPropertiesMap.keySet();
            for (String key : objectSet) {
                Object object = thinkIngPropertiesMap.get(key);
                LogUtils.d(ApmTag.Q1_APM_REPORT, "ReportConsumer,  " + key + ": " + object);
            }
            LogUtils.i(ApmTag.Q1_APM_REPORT, "registerReportCallback,  ReportConsumer, reportToThinking()");
            // The legacy callback runs first, so an exception from it skips the V2 callback and is
            // swallowed by the catch.
            Q1ApmSDK.getGlobalReportCallback().apmReportEvent(thinkIngPropertiesMap);
            if (Q1ApmSDK.getGlobalReportCallbackV2() != null) {
                Q1ApmSDK.getGlobalReportCallbackV2().apmReportEventV2(reportBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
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
