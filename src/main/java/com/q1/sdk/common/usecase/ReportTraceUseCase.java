/*
 * Builds tracking events and sends them through Q1Logger to the BC_USER and THINKING_SDK targets,
 * gated by trace state held in ReportTraceRepository. startGameLoginTrace opens a flow: it records
 * the source type, derives a behavior id, sets the current report enum and reports a start event,
 * and endGameLoginReportTrace clears that state again. Local toasts, HTTP request stages and UI
 * clicks are each wrapped in an EventStatusEntity and passed to reportTraceEvent, which drops the
 * event unless both a current report enum and a non-empty behavior id are set.
 * startSdkLoginTypeTrace and setCurLoginType record the login type and a fresh stream id.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.DigestUtils;
import com.q1.sdk.common.constants.enums.EventFromTypeEnum;
import com.q1.sdk.common.constants.enums.EventReportEnum;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.constants.enums.HttpApiEnum;
import com.q1.sdk.common.constants.enums.HttpStatusEnum;
import com.q1.sdk.common.constants.enums.ILoginTypeUIEnum;
import com.q1.sdk.common.constants.enums.LocalMsgEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.ReportTraceRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

public class ReportTraceUseCase implements IUseCase {

    /**
     * Keys for reported params: the event entity goes under KEY_EVENT, the behavior id under
     * KEY_BEHAVIOR_ID, and a local toast message under KEY_TOAST.
     */
    private final static String KEY_EVENT = "event_detail";
    private final static String KEY_BEHAVIOR_ID = "behavior_id";
    private final static String KEY_TOAST = "toast";


    /**
     * localTrace event Report
     */
    public void reportLocalAction(String message) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(KEY_TOAST, message);
        // Like every event here, this one is reported only while a flow is active.
        reportTraceEvent(new EventStatusEntity(EventStreamEnum.Common.checkToast.name(), paramsMap));
    }

    /**
     * Report HTTP requests and respective events
     *
     * @param streamExt extension field for other information
     */
    public void reportHttpAction(String url, HashMap<String, Object> streamExt, HttpStatusEnum httpStatus) {
        // getFilterHttpApiName returns an empty string both for an untracked url and for a null
        // status, so this single check covers both skips.
        String filterHttpApiName = getFilterHttpApiName(url, httpStatus);
        if (TextUtils.isEmpty(filterHttpApiName)) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "httpApiName为空，不进行上报");
            return;
        }
        EventStatusEntity eventStatusEntity = new EventStatusEntity(filterHttpApiName);
        eventStatusEntity.setStreamExt(streamExt);
        reportTraceEvent(eventStatusEntity);
    }

    /**
     * Events triggered by clicking UI on some pages
     *
     * @param streamEvent event name
     */
    public void reportUiUserAction(String streamEvent) {
        if (TextUtils.isEmpty(streamEvent)) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "reportUiUserAction事件为空");
            return;
        }

        // The event name is the clickUI constant's name joined by an underscore, so "back" becomes
        // "clickUI_back".
        String realEvent = EventStreamEnum.Auth.clickUI.name() + "_" + streamEvent;
        reportTraceEvent(new EventStatusEntity(realEvent));
    }

    /**
     * tracking event
     */
    public void reportTraceEvent(EventStatusEntity eventStatusEntity) {
        if (eventStatusEntity == null) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "reportTraceEvent.eventStatusEntity为空");
            return;
        }

        // This is null until a flow sets it and again after endGameLoginReportTrace, so events
        // outside a flow are dropped here.
        EventReportEnum curEventReportEnum = CacheFactory.obtainRepository(ReportTraceRepository.class).getCurEventReportEnum();
        if (curEventReportEnum == null) {
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "reportTraceEvent不符合上报条件，Event：" + eventStatusEntity.getStreamEvent());
            return;
        }

        // Only makeGameLoginTraceBehaviorId sets a non-empty id, so a flow opened by
        // startSdkLoginTypeTrace alone still relies on an id left from an earlier game login
        // trace.
        String behaviorId = CacheFactory.obtainRepository(ReportTraceRepository.class).getBehaviorId();
        if (TextUtils.isEmpty(behaviorId)) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "reportTraceEvent当前behaviorId为空，不做上报：" + eventStatusEntity.getStreamEvent());
            return;
        }
        // Only these three constants produce a report; any other enum value passes both checks and
        // is then silently ignored.
        switch (curEventReportEnum) {
            case q1SdkAuth:
            case q1SdkLogin:
            case q1SdkBind:
                //Tracking event
                final HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put(KEY_EVENT, eventStatusEntity);
                // One builder sends the same payload to both targets, with the action set to the
                // enum's name.
                Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                        .action(curEventReportEnum.name())
                        .params(eventMap)
                        .params(KEY_BEHAVIOR_ID, behaviorId)
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK)
                        .track();
                break;
        }
    }

    /**
     * Track starting point
     */
    public void startTraceEventFlow(EventReportEnum eventReportEnum) {
        if (eventReportEnum == null) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "startTraceEventFlow eventReportEnum不能为空");
            return;
        }
        // The enum must be stored before the start event is reported, since reportTraceEvent reads
        // it and would drop the event otherwise.
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventReportEnum(eventReportEnum);
        reportTraceEvent(new EventStatusEntity(EventStreamEnum.Common.start.name()));
    }

    /**
     * Game login begins to track
     */
    public void startGameLoginTrace(EventFromTypeEnum type) {
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventFromType(type);
        // The behavior id has to exist before startTraceEventFlow runs, or its start event would
        // fail the behavior id check.
        makeGameLoginTraceBehaviorId();
        startTraceEventFlow(EventReportEnum.q1SdkLogin);
    }

    /**
     * End of game login Tracker
     */
    public void endGameLoginReportTrace() {
        // Clearing the behavior id and the enum makes reportTraceEvent drop every later event
        // until a new flow starts.
        CacheFactory.obtainRepository(ReportTraceRepository.class).setBehaviorId("");
        CacheFactory.obtainRepository(ReportTraceRepository.class).setStreamId(null);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventReportEnum(null);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventFromType(EventFromTypeEnum.unknown);
    }

    /**
     * The id is the MD5 of the device uuid joined with the current millis, so each game login
     * trace gets a new id; uuid "abc" at 123456789000 hashes "abc123456789000".
     */
    private void makeGameLoginTraceBehaviorId() {
        String u = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
        long l = System.currentTimeMillis();
        String k = u + l;
        String behaviorId = DigestUtils.getMD5(k);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setBehaviorId(behaviorId);
    }

    /**
     * Start the SDK login tracker with the given login type
     */
    public void startSdkLoginTypeTrace(ILoginTypeUIEnum curLoginType) {
        // This sets the enum without creating a behavior id and without reporting a start event.
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventReportEnum(EventReportEnum.q1SdkLogin);
        setCurLoginType(curLoginType);
    }

    /**
     * Set the current login type and create a new stream id
     */
    public void setCurLoginType(ILoginTypeUIEnum curLoginType) {
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurLoginType(curLoginType);
        makeSdkLoginTraceStreamId();
    }

    //- tool
    private void makeSdkLoginTraceStreamId() {
        // Keeps the last 8 digits of the millis, so "1234567890123" gives "67890123"; the value
        // repeats about every 10^8 ms, roughly 27.8 hours.
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        String substring = currentTimeMillis.substring(currentTimeMillis.length() - 8);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setStreamId(substring);
    }

    /**
     * Returns null for empty input, the message itself when LocalMsgEnum contains it, and an empty
     * string otherwise.
     */
    private String getFilterLocalMsg(String localMsg) {
        if (TextUtils.isEmpty(localMsg)) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "getFilterLocalMsg localMsg is empty");
            return null;
        }

        //If a localized message is contained in the message list
        if (LocalMsgEnum.contains(localMsg)) {
            return localMsg;
        }
        return "";
    }

    /**
     * Filter the incoming Http requests and convert them to event names
     */
    private String getFilterHttpApiName(String url, HttpStatusEnum hse) {
        // HttpApiEnum maps the url to an api name; an empty result means the url is not tracked.
        String httpApi = HttpApiEnum.getHttpApi(url);
        if (TextUtils.isEmpty(httpApi)) {
            Q1LogUtils.w(Q1Tag.Q1_HTTP, "getFilterHttpApi isEmpty, 不进行上报, url = " + url);
            return "";
        }

        if (hse == null) {
            // A null status goes to the developer exception listener rather than being thrown.
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("httpStatus 不能为空");
            return "";
        }

        String innerApi = "";
        // The name is "req_" plus the api name, with "_suc" or "_fail" added for result stages, so
        // api "login" with REQ_FAIL gives "req_login_fail"; an unlisted status leaves it empty and
        // the caller skips it.
        switch (hse) {
            case REQ:
                innerApi = "req" + "_" + httpApi;
                break;
            case REQ_SUC:
                innerApi = "req" + "_" + httpApi + "_suc";
                break;
            case REQ_FAIL:
                innerApi = "req" + "_" + httpApi + "_fail";
                break;
        }
        return innerApi;
    }
}
