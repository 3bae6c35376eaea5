/*
 * Keeps one module's variables in a Q1HashMap under string keys; putData, getData and clearData
 * pass straight through to that map, and the module name is stored alongside.
 */
package com.q1.sdk.apm.report;

import com.q1.common.base.Q1HashMap;

/**
 * 管理模块内部变量
 */
public class DataModule {

    private String moduleName;
    private Q1HashMap<String,Object> mHashMap;

    public DataModule(String moduleName) {
        this.moduleName = moduleName;
        mHashMap = new Q1HashMap<>();
    }

    public void putData(String key, Object object) {
        mHashMap.put(key, object);
    }

    public Object getData(String key) {
        return mHashMap.get(key);
    }

    public void clearData() {
        mHashMap.clear();
    }

}
