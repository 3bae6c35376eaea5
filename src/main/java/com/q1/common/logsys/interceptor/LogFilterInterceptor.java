/*
 * Lets a log request go on down the chain only when it carries a tag selected by the q1Tags entry
 * in the developer config's custom parameters. The entry is parsed as an integer and turned into a
 * list of Q1Tag values, which is then compared with the request's tags. A missing, non-numeric or
 * non-positive entry stops every request. A request that passes gets the result of
 * chain.proceed().
 */
package com.q1.common.logsys.interceptor;

import android.text.TextUtils;

import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommonUtils;
import com.q1.common.util.NumericUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 过滤器
 */
public class LogFilterInterceptor implements LogInterceptor {

    /**
     * 过滤判定规则
     *
     * @param chain
     * @return true 需要记录
     *
     * @throws RuntimeException
     */
    @Override
    public boolean log(Chain chain) throws RuntimeException {
        DeveloperConfig logConfig = chain.getLogConfig();
        LogRequest logRequest = chain.getLogInfo();
        boolean inFilter;

        //类型过滤
        inFilter = inTagFilter(logConfig, logRequest);
        // A false result ends the chain here without calling proceed, so later interceptors never
        // see the request.
        if (!inFilter) {
            return false;
        }

        return chain.proceed();
    }

    /**
     * Q1Tag过滤
     *
     * @param logConfig
     * @param logRequest
     * @return
     */
    public boolean inTagFilter(DeveloperConfig logConfig, LogRequest logRequest) {
        // The entry is read from the config's custom params map on each call rather than kept
        // here.
        String tags = logConfig.getCustomParamsMap().get("q1Tags");
        if (TextUtils.isEmpty(tags)) {
            /** 没有设置tag过滤 */
            return false;
        }
        Q1Tag[] filterTags = parseConfigTag(tags);

        /** 判断requestTags与filterTags是否有交集 */
        HashSet<Q1Tag> requestTags = logRequest.getTags();
        boolean tagInFilter = isTagInFilter(requestTags, filterTags);
        if (!tagInFilter) {
            /** 不在tag过滤范围内*/
            return false;
        }
        return true;
    }

    @Override
    public boolean isLoggable() {
        return true;
    }

    /**
     * 判断requestTags中是否有tag在配置过滤列表中
     *
     * @param requestTags
     * @param filterTags
     * @return
     */
    private boolean isTagInFilter(HashSet<Q1Tag> requestTags, Q1Tag[] filterTags) {
        // Stops at the first match; an empty filter array or an empty request tag set gives false.
        for (Q1Tag filterTag : filterTags) {
            for (Q1Tag tag : requestTags) {
                if (tag.equals(filterTag)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Q1Tag[] parseConfigTag(String tags) {
        List<Q1Tag> configTags = new ArrayList<>();
        Q1Tag[] values = Q1Tag.values();
        // Unparseable text falls back to -1, which the next check treats like zero, so the result
        // is an empty array.
        int tagsValue = NumericUtils.parseInt(tags, -1);
        if (tagsValue <= 0) {
            return configTags.toArray(new Q1Tag[0]);
        }
        for (Q1Tag tag : values) {
            if (Q1Tag.Q1SDK_Android.equals(tag)) {
                /** 排除Q1Tag.Q1SDK_Android*/
                continue;
            }
            // Each remaining tag is kept when CommonUtils.math accepts the configured number
            // together with the tag's own value.
            boolean math = CommonUtils.math(tagsValue, tag.getValue());
            if (math) {
                configTags.add(tag);
            }
        }
        return configTags.toArray(new Q1Tag[0]);
    }
}
