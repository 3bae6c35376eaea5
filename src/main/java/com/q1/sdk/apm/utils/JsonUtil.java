package com.q1.sdk.apm.utils;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.event.Event;

/**
 * json 转换
 */
public class JsonUtil {

    /**
     * 解析失败时返回 null
     */
    public static Event JsonToEventBean(String json) {
        return GsonUtils.toBean(json, Event.class);
    }
}
