/*
 * Two-valued marker, with no fields beyond the patch hook, naming the initialization path.
 */
package com.q1.sdk.common.constants.enums;

import com.q1.meituan.robust.ChangeQuickRedirect;

public enum InitEnum {
    FROM_APPLICATION, // Application初始化流程
    FROM_ACTIVITY; // Activity的onCreate初始化流程

    public static ChangeQuickRedirect changeQuickRedirect;
}
