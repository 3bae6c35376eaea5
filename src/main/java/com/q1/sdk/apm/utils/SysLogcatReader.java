package com.q1.sdk.apm.utils;

import com.q1.sdk.apm.bean.LogcatInfo;

/**
 * 系统日志读取
 */
public class SysLogcatReader {

    public interface Callback {
        void onReceiveLog(LogcatInfo log);
    }
}
