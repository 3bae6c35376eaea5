package com.q1.sdk.pop.state;

/**
 * 功能描述：状态枚举
 */
public enum StateEnum {
    /**
     * 适龄
     */
    AGE_STATE,
    /**
     * 键盘
     */
    KEYBOARD_STATE,
    /**
     * 用户中心
     */
    USER_CENTER_STATE,
    /**
     * 啥也不显示
     */
    NO_VIEW_STATE
}
