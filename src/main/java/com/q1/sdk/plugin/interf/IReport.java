/*
 * Declares one hook that passes an event name and a parameter map.
 */
package com.q1.sdk.plugin.interf;

import java.util.Map;

/**
 * @desc 自定义事件上报接口，子类由具体的项目来实现。
 */
public interface IReport {
    void track(String eventName, Map<String,Object> params);
}
