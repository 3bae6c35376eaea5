/*
 * Holds the current event-reporting trace state in memory: the event to report, the source type,
 * the behavior id, the stream id and the login type of the current page. Callers set these fields
 * and read them back later; nothing here persists or validates them.
 */
package com.q1.sdk.common.repository;

import com.q1.sdk.common.constants.enums.EventFromTypeEnum;
import com.q1.sdk.common.constants.enums.EventReportEnum;
import com.q1.sdk.common.constants.enums.ILoginTypeUIEnum;
import com.q1.sdk.common.repository.base.AbsRepository;

/**
 * Extends AbsRepository as a raw type, so its init takes an Object, and no lifecycle hook is
 * overridden.
 */
public class ReportTraceRepository extends AbsRepository {

    /**
     * 行为事件:上报到bc的id
     */
    private EventReportEnum curEventReportEnum;

    /**
     * 事件流:流来源类型
     */
    private EventFromTypeEnum curEventFromType = EventFromTypeEnum.unknown;

    /**
     * 事件流:流行为id
     */
    private String behaviorId = "";

    /**
     * 事件流:流id
     */
    private String streamId;

    /**
     * 事件流:当前页面loginTypeUI
     */
    private String curLoginType;

    public EventReportEnum getCurEventReportEnum() {
        return curEventReportEnum;
    }

    public void setCurEventReportEnum(EventReportEnum curEventReportEnum) {
        this.curEventReportEnum = curEventReportEnum;
    }

    public EventFromTypeEnum getCurEventFromType() {
        return curEventFromType;
    }

    public void setCurEventFromType(EventFromTypeEnum curEventFromType) {
        this.curEventFromType = curEventFromType;
    }

    public String getBehaviorId() {
        return behaviorId;
    }

    public void setBehaviorId(String behaviorId) {
        this.behaviorId = behaviorId;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getCurLoginType() {
        return curLoginType;
    }

    /**
     * Stores only the UI string taken from the enum, so getCurLoginType returns that string; a
     * null enum clears the field to null rather than keeping the old value.
     */
    public void setCurLoginType(ILoginTypeUIEnum iLoginTypeUIEnum) {
        curLoginType = iLoginTypeUIEnum == null ? null : iLoginTypeUIEnum.getLoginTypeUI();
    }
}
