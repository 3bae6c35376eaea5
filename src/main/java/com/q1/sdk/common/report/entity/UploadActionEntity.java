/*
 * Holds one view ID string, which callers can reach either as the public field or through the
 * getter and setter.
 */
package com.q1.sdk.common.report.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class UploadActionEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String viewID;

    public String getViewID() {
        return viewID;
    }

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }
}
