/*
 * Describes a mini game to open: an id fixed at construction, an optional query parameter and an
 * int type that starts at 0. The public string constants are a scheme and key names kept with the
 * entity, and nothing in this class reads them. toString goes through PatchProxy first and falls
 * back to its own field dump only when no replacement is supported.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

/**
 * 小游戏信息
 */
public class MiniInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 微信小游戏 scheme
     */
    public static final String SCHEME_WX = "q1wx";
    /**
     * 小游戏id
     */
    public static final String PROGRAM_ID = "programId";
    public static final String PROGRAM_PARAM = "programParam";
    public static final String PROGRAM_PATH = "programPath";
    public static final String PROGRAM_TYPE = "programType";
    /**
     * Final and assigned only in the constructor, so the id cannot change after creation; a null
     * passed in is stored as is.
     */
    private final String miniProgramId;
    /**
     * Stays null until setQueryParam runs, and toString prints it without quotes, so an unset
     * value shows as the bare word null.
     */
    private String queryParam;
    private int miniProgramType = 0;

    public MiniInfo(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getProgramId() {
        return miniProgramId;
    }

    public String getQueryParam() {
        return queryParam;
    }

    public void setQueryParam(String queryParam) {
        this.queryParam = queryParam;
    }

    public int getProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 695, new Class[]{}, String.class);
        return proxy.isSupported ? (String) proxy.result : "MiniInfo{" +
                "miniProgramId='" + miniProgramId + '\'' +
                ", queryParam=" + queryParam +
                ", miniProgramType=" + miniProgramType +
                '}';
    }
}
