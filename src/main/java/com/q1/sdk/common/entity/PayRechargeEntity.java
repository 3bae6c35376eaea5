/*
 * Holds a recharge reporting configuration: a date limit string, a pay type, a statistics type and
 * a list of RulesBean, each pairing a cumulative recharge amount with a report count. The outer
 * class and the nested RulesBean are both plain accessor holders, and the list reference is stored
 * and returned as given, so callers share one list object. Each toString consults PatchProxy
 * through its own static changeQuickRedirect before building a field dump.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.List;

public class PayRechargeEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String dateLimit; //付费数据时间限制
    private int type; //支付类别
    private int statType; //统计类型
    private List<RulesBean> rules;

    public String getDateLimit() {
        return dateLimit;
    }

    public void setDateLimit(String dateLimit) {
        this.dateLimit = dateLimit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatType() {
        return statType;
    }

    public void setStatType(int statType) {
        this.statType = statType;
    }

    public List<RulesBean> getRules() {
        return rules;
    }

    public void setRules(List<RulesBean> rules) {
        this.rules = rules;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 696, new Class[]{}, String.class);
        // The fallback text shows dateLimit, type and rules, with rules printed through the list's
        // own toString, which in turn calls RulesBean.toString on each element.
        return proxy.isSupported ? (String) proxy.result : "PayRechargeEntity{" +
                "dateLimit=" + dateLimit +
                ", type=" + type +
                ", rules=" + rules +
                '}';
    }

    /**
     * Static nested, so a rule can be created without an outer instance; its two fields default to
     * 0.0 and 0 until set.
     */
    public static class RulesBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        private double payTotalDouble; //累计充值金额
        private int numberOfReport; //报送的次数

        public double getPayTotalDouble() {
            return payTotalDouble;
        }

        public void setPayTotalDouble(double payTotalDouble) {
            this.payTotalDouble = payTotalDouble;
        }

        public int getNumberOfReport() {
            return numberOfReport;
        }

        public void setNumberOfReport(int numberOfReport) {
            this.numberOfReport = numberOfReport;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 697, new Class[]{}, String.class);
            return proxy.isSupported ? (String) proxy.result : "RulesBean{" +
                    "payTotalDouble=" + payTotalDouble +
                    ", numberOfReport=" + numberOfReport +
                    '}';
        }
    }
}
