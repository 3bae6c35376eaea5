/*
 * Integrator callback that receives each report event as a ReportBean.
 */
package com.q1.sdk.apm.report;

import com.q1.sdk.apm.bean.ReportBean;

/**
 * 上报回调，事件名、参数和扩展信息放在 ReportBean 中
 */
public interface ReportCallbackV2 {
    void apmReportEventV2(ReportBean reportBean);
}
