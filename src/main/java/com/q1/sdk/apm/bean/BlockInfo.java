/*
 * Holds one detected stall. Gson serializes it by field name, so renaming a field such as
 * frame_count or cpu_arc changes the reported key.
 */
package com.q1.sdk.apm.bean;

/**
 * 卡顿信息，由 Gson 按字段名序列化后上报
 */
public class BlockInfo {

    public String stackTraceInfo;
    public int frame_count;
    public long period;
    public long frame_cost;
    public String osVersion;
    public String blockTime;
    public String apm_version;
    public String frame_data;
    public String mem_free;//可用内存大小
    public String cpu_free;//可用cpu
    public String cpu_arc;//Cpu Architecture 架构类型
}
