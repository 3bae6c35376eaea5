/*
 * Builds String-to-Object parameter maps fluently: each Builder wraps a fresh ParamsHelper, and
 * put writes into its HashMap, so a repeated key overwrites the earlier value.
 */
package com.q1.sdk.common.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * 链式参数构造类
 */
public class ParamsHelper {


    public static Builder createParams(){
        return new Builder();
    }
    public static Map<String,Object> createParams(String key,Object object){
        return new Builder().put(key,object).build();
    }

    public static class Builder{
        private ParamsHelper mHelper;
        public Builder(){
            mHelper = new ParamsHelper();
        }
        public Builder put(String key,Object val){
            mHelper.params.put(key, val);
            return this;
        }
        public Map<String,Object> build(){
            // Returns the live map, not a copy, so puts made after build still change it.
            return mHelper.params;
        }
    }

    private Map<String,Object> params;

    public ParamsHelper(){
        this.params = new HashMap<>();
    }
}
