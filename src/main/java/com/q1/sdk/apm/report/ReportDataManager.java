/*
 * Process-wide store of base report values, kept in one DataModule named base and created through
 * the holder class on first getInstance. putBaseData skips null keys and values. getData returns
 * null for a null key without consulting the module.
 */
package com.q1.sdk.apm.report;

/**
 * 上报用的基础数据（版本、uuid、domain 等），进程内单例
 */
public class ReportDataManager {

    private final DataModule mBaseData = new DataModule("base");

    private ReportDataManager() {
    }

    public static ReportDataManager getInstance() {
        return SingleHolder.instance;
    }

    /**
     * null 值不保存，原有的值保留
     */
    public void putBaseData(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        mBaseData.putData(key, value);
    }

    /**
     * 没有该 key 时返回 null
     */
    public Object getData(String key) {
        if (key == null) {
            return null;
        }
        return mBaseData.getData(key);
    }

    private static class SingleHolder {
        static ReportDataManager instance = new ReportDataManager();
    }
}
