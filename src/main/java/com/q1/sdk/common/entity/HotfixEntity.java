/*
 * Wraps an event string, set only in the constructor, and an ext string that can be set and read
 * later; event itself has no getter here.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

/**
 * @description 推送数据封装
 */
public class HotfixEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String event;
    private String ext;

    public HotfixEntity(String event) {
        this.event = event;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
