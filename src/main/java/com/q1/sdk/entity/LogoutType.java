package com.q1.sdk.entity;

/**
 * 退出类型
 *
 * @hide
 */
public enum  LogoutType {

    /**
     * 默认
     */
    DEFAULT,

    /**
     * 清除密码
     */
    CLEAR_PWD,

    /**
     * 清除账号
     */
    CLEAR_ACCOUNT;
}
