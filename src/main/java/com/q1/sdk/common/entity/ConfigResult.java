/*
 * Carries whether the config initialization request succeeded; the flag is fixed at construction
 * and can only be read.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

/**
 * 封装config初始化结果（可用于初始化完成 返回结果判断）
 */
public class ConfigResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    //初始化请求结果
    private final boolean suc;

    public ConfigResult(boolean suc) {
        this.suc = suc;
    }

    public boolean isSuc() {
        return suc;
    }
}
