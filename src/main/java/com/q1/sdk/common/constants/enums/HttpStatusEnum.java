/*
 * Three-state marker for a request's lifecycle: sent, succeeded, failed.
 */
package com.q1.sdk.common.constants.enums;

import com.q1.meituan.robust.ChangeQuickRedirect;

public enum HttpStatusEnum {
    REQ, // 发起请求
    REQ_SUC, // 请求成功
    REQ_FAIL; // 请求失败

    public static ChangeQuickRedirect changeQuickRedirect;
}
