/*
 * Collects user-property and super-property values into maps and then pushes them to the
 * ThinkingStrategy registered for a chosen ReportTarget. The setters and their Json variants only
 * fill maps or fields. The no-argument methods such as userSet, login or trackOther make the
 * actual strategy calls. addThinking must run before those methods, because each of them does
 * nothing while no strategy is found. The maps are never cleared, so calling an action method
 * twice resends everything gathered so far.
 */
package com.q1.sdk.common.report.attributes;

import cn.thinkingdata.analytics.ThinkingAnalyticsEvent;

import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingStrategy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAttributesBuilder {

    private ThinkingAnalyticsEvent event;
    /**
     * login() sends whatever was last stored here. It stays non-null unless setLoginData(null) is
     * called.
     */
    private String loginData = "";
    /**
     * Each entry becomes its own strategy userAdd call.
     */
    private final Map<String, Number> userAddMap = new HashMap<>();
    private final Map<String, Object> userSet = new HashMap<>();
    private final Map<String, Object> userSetOnce = new HashMap<>();
    private final Map<String, Object> setSuperProperties = new HashMap<>();
    /**
     * Null until addThinking finds a match. Every action method checks it and silently skips while
     * it is null.
     */
    private ThinkingStrategy thinkingStrategy;

    public ThinkingAttributesBuilder setUserAdd(String key, Number value){
        userAddMap.put(key, value);
        return this;
    }
    /**
     * Values are read with getInt, so {"coins":2.7} stores 2.
     */
    public ThinkingAttributesBuilder setUserAddJson(String json){
        jsonPutNumberMap(json, userAddMap);
        return this;
    }
    public ThinkingAttributesBuilder setUserSet(String key, Object value){
        userSet.put(key, value);
        return this;
    }
    public ThinkingAttributesBuilder setUserSetJson(String json){
        jsonPutMap(json, userSet);
        return this;
    }
    public ThinkingAttributesBuilder setUserSetOnce(String key, Object value){
        userSetOnce.put(key, value);
        return this;
    }
    public ThinkingAttributesBuilder setUserSetOnceJson(String json){
        jsonPutMap(json, userSetOnce);
        return this;
    }
    public ThinkingAttributesBuilder setSetSuperProperties(String key, Object value){
        setSuperProperties.put(key, value);
        return this;
    }
    public ThinkingAttributesBuilder setSetSuperPropertiesJson(String json){
        jsonPutMap(json, setSuperProperties);
        return this;
    }
    public ThinkingAttributesBuilder setLoginData(String data){
        this.loginData = data;
        return this;
    }
    public ThinkingAttributesBuilder setEvent(ThinkingAnalyticsEvent event){
        this.event = event;
        return this;
    }

    /**
     * Calling this again with another target replaces the strategy but keeps the collected values,
     * so the same data can be sent to a second target.
     */
    public ThinkingAttributesBuilder addThinking(ReportTarget target) {
        this.thinkingStrategy = findThinkingStrategy(target);
        return this;
    }

    /**
     * json字符串 转 Map：ObjectMap
     */
    private void jsonPutMap(String json, Map<String, Object> objectMap) {
        JSONObject jsonObject = null;
        try {
            // Malformed JSON throws here and nothing is added. The exception is printed, not
            // rethrown.
            jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String key = iterator.next();
                // Overwrites existing keys, so a JSON value replaces an earlier setter value for
                // the same key.
                objectMap.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * json字符串 转 Map：IntegerMap
     */
    private void jsonPutNumberMap(String json, Map<String, Number> integerMap) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String key = iterator.next();
                // A value that is not numeric throws and ends the loop. Keys read before it stay
                // stored, so the input can be partly applied.
                integerMap.put(key, jsonObject.getInt(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public ThinkingAttributesBuilder userAdd(){
        if(thinkingStrategy != null){
            Set<String> keySet = userAddMap.keySet();
            // One call per key, in HashMap order, which need not match insertion order.
            for (String key : keySet) {
                Number number = userAddMap.get(key);
                thinkingStrategy.userAdd(key, number);
            }
        }
        return this;
    }
    public ThinkingAttributesBuilder userSet(){
        if(thinkingStrategy != null){
            // The whole map goes out in one call, including keys already sent by earlier calls.
            thinkingStrategy.userSet(new JSONObject(userSet));
        }
        return this;
    }
    public ThinkingAttributesBuilder userSetOnce(){
        if(thinkingStrategy != null){
            thinkingStrategy.userSetOnce(new JSONObject(userSetOnce));
        }
        return this;
    }
    public ThinkingAttributesBuilder setSuperProperties(){
        if(thinkingStrategy != null){
            thinkingStrategy.setSuperProperties(new JSONObject(setSuperProperties));
        }
        return this;
    }
    public ThinkingAttributesBuilder clearSuperProperties(){
        if(thinkingStrategy != null){
            thinkingStrategy.clearSuperProperties();
        }
        return this;
    }
    public ThinkingAttributesBuilder login(){
        if(thinkingStrategy != null){
            thinkingStrategy.login(loginData);
        }
        return this;
    }
    public ThinkingAttributesBuilder logout(){
        if(thinkingStrategy != null){
            thinkingStrategy.logout();
        }
        return this;
    }
    public ThinkingAttributesBuilder trackOther() {
        if(thinkingStrategy != null){
            // Passes null if setEvent was never called.
            thinkingStrategy.trackOther(this.event);
        }
        return this;
    }

    public String getThinkingDistinctId(){
        // Returns an empty string, not null, when no strategy was found.
        return thinkingStrategy == null ? "" : thinkingStrategy.getDistinctId();
    }

    public String getThinkingPresetProperties(){
        return thinkingStrategy == null ? "" : thinkingStrategy.getPresetProperties();
    }

    private ThinkingStrategy findThinkingStrategy(ReportTarget target) {
        ThinkingStrategy thinking = null;
        // Takes the first configured strategy whose target equals the argument under == and which
        // is a ThinkingStrategy. It yields null when none match.
        for (ReportStrategy reportStrategy : ReportRepository.getInstance().getConfig().getReportStrategies()) {
            if(reportStrategy.getReportTarget() == target && reportStrategy instanceof ThinkingStrategy){
                thinking = (ThinkingStrategy) reportStrategy;
                break;
            }
        }
        return thinking;
    }


}
