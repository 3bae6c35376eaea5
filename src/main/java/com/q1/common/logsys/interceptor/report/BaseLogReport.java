/*
 * Routes one log request to report targets under per-action rules from the developer config. A
 * subclass calls reportGameEvent or reportSdkEvent from log(). These decide whether to call
 * doReport for the normal default report, doReportFromBlackWhiteList with a filtered target array,
 * or nothing. Game events use a per-action blacklist value that removes targets. SDK events use a
 * whitelist value that picks targets from every ReportTarget, and those that reach the normal path
 * must also pass the tag filter, the report deadline and the sampling percentage. The request, its
 * source and type, and the config are read once from the chain.
 */
package com.q1.common.logsys.interceptor.report;

import android.util.Log;

import com.q1.common.logsys.core.LogRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.LogType;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.logsys.interceptor.LogFilterInterceptor;
import com.q1.common.logsys.interceptor.LogInterceptor;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class BaseLogReport {

    protected final LogRequest logRequest;
    protected final ReportFrom reportFrom;
    protected final LogType logType;
    protected final DeveloperConfig logConfig;

    /**
     * The chain is read only here; subclasses work from these fields afterwards.
     */
    public BaseLogReport(LogInterceptor.Chain chain) {
        logRequest = chain.getLogInfo();
        reportFrom = logRequest.getReportFrom();
        logType = logRequest.getLogType();
        logConfig = chain.getLogConfig();
    }

    public abstract void log();

    public abstract void doReport();

    public abstract void doReportFromBlackWhiteList(ReportTarget[] targets);

    /**
     * 游戏事件上报 支持黑名单
     */
    protected void reportGameEvent(String action, DeveloperConfig logConfig, ReportTarget[] targets) {
        // A value of zero or less covers both a missing blacklist map and an action absent from
        // it, and means every default target is reported through doReport.
        int blackValue = getGameEventBlackListValue(action, logConfig);
        if (blackValue <= 0) {
            //无黑名单
            doReport();
        } else {
            // Targets for which CommonUtils.math matches the blacklist value are dropped, and the
            // rest keep their default order.
            ReportTarget[] filterTargets = filterBlackReportTarget(action, blackValue, targets);
            Log.d(Q1Tag.Q1SDK_Android.name(), "【Game】埋点日志上报：" +
                    action +
                    "，黑名单上报 Targets：" + Arrays.toString(filterTargets));
            // An empty result means every target was blocked, so the event is dropped with only
            // the debug log above.
            if (filterTargets.length > 0) {
                //有平台要上报
                doReportFromBlackWhiteList(filterTargets);
            }
        }
    }

    /**
     * SDK事件上报 支持白名单
     *
     * @param action    事件名
     * @param logConfig 用户配置
     * @param targets   默认上报列表
     */
    protected void reportSdkEvent(String action, DeveloperConfig logConfig, ReportTarget[] targets, LogRequest logRequest) {
        HashMap<String, Integer> whiteMap = logConfig.getSdkEventWhiteListMap();
        // A non-empty map switches to whitelist mode. An action not listed gets -1 and goes
        // straight on to the tag, deadline and percentage checks below.
        if (whiteMap != null && !whiteMap.isEmpty()) {
            //白名单模式
            int whiteValue = getSdkEventWhiteListValue(whiteMap, action);
            if (whiteValue >= 0) {
                // A value of 0 ends reporting. A positive value with matching targets reports only
                // those and ends. A positive value with no matching target falls through to the
                // normal checks.
                boolean normalLog = reportSdkWhiteListEvent(action, whiteValue);
                if (!normalLog) {
                    //白名单模式直接结束，不做正常上报
                    return;
                }
            }
        } else {
            //未设置白名单，除log日志外的事件直接上报
            if (!"log".equals(action)) {
                // Without a whitelist, every action other than "log" goes to all default targets
                // at once and skips the tag, deadline and percentage checks; only "log" continues.
                Log.e(Q1Tag.Q1SDK_Android.name(), action + "上报时，未设置上报白名单，执行上报：" + Arrays.toString(targets));
                doReportFromBlackWhiteList(targets);
                return;
            }
        }

        //log过滤策略：set 标签过滤
        LogFilterInterceptor logFilter = new LogFilterInterceptor();
        // The tag filter, deadline and sampling gates run in this order, and any one of them can
        // end the report before doReport.
        boolean inSet = logFilter.inTagFilter(logConfig, logRequest);
        Log.d(Q1Tag.Q1SDK_Android.name(), "action:" + action + "; inTagFilter:" + inSet);
        if (!inSet) { //不在set 标签模式中，停止上报
            return;
        }

        //尝试 判断是否超过上报配置时间
        boolean overReportTimeout = isOverReportTimeout(logConfig);
        Log.d(Q1Tag.Q1SDK_Android.name(), "action:" + action + "; overReportTimeout:" + overReportTimeout);
        if (overReportTimeout) {
            return;
        }

        //尝试 判断是否在上报比例内
        if (!inReportPercent()) {
            return;
        }

        //正常上报能走到这里，走正常上报流程
        doReport();
    }

    /**
     * SDK事件上报 白名单处理
     *
     * @return true代表需要继续执行正常上报，false代表结束上报
     */
    private boolean reportSdkWhiteListEvent(String action, int whiteValue) {
        // A whitelist value of 0 selects no target, so the action is reported neither filtered nor
        // normally.
        if (whiteValue == 0) {
            //该白名单不针对任何平台做上报
            return false;
        } else {
            ReportTarget[] filterTargets = filterWhiteReportTarget(whiteValue);
            Log.d(Q1Tag.Q1SDK_Android.name(), "【SDK】埋点日志上报：" +
                    action +
                    "，白名单上报 Targets：" + Arrays.toString(filterTargets));
            if (filterTargets.length > 0) {
                //有平台需要上报
                doReportFromBlackWhiteList(filterTargets);
                return false; //不执行下面常规上报
            }
        }
        // Reached only when the value matched no ReportTarget; the caller then runs the normal
        // report path.
        return true;
    }

    /**
     * 黑名单 用于游戏事件上报
     *
     * @param action      事件名
     * @param blackValue  黑名单值
     * @param allTargets  默认要上报的全部平台
     */
    private ReportTarget[] filterBlackReportTarget(String action, int blackValue, ReportTarget[] allTargets) {
        // Only the given default targets are candidates here; blocked ones are collected just to
        // be logged.
        List<ReportTarget> filterTargets = new ArrayList<>();
        List<ReportTarget> forbidTargets = new ArrayList<>();
        for (ReportTarget target : allTargets) {
            int targetValue = target.getValue();
            boolean inBlack = CommonUtils.math(blackValue, targetValue);
            if (inBlack) {
                //黑名中的平台，禁止上报
                forbidTargets.add(target);
            } else {
                filterTargets.add(target);
            }

        }
        Log.d(Q1Tag.Q1SDK_Android.name(), "action:" + action + "; 黑名单不上报 forbidTargets:" + forbidTargets);
        return filterTargets.toArray(new ReportTarget[]{});
    }

    /**
     * 白名单 获取需要上报的平台
     *
     * @param whiteValue  白名单值
     */
    private ReportTarget[] filterWhiteReportTarget(int whiteValue) {
        List<ReportTarget> filterTargets = new ArrayList<>();
        // Candidates are every ReportTarget constant, so a whitelist can enable targets outside
        // the caller's default list.
        for (ReportTarget target : ReportTarget.values()) {
            if (CommonUtils.math(whiteValue, target.getValue())) {
                filterTargets.add(target);
            }
        }
        return filterTargets.toArray(new ReportTarget[]{});
    }

    private int getGameEventBlackListValue(String action, DeveloperConfig logConfig) {
        // -1 stands for no blacklist entry, which reportGameEvent treats like any value of zero or
        // less.
        int value = -1;
        HashMap<String, Integer> black = logConfig.getGameEventBlackListMap();
        if (black == null) {
            //无需过滤，可上报全部平台
            return value;
        }
        Integer blackValue = black.get(action);
        if (blackValue == null) {
            return value;
        } else {
            value = blackValue;
        }
        return value;
    }

    private int getSdkEventWhiteListValue(HashMap<String, Integer> white, String action) {
        // -1 stands for an action absent from the whitelist, which reportSdkEvent sends through
        // the normal checks.
        int value = -1;
        Integer whiteValue = white.get(action);
        if (whiteValue == null) {
            return value;
        } else {
            value = whiteValue;
        }
        return value;
    }
    /**
     * 判断是否超过上报配置时间
     */
    public boolean isOverReportTimeout(DeveloperConfig logConfig) {
        // The current time is in whole seconds, so the configured value is compared as seconds. A
        // config value of 1000 with a current time of 1001 returns true and stops the report,
        // while equal values still allow it.
        long currentTime = System.currentTimeMillis() / 1000;
        long configTimeout = logConfig.getParseReportTimeout();
        return currentTime > configTimeout;
    }

    /**
     * 是否在上报比例内
     */
    private boolean inReportPercent() {
        // A percent of 0 or less turns reporting off. Otherwise the stored random value must not
        // exceed it: with percent 30, a random value of 25 reports and 40 does not.
        int percent = LogRepository.getInstance().getLogReportPercent();
        if (percent <= 0) { //上报比例0 不上报
            return false;
        }
        //随机值不大于上报比例则上报
        int cur = LogRepository.getInstance().getRandomReportPercent();
        return cur <= percent;
    }
}
