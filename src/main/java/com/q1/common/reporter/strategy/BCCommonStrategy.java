/*
 * Base report strategy whose subclasses supply only the endpoint. report builds the payload, waits
 * on HttpHelper.reportSync and maps the endpoint's code to a StrategyResponse.
 */
package com.q1.common.reporter.strategy;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.HttpHelper;
import com.q1.common.reporter.ReportConstants;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportRetry;
import com.q1.common.reporter.entity.ReportEntity;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.util.CommLogUtils;

import java.util.HashMap;

/**
 * 冰川上报策略：同步提交到 getUrl()，报文为请求参数加 "action" 与 "ext"（扩展参数）。
 * 失败且配置允许重试时交给 ReportRetry 重试。
 */
public abstract class BCCommonStrategy implements ReportStrategy {

    public abstract String getUrl();

    @Override
    public StrategyResponse report(ReportRequest request) {
        // getUrl is read once, so the send and any retry entry use the same url.
        String url = getUrl();
        // The params are copied so adding action and ext leaves the request's own map untouched; a
        // param already named action or ext is overwritten.
        HashMap<String, Object> paramsMap = new HashMap<>(request.getParamsMaps());
        paramsMap.put("action", request.getAction());
        // ext is nested as its own map copy rather than merged into the top level.
        paramsMap.put("ext", new HashMap<>(request.getReportExtMaps()));

        ReportEntity entity = HttpHelper.reportSync(url, paramsMap);
        // Only code 1 counts as success; any other code, including 0, is a failure.
        if (entity.getCode() == 1) {
            CommLogUtils.i(Q1Tag.Q1_REPORT, String.format("冰川上报成功, [ %s ]", request.getAction()));
            return new StrategyResponse.StrategiesResponseBuilder().code(0).build();
        }
        // The full payload, with action and ext, is queued for retry only when the config allows
        // it. The failure response is returned either way.
        if (ReportRepository.getInstance().getConfig().isRetry()) {
            ReportRetry.getInstance().addEvent(url, paramsMap);
        }
        return new StrategyResponse.StrategiesResponseBuilder()
                .code(ReportConstants.FAIL)
                .msg("code = " + entity.getCode() + ", " + entity.getMsg())
                .build();
    }
}
