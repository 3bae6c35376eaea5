/*
 * Carries one report event to ReportCallbackV2 as its name, its params and extInfo.
 */
package com.q1.sdk.apm.bean;

import java.util.Map;

/**
 * 回调给接入方的上报事件：事件名、参数和扩展信息（json 字符串）
 */
public class ReportBean {

    public String eventName;
    public String extInfo;
    public Map<String, Object> params;
}
