/*
 * Plain report event whose eventType bits choose the targets. For example, 3 (1|2) goes to both
 * startup and user tracking.
 */
package com.q1.sdk.apm.event;

import java.util.Map;

/**
 * 普通上报事件。eventType 按位表示上报目标：1 启动打点，2 用户打点
 */
public class Event {

    private int eventType;
    private Map<String, Object> params;

    public int getEventType() {
        return eventType;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
