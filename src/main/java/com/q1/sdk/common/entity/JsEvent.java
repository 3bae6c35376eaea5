/*
 * Mutable pair of an event name and an untyped message. msg accepts any Object, so readers cast it
 * themselves, and both fields are null until set.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class JsEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String eventName;
    private Object msg;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }
}
