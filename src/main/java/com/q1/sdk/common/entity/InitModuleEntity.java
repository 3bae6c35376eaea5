/*
 * Records the outcome of one initialization step. The event, success flag, message and privacy
 * consent are fixed at construction, while the elapsed cost is a string added later through
 * setStream_cost. toString goes through the patch proxy first.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

/**
 * @description 初始化模块事件实体
 */
public class InitModuleEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String stream_event; // 事件

    /**
     * Not final and not set by the constructor, so it stays null until setStream_cost is called,
     * and toString then shows stream_cost=null.
     */
    private String stream_cost; // 耗时

    private final boolean stream_status; // 结果

    private final String stream_message; // 说明

    private final boolean agree_privacy; // 是否同意隐私协议


    /**
     * No argument is checked; a null event or message is kept and printed as null.
     */
    public InitModuleEntity(String event, boolean status, String message, boolean isAgree) {
        this.stream_event = event;
        this.stream_status = status;
        this.stream_message = message;
        this.agree_privacy = isAgree;
    }

    public String getStreamEvent() {
        return stream_event;
    }

    public boolean isStreamStatus() {
        return stream_status;
    }

    public String getStreamMessage() {
        return stream_message;
    }

    public boolean isAgreePrivacy() {
        return agree_privacy;
    }

    public String getStream_cost() {
        return stream_cost;
    }

    public void setStream_cost(String stream_cost) {
        this.stream_cost = stream_cost;
    }

    @Override
    public String toString() {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 684, new Class[]{}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // agree_privacy is wrapped in quotes while stream_status is not, so a sample reads
        // stream_status=true together with agree_privacy='false'.
        return "InitModuleEntity{" +
                "stream_event='" + stream_event + '\'' +
                ", stream_status=" + stream_status +
                ", stream_message='" + stream_message + '\'' +
                ", agree_privacy='" + agree_privacy + '\'' +
                ", stream_cost=" + stream_cost +
                '}';
    }
}
