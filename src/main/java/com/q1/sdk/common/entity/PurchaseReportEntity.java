/*
 * Carries a real paid amount as an int and a list of RuleEntity, each holding an int report
 * amount, a ratio and a double report amount. Both classes are getter and setter holders that
 * compute nothing, and the list reference is stored and returned as given. Each toString checks
 * PatchProxy through its own static changeQuickRedirect before formatting.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.List;

public class PurchaseReportEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int realPay; //实付款
    private List<RuleEntity> rule;

    public int getRealPay() {
        return realPay;
    }

    public void setRealPay(int realPay) {
        this.realPay = realPay;
    }

    public List<RuleEntity> getRule() {
        return rule;
    }

    public void setRule(List<RuleEntity> rule) {
        this.rule = rule;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 700, new Class[]{}, String.class);
        // The fallback text is labelled TouTiaoReportEntity, and rule is printed through the
        // list's toString, which calls RuleEntity.toString on each element.
        return proxy.isSupported ? (String) proxy.result : "TouTiaoReportEntity{" +
                "realPay=" + realPay +
                ", rule=" + rule +
                '}';
    }

    /**
     * Static nested, so rules exist on their own; reportPay and reportPayDouble are separate
     * fields, and setting one leaves the other unchanged.
     */
    public static class RuleEntity {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int reportPay; //上报的金额
        private double percentage; //比例
        private double reportPayDouble; //上报的金额（小数）


        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 701, new Class[]{}, String.class);
            return proxy.isSupported ? (String) proxy.result : "RuleEntity{" +
                    "reportPay=" + reportPay +
                    ", percentage=" + percentage +
                    '}';
        }

        public int getReportPay() {
            return reportPay;
        }

        public void setReportPay(int reportPay) {
            this.reportPay = reportPay;
        }

        public double getPercentage() {
            return percentage;
        }

        public void setPercentage(double percentage) {
            this.percentage = percentage;
        }

        public double getReportPayDouble() {
            return reportPayDouble;
        }

        public void setReportPayDouble(double reportPayDouble) {
            this.reportPayDouble = reportPayDouble;
        }
    }


}
