package com.q1.sdk.apm.config;

import java.util.List;

/**
 * APM 配置。由 DeveloperConfig 经 json 按字段名转换而来，字段名须与之一致
 */
public class ConfigBean {

    // 日志密钥
    public String logKey;
    // 是否开启闪退检测
    public boolean openCrash;
    // 是否开启卡顿检测
    public boolean openBlocked;
    // 卡顿检测帧率
    public int blockedFps;
    // 轮询卡顿判断的时间间隔
    public int blockedIntervalValue;
    // 不上报的事件
    public List<String> reportBlackList;
    // 不解析的参数
    public List<String> paramsBlackList;
    // 上报参数
    public List<String> reportParams;
    // 扩展字段，json 数组字符串，每项有 Key 和 Value
    public String customParams;
}
