/*
 * Describes one log or tracking call, together with the fluent API that creates and dispatches it.
 * Builder collects the type, level, tags, message, origin and, optionally, the caller's thread and
 * stack; build checks the required fields, and log hands the finished LogRequest to a new LogCall.
 * The level shortcuts v, d, i, w and e and the report methods fill these fields and dispatch in
 * one step. ReportBuilder holds a tracking payload (action, params, ext, targets, tags and
 * callback); track validates it and sends it through a new Builder as a REPORT request at level 3.
 */
package com.q1.common.logsys.entity;

import android.text.TextUtils;

import com.q1.common.logsys.core.LogCall;
import com.q1.common.logsys.formatter.FormatUtils;
import com.q1.common.logsys.interceptor.LogInterceptor;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.callback.ReportCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * @descript 一个完整的日志请求
 */
public class LogRequest {
    // 日志类型(日志/埋点)
    private final LogType logType;
    // 标签
    private final HashSet<Q1Tag> tags;
    // 普通日志
    private final String message;
    // 日志级别[INFO/DEBUG/VERBOSE/WARN/ERROR]
    private final int logLevel;
    // 日志拦截器
    private final LogInterceptor interceptor;
    // 线程名称
    private final String thread;
    // 异常堆栈
    private final String stackTrace;
    // 格式化
    private String logFormat;
    // 上报打点
    private final ReportBuilder reportBuilder;
    // 日志来源
    private final ReportFrom reportFrom;

    @Override
    public String toString() {
        return "LogRequest{" +
                "logType=" + logType +
                ", tags=" + tags +
                ", message='" + message + '\'' +
                ", logLevel=" + logLevel +
                ", interceptor=" + interceptor +
                ", thread='" + thread + '\'' +
                ", stackTrace='" + stackTrace + '\'' +
                ", reportBuilder=" + reportBuilder +
                ", reportFrom=" + reportFrom +
                ", logFormat='" + logFormat + '\'' +
                '}';
    }

    /**
     * Fields are copied by reference, so the tags set is the same object the Builder keeps adding
     * to. logFormat is not copied and stays null until setLogFormat is called.
     */
    private LogRequest(Builder builder) {
        this.logType = builder.logType;
        this.tags = builder.tags;
        this.logLevel = builder.logLevel;
        this.message = builder.message;
        this.interceptor = builder.interceptor;
        this.thread = builder.thread;
        this.stackTrace = builder.stackTrace;
        this.reportBuilder = builder.reportBuilder;
        this.reportFrom = builder.reportFrom;
    }

    public LogType getLogType() {
        return logType;
    }

    public HashSet<Q1Tag> getTags() {
        return tags;
    }

    public String getMessage() {
        return message;
    }

    public String getThread() {
        return thread;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public LogInterceptor getInterceptor() {
        return interceptor;
    }

    public String getLogFormat() {
        return logFormat;
    }

    public void setLogFormat(String logFormat) {
        this.logFormat = logFormat;
    }

    public ReportBuilder getReportBuilder() {
        return reportBuilder;
    }

    public ReportFrom getReportFrom() {
        return reportFrom;
    }

    /**
     * Tags only accumulate: a second level call on the same Builder adds its tags to the set
     * already shared with the first request.
     */
    public static final class Builder {
        private LogType logType;
        private final HashSet<Q1Tag> tags = new HashSet<>();
        private String message;
        private int logLevel;
        private LogInterceptor interceptor;
        private String thread;
        private String stackTrace;
        // 上报打点
        private ReportBuilder reportBuilder;
        // 日志来源
        private ReportFrom reportFrom;

        /**
         * Seeding Q1SDK_Android here and in the other constructor means a Builder made in this
         * class always has at least one tag, so build's empty-tags check passes.
         */
        public Builder() {
            // 全部日志种类
            tags.add(Q1Tag.Q1SDK_Android);
        }

        /**
         * This constructor is used by the report paths; it attaches the ReportBuilder because the
         * reportBuilder setter is private.
         */
        public Builder(ReportBuilder reportBuilder) {
            tags.add(Q1Tag.Q1SDK_Android);
            this.reportBuilder = reportBuilder;
        }

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * Only addStackTrace fills thread and stackTrace, so both are null for requests logged
         * without a stack trace.
         */
        private Builder thread(String thread) {
            this.thread = thread;
            return this;
        }

        private Builder stackTrace(String stackTrace) {
            this.stackTrace = stackTrace;
            return this;
        }

        public Builder logType(LogType logType) {
            this.logType = logType;
            return this;
        }

        public Builder tag(HashSet<Q1Tag> tag) {
            if (tag != null) {
                this.tags.addAll(tag);
            }
            return this;
        }

        /**
         * A null array is skipped, but null elements inside the array are added as they are.
         */
        private Builder tag(Q1Tag... tag) {
            if (tag != null) {
                List<Q1Tag> asList = Arrays.asList(tag);
                this.tags.addAll(asList);
            }
            return this;
        }

        public Builder interceptor(LogInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        private Builder reportBuilder(ReportBuilder reportBuilder) {
            this.reportBuilder = reportBuilder;
            return this;
        }

        /**
         * Only the level and report methods set reportFrom, and build throws while it is still
         * null.
         */
        private Builder reportFrom(ReportFrom reportFrom) {
            this.reportFrom = reportFrom;
            return this;
        }

        /**
         * Checks tags, then logType, then reportFrom, throwing a RuntimeException at the first one
         * missing. logLevel and message are not checked, so logLevel stays 0 if it was never set.
         */
        public LogRequest build() {
            if (tags == null || tags.isEmpty()) {
                throw new RuntimeException("build LogRequest failed, tags is null.");
            }
            if (logType == null) {
                throw new RuntimeException("build LogRequest failed, logTypes is null.");
            }
            if (reportFrom == null) {
                throw new RuntimeException("build LogRequest failed, reportFrom is null.");
            }
            return new LogRequest(this);
        }

        /**
         * With a stack trace, addStackTrace runs before build, so the raw trace begins with
         * addStackTrace and this method above the caller's frames. Each call creates its own
         * LogCall.
         */
        public void log(boolean withStackTrace) {
            if (withStackTrace) {
                new LogCall(addStackTrace().build()).log();
            } else {
                new LogCall(build()).log();
            }
        }

        public void log() {
            log(false);
        }

        /**
         * The shortcuts follow the 1–5 level scale (v=1, d=2, i=3, w=4, e=5) and all log as
         * FROM_SDK. Only e captures the thread and stack.
         */
        public void v(String message, Q1Tag... tag) {
            tag(tag).logType(LogType.LOG).logLevel(1).message(message).reportFrom(ReportFrom.FROM_SDK).log();
        }

        public void i(String message, Q1Tag... tag) {
            tag(tag).logType(LogType.LOG).logLevel(3).message(message).reportFrom(ReportFrom.FROM_SDK).log();
        }

        public void d(String message, Q1Tag... tag) {
            tag(tag).logType(LogType.LOG).logLevel(2).message(message).reportFrom(ReportFrom.FROM_SDK).log();
        }

        public void w(String message, Q1Tag... tag) {
            tag(tag).logType(LogType.LOG).logLevel(4).message(message).reportFrom(ReportFrom.FROM_SDK).log();
        }

        public void e(String message, Q1Tag... tag) {
            tag(tag).logType(LogType.LOG).logLevel(5).message(message).reportFrom(ReportFrom.FROM_SDK).log(true);
        }

        /**
         * 只上报一个THINKING_SDK
         */
        public void report(String action, HashMap<String, Object> ext, Q1Tag... tag) {
            // For action "login" and ext {k=v}, the message reads
            // 埋点日志上报：login，原Target：THINKING_SDK，参数：{k=v}. With a null ext the 参数 part is left off,
            // and ext(null) adds nothing.
            ReportTarget reportTarget = ReportTarget.THINKING_SDK;
            String message = "埋点日志上报：" + action + "，原Target：" + reportTarget;
            if (ext != null) {
                message += "，参数：" + ext;
            }
            // This ReportBuilder is not passed through ReportBuilder.build(), so its action may be
            // empty. The tags go both into it and into the request itself.
            ReportBuilder reportBuilder = new ReportBuilder(ReportFrom.FROM_SDK, tag).action(action).ext(ext).target(reportTarget);
            tag(tag).logType(LogType.REPORT).logLevel(3).reportFrom(ReportFrom.FROM_SDK).message(message).reportBuilder(reportBuilder).log(true);
        }

        /**
         * Needs the ReportBuilder given to the constructor and throws before anything is logged if
         * it is missing. The HashSet tag overload ignores a null set.
         */
        public void report(ReportFrom reportFrom, HashSet<Q1Tag> tag) {
            if (reportBuilder == null) {
                throw new RuntimeException("埋点日志上报builder为空");
            }
            String message = "埋点日志上报：" + reportBuilder.action + "，原Target：" + reportBuilder.reportTargets +
                    "，参数 paramsMaps：" + reportBuilder.paramsMaps +
                    "，参数 extMaps：" + reportBuilder.reportExtMaps;
            tag(tag).logType(LogType.REPORT).logLevel(3).message(message).reportBuilder(reportBuilder).reportFrom(reportFrom).log(true);
        }

        /**
         * Records the calling thread and a stack captured at this point, both turned into strings
         * by FormatUtils, and returns this Builder for chaining.
         */
        public Builder addStackTrace() {
            Thread currentThread = Thread.currentThread();
            String thread = FormatUtils.formatThread(currentThread);
            StackTraceElement[] stackTraceElement = (new Throwable()).getStackTrace();
            String callStackMessage = FormatUtils.formatStackTrace(stackTraceElement);
            return thread(thread).stackTrace(callStackMessage);
        }
    }

    /**
     * The collections are final and only grow, except that targetReplace empties the target set
     * first. The getters return these live collections. Validation happens only in build, which
     * returns this same instance.
     */
    public static final class ReportBuilder {
        private String action;
        private final HashMap<String, Object> paramsMaps = new HashMap<>();
        private final HashMap<String, Object> reportExtMaps = new HashMap<>();
        private final HashSet<ReportTarget> reportTargets = new HashSet<>();
        private final HashSet<Q1Tag> q1Tags = new HashSet<>();
        private final ReportFrom reportFrom;
        private ReportCallback reportCallback;

        /**
         * With no tags the set stays empty and build throws later. For example, new
         * ReportBuilder(ReportFrom.FROM_SDK).action("a").target(t).track() fails on the q1Tag
         * check.
         */
        public ReportBuilder(ReportFrom reportFrom, Q1Tag... q1Tag) {
            this.reportFrom = reportFrom;
            q1Tags.addAll(Arrays.asList(q1Tag));
        }

        public String getAction() {
            return action;
        }

        public HashMap<String, Object> getParamsMaps() {
            return paramsMaps;
        }

        public HashMap<String, Object> getReportExtMaps() {
            return reportExtMaps;
        }

        public HashSet<ReportTarget> getReportTargets() {
            return reportTargets;
        }

        public ReportCallback getReportCallback() {
            return reportCallback;
        }

        public ReportBuilder action(String action) {
            this.action = action;
            return this;
        }

        /**
         * params and ext fill separate maps, and a repeated key keeps the last value put.
         */
        public ReportBuilder params(String key, Object value) {
            paramsMaps.put(key, value);
            return this;
        }

        /**
         * A null map is ignored.
         */
        public ReportBuilder params(Map<String, Object> params) {
            if (params != null) {
                paramsMaps.putAll(params);
            }
            return this;
        }

        public ReportBuilder ext(String key, Object value) {
            reportExtMaps.put(key, value);
            return this;
        }

        public ReportBuilder ext(Map<String, Object> params) {
            if (params != null) {
                reportExtMaps.putAll(params);
            }
            return this;
        }

        /**
         * Adds to the targets already present; targetReplace is the way to discard earlier ones.
         */
        public ReportBuilder target(ReportTarget... reportTarget) {
            List<ReportTarget> asList = Arrays.asList(reportTarget);
            this.reportTargets.addAll(asList);
            return this;
        }

        public ReportBuilder target(HashSet<ReportTarget> reportTarget) {
            this.reportTargets.addAll(reportTarget);
            return this;
        }

        public ReportBuilder targetReplace(HashSet<ReportTarget> reportTarget) {
            this.reportTargets.clear();
            this.reportTargets.addAll(reportTarget);
            return this;
        }

        /**
         * Checks action, targets, tags and then reportFrom, throwing on the first failure. It
         * returns this instance rather than a copy, so later changes still reach the request.
         */
        public ReportBuilder build() {
            if (TextUtils.isEmpty(action)) {
                throw new RuntimeException("build ReportBuilder failed, action is empty.");
            }
            if (reportTargets.isEmpty()) {
                throw new RuntimeException("build ReportBuilder failed, reportTargets is empty.");
            }
            if (q1Tags.isEmpty()) {
                throw new RuntimeException("build ReportBuilder failed, q1Tag is empty.");
            }
            if (reportFrom == null) {
                throw new RuntimeException("build LogRequest failed, reportFrom is null.");
            }
            return this;
        }

        @Override
        public String toString() {
            return "ReportBuilder{" +
                    "action='" + action + '\'' +
                    ", paramsMaps=" + paramsMaps +
                    ", reportExtMaps=" + reportExtMaps +
                    ", reportTargets=" + reportTargets +
                    ", q1Tags=" + q1Tags +
                    ", reportFrom=" + reportFrom +
                    ", reportCallback=" + reportCallback +
                    '}';
        }

        /**
         * Sends through Builder(ReportBuilder), so the request carries this builder's reportFrom
         * and tags. Builder.report then logs at level 3 with a stack trace.
         */
        public void track() {
            new Builder(build()).report(reportFrom, q1Tags);
        }

        /**
         * The callback is stored on this same instance after validation, so it stays set for any
         * later track() call on it.
         */
        public void track(ReportCallback reportCallback) {
            ReportBuilder report = build();
            report.reportCallback = reportCallback;
            new Builder(report).report(reportFrom, q1Tags);
        }
    }
}
