/*
 * Records one flow event. At construction it takes its id, parent and caller from the
 * ReportTraceRepository cache, plus a wall-clock timestamp in milliseconds, so those values
 * reflect the trace state at creation rather than when the entity is later read or sent. Both
 * constructors do the same lookups; the second also attaches the extension map. Only stream_ext
 * can change afterward, through setStreamExt, and only the event code has a getter.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ReportTraceRepository;

import java.util.HashMap;

/**
 * @description Event事件实体
 */
public class EventStatusEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String stream_id;        //流程事件id 【创建时生成】
    private final String stream_event;    //事件码（流程对应事件）
    private final String stream_parent;  //父id
    private HashMap<String, Object> stream_ext;  //扩展属性 - 业务或事件的自定义私有字段
    private final String stream_from;  //调用方
    private final long timestamp;    //产生事件的时间戳

    /**
     * CacheFactory must already provide a repository whose current event-from type is non-null,
     * because getValue is called on it; otherwise construction throws NullPointerException.
     */
    public EventStatusEntity(String event) {
        this.stream_id = CacheFactory.obtainRepository(ReportTraceRepository.class).getStreamId();
        this.stream_parent = CacheFactory.obtainRepository(ReportTraceRepository.class).getCurLoginType();
        this.stream_from = CacheFactory.obtainRepository(ReportTraceRepository.class).getCurEventFromType().getValue();
        this.timestamp = System.currentTimeMillis();
        this.stream_event = event;
    }

    /**
     * The map is stored by reference, so later edits by the caller appear in this event. With the
     * first constructor, stream_ext stays null.
     */
    public EventStatusEntity(String event, HashMap<String, Object> map) {

        this.stream_id = CacheFactory.obtainRepository(ReportTraceRepository.class).getStreamId();
        this.stream_parent = CacheFactory.obtainRepository(ReportTraceRepository.class).getCurLoginType();
        this.stream_from = CacheFactory.obtainRepository(ReportTraceRepository.class).getCurEventFromType().getValue();
        this.timestamp = System.currentTimeMillis();
        this.stream_event = event;
        this.stream_ext = map;
    }


    public String getStreamEvent() {
        return stream_event;
    }

    public void setStreamExt(HashMap<String, Object> stream_ext) {
        this.stream_ext = stream_ext;
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 683, new Class[]{}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // stream_ext prints unquoted through the map's own toString, for example stream_ext={a=1},
        // or stream_ext=null when none was set.
        return "EventStatusEntity{" +
                "stream_id='" + stream_id + '\'' +
                ", stream_event='" + stream_event + '\'' +
                ", stream_parent='" + stream_parent + '\'' +
                ", stream_ext=" + stream_ext +
                ", stream_from='" + stream_from + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
