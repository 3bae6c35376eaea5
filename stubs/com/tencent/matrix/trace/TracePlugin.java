package com.tencent.matrix.trace;

import com.tencent.matrix.trace.config.TraceConfig;

/**
 * Stand-in for Tencent Matrix's trace plugin (not served; see com.tencent.matrix.Matrix). The frame,
 * ANR and slow-method tracers are not rebuilt: start only marks the plugin started, so this
 * stand-in reports no issues.
 */
public class TracePlugin {

    private final TraceConfig traceConfig;
    private volatile boolean started;

    public TracePlugin(TraceConfig config) {
        this.traceConfig = config;
    }

    public void start() {
        started = true;
    }
}
