/*
 * Carries one ReportRequest together with an action string across the reporting event bus. Its
 * fields have getters but no setters, so values can only be placed through ReportBusDataBuilder:
 * chain action and reportRequest on a builder, then call build.
 */
package com.q1.sdk.common.report.bus;

import com.q1.common.reporter.entity.ReportRequest;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class ReportBusData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ReportRequest reportRequest;
    private String action;

    public String getAction() {
        return action;
    }

    public ReportRequest getReportRequest() {
        return reportRequest;
    }

    public static final class ReportBusDataBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ReportRequest reportRequest;
        private String action;

        public ReportBusDataBuilder() {
        }

        public ReportBusDataBuilder action(String action) {
            this.action = action;
            return this;
        }

        public ReportBusDataBuilder reportRequest(ReportRequest reportRequest) {
            this.reportRequest = reportRequest;
            return this;
        }

        /**
         * Unless PatchProxy supplies the result, each call makes a new instance holding the
         * builder's current references, so later builder calls do not change objects already
         * built; anything never set stays null.
         */
        public ReportBusData build() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1168, new Class[]{}, ReportBusData.class);
            if (patchProxyResult.isSupported) {
                return (ReportBusData) patchProxyResult.result;
            }
            ReportBusData reportBusData = new ReportBusData();
            reportBusData.reportRequest = this.reportRequest;
            reportBusData.action = this.action;
            return reportBusData;
        }
    }
}
