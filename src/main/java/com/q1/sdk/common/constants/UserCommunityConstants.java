package com.q1.sdk.common.constants;

/**
 * name: UserCommunityConstants
 * desc: 社区常量
 */
public class UserCommunityConstants {
    /**
     * 打开页面的类型
     */
    public static final String PAGE_TYPE = "pageType";
    //跳转H5
    public static final int PAGE_TYPE_H5 = 1;
    //跳转原生菜单
    public static final int PAGE_TYPE_MENU = 2;
    //跳转红包系统
    public static final int PAGE_TYPE_RED = 4;
    //跳转H5红包
    public static final int PAGE_TYPE_RED_H5 = 5;
    //跳转菜单红包
    public static final int PAGE_TYPE_RED_MENU = 6;

    /**
     * 跳转百分比参数
     */
    public static final String PERCENTAGE = "percentage";

}
