/*
 * Describes one report: an action name, request parameters, extra report parameters, the targets
 * to send to, and a retry count. Builder gathers these through chained calls. build turns them
 * into a request that copies the builder's collections and takes its creation time from TimeSync.
 * newCall and track wrap the request in a ReportCall, which does the sending. clone produces a new
 * request with the same data and retry count.
 */
package com.q1.common.reporter.entity;

import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.TimeSync;
import com.q1.common.reporter.callback.ReportCallback;
import com.q1.common.reporter.core.ReportCall;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * request实体对象
 */
public class ReportRequest {

    //请求的 action
    private final String action;
    //当前请求的创建时间，单位为秒
    private final String createTime;
    /**
     * Milliseconds from TimeSync; createTime holds the same instant in whole seconds as text.
     */
    private final long createTimeMillis;
    //请求参数
    private final HashMap<String, Object> paramsMaps;
    //统计指定参数
    private final HashMap<String, Object> reportExtMaps;
    //统计方式枚举集合
    private final HashSet<ReportTarget> reportTargets;
    //重试次数
    private int retryCount = 0;

    private ReportRequest(Builder builder) {
        this.action = builder.action;
        // The time is read at construction, so each built request, a clone included, gets its own
        // timestamp.
        this.createTimeMillis = TimeSync.getInstance().getDate().getTime();
        // Integer division truncates: 12345678 ms gives "12345".
        this.createTime = String.valueOf(createTimeMillis / 1000);
        // The maps and set are copied from the builder; the values are shared.
        this.paramsMaps = new HashMap<>(builder.paramsMaps);
        this.reportExtMaps = new HashMap<>(builder.reportExtMaps);
        this.reportTargets = new HashSet<>(builder.reportTargets);
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * retryCount is the only field that can change after construction; clone carries it over.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getAction() {
        return action;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateTimeMillis() {
        return createTimeMillis;
    }

    /**
     * Returns the internal map itself, so a caller's changes alter this request.
     */
    public HashMap<String, Object> getParamsMaps() {
        return paramsMaps;
    }

    public HashMap<String, Object> getReportExtMaps() {
        return reportExtMaps;
    }

    public HashSet<ReportTarget> getReportTargets() {
        return reportTargets;
    }


    @Override
    public ReportRequest clone() {
        // Rebuilds through the builder, so the copy gets new maps and a new set, shares the stored
        // values, and takes a new creation time instead of this request's.
        ReportRequest.Builder builder = new ReportRequest.Builder()
                .action(this.action)
                .params(paramsMaps)
                .target(reportTargets)
                .ext(reportExtMaps);
        ReportRequest reportRequest = new ReportRequest(builder);
        reportRequest.setRetryCount(this.retryCount);
        return reportRequest;
    }

    public ReportCall newCall() {
        return new ReportCall(this);
    }

    @Override
    public String toString() {
        return "ReportRequest{" +
                "action='" + action + '\'' +
                ", createTime='" + createTime + '\'' +
                ", createTimeMillis=" + createTimeMillis +
                '}';
    }

    public static final class Builder {

        private String action;
        private HashMap<String, Object> paramsMaps = new HashMap<>();
        private HashMap<String, Object> reportExtMaps = new HashMap<>();
        private HashSet<ReportTarget> reportTargets = new HashSet<>();


        /**
         * 上传 action
         *
         * @param action
         * @return
         */
        public Builder action(String action) {
            this.action = action;
            return this;
        }

        /**
         * 请求参数
         *
         * @param key
         * @param value
         * @return
         */
        public Builder params(String key, Object value) {
            // A repeated key overwrites the earlier value.
            this.paramsMaps.put(key, value);
            return this;
        }

        /**
         * 动态参数
         *
         * @param paramsMaps
         * @return
         */
        public Builder params(Map<String, Object> paramsMaps) {
            // A null map is ignored; entries in the given map override existing keys.
            if (paramsMaps != null) {
                this.paramsMaps.putAll(paramsMaps);
            }
            return this;
        }


        /**
         * 扩展参数
         *
         * @param key
         * @param value
         * @return
         */
        public Builder ext(String key, Object value) {
            this.reportExtMaps.put(key, value);
            return this;
        }

        public Builder ext(Map<String, Object> paramsMaps) {
            if (paramsMaps != null) {
                this.reportExtMaps.putAll(paramsMaps);
            }
            return this;
        }

        /**
         * 增加上报目标
         *
         * @param reportTargets 目标，可多个
         * @return
         */
        public Builder target(ReportTarget... reportTargets) {

            // Duplicate targets collapse because they go into a set.
            List<ReportTarget> report = Arrays.asList(reportTargets);
            this.reportTargets.addAll(report);
            return this;
        }

        public Builder target(HashSet<ReportTarget> reportTargets) {
            // The given set must be non-null, since addAll is called on it directly.
            this.reportTargets.addAll(reportTargets);
            return this;
        }

        /**
         * 构建 ReportRequest
         *
         * @return
         */
        public ReportRequest build() {
            if (TextUtils.isEmpty(this.action)) {
                new RuntimeException("build ReportRequest failed,paramsMaps is null.");
            }
            if (this.reportTargets == null || this.reportTargets.size() == 0) {
                new RuntimeException("build ReportRequest failed,reportTargets is null.");
            }
            // The constructor copies the builder's collections, so changing the builder after
            // build leaves this request unchanged.
            return new ReportRequest(this);
        }

        /**
         * 组装 ReportCall
         *
         * @return
         */
        public ReportCall newCall() {
            return new ReportCall(this.build());
        }

        /**
         * 执行发送
         */
        public void track() {
            // Each track call builds a new request, so repeated calls on one builder send separate
            // requests with separate timestamps.
            new ReportCall(this.build()).track();
        }

        /**
         * 执行发送
         *
         * @param reportCallback 回调
         */
        public void track(ReportCallback reportCallback) {
            new ReportCall(this.build()).track(reportCallback);
        }
    }
}
