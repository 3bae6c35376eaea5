/*
 * Lists the ThinkingData operations a strategy exposes: per-event dynamic properties, account
 * login and logout, tracking prebuilt events, user profile set, add and set-once, reading the
 * distinct id and preset properties, and setting or clearing super properties.
 */
package com.q1.sdk.common.report.strategy.thinking;

import cn.thinkingdata.analytics.ThinkingAnalyticsEvent;

import org.json.JSONObject;

public interface ThinkingFun {

    JSONObject getDynamicProperties();

    void login(String accountId);

    void logout();

    void trackOther(ThinkingAnalyticsEvent event);

    void userSet(JSONObject properties);

    void userAdd(String name, Number value);

    void userSetOnce(JSONObject properties);

    String getDistinctId();

    String getPresetProperties();

    void setSuperProperties(JSONObject jsonObject);

    void clearSuperProperties();
}
