/*
 * Keeps two running totals for payment reporting: how many payments have been reported and the
 * summed amount, both starting at zero. It is Serializable with a fixed serialVersionUID, so
 * serialized copies stay readable while the field layout stays compatible, and toString defers to
 * PatchProxy before formatting the two values.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class PayReportEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 5755103112224129984L;
    /**
     * 累计已上报笔数与累计付费总金额
     */
    private int reportCount = 0;
    private double totalMoney = 0;

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 698, new Class[]{}, String.class);
        return proxy.isSupported ? (String) proxy.result : "PayReportEntity{" +
                "reportCount=" + reportCount +
                ", totalMoney=" + totalMoney +
                '}';
    }
}
