/*
 * Carries one result back to Unity: a message, a numeric result code, an event type and id, a
 * callback id, a time string, and a payload string with its class name. Each of these is set and
 * read through plain accessors with no checks.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

/**
 * 给Unity Sdk返回结果的实体类
 */
public class UnitySDKEventEntity {
    /**
     * Static hot-patch redirect slot; no accessor here reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //结果信息
    private String resultMessage;

    //数据字符串
    private String dataString;

    //事件类型
    private int eventType;

    //时间字符串
    private String dateString;

    //结果编码
    private long resultCode;

    //回调ID
    private long callbackId;

    /**
     * 事件ID
     */
    private int eventId;

    //数据的类名
    private String dataClassName;

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    /**
     * resultCode and callbackId are long while eventType and eventId are int; numbers that were
     * never set read as 0.
     */
    public long getResultCode() {
        return resultCode;
    }

    public void setResultCode(long resultCode) {
        this.resultCode = resultCode;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    /**
     * Names the class of dataString's payload; nothing here checks that the two match, so both
     * setters must be called together.
     */
    public String getDataClassName() {
        return dataClassName;
    }

    public void setDataClassName(String dataClassName) {
        this.dataClassName = dataClassName;
    }

    public long getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(long callbackId) {
        this.callbackId = callbackId;
    }
}
