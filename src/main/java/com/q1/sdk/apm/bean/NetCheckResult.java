/*
 * Collects one network check: the target's ip, host and url, a tcp ping to the target, a tcp ping
 * to a public host, and a per-hop trace route.
 */
package com.q1.sdk.apm.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络检测结果：目标的 tcp ping、公网 tcp ping 及路由追踪
 */
public class NetCheckResult {

    public String ip;
    public String host;
    public String url;

    /**
     * The three nested results are created with the object, so they start non-null even before any
     * check fills them.
     */
    public PingResult tcpPingResult = new PingResult();
    public PingResult googlePingResult = new PingResult();
    public TraceRouteResult traceRouteResult = new TraceRouteResult();

    /**
     * 时间单位：毫秒
     */
    public static class PingResult {
        public float min_time_cost;
        public float max_time_cost;
        public float average_time_cost;
        public float stddev_time;
        public int pkg_count;
        public int dropped_count;
        public float pkg_loss_ratio;
    }

    public static class TraceRouteResult {
        public List<String> costs = new ArrayList<>();
    }
}
