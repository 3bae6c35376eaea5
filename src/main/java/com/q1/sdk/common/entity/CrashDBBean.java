/*
 * Pairs an integer id with a crash ReportBean; both are set once in the constructor and only read
 * afterward, since there are no setters.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.sdk.apm.bean.ReportBean;

/**
 * @description crash数据封装
 */
public class CrashDBBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int id;

    private ReportBean reportBean;

    public CrashDBBean(int id, ReportBean reportBean) {
        this.id = id;
        this.reportBean = reportBean;
    }

    public int getId() {
        return id;
    }

    public ReportBean getReportBean() {
        return reportBean;
    }
}
