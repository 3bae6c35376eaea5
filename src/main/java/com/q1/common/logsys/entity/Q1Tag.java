/*
 * Module tags for log requests, each backed by a long mask: Q1SDK_Android is 0, and each other
 * constant holds its own single bit, so several modules can be OR-ed into one long. getItem checks
 * a combined value against every tag and only logs the matches.
 */
package com.q1.common.logsys.entity;

import android.util.Log;

import com.q1.common.util.CommonUtils;

import java.util.ArrayList;

/**
 * @descript 模块标签
 */
public enum Q1Tag {

    Q1SDK_Android(0x0000000000000000L),
    //q1初始化
    Q1_INIT(0x0000000000000001L),
    //q1登录
    Q1_LOGIN(0x0000000000000002L),
    //q1支付
    Q1_PAY(0x0000000000000004L),
    //q1用户中心
    Q1_USER_CENTER(0x0000000000000008L),
    //q1红包
    Q1_RED_PACKET(0x0000000000000010L),
    //q1网络
    Q1_HTTP(0x0000000000000020L),
    //q1上报
    Q1_REPORT(0x0000000000000040L),
    //js桥接
    Q1_JS_BRIDGE(0x0000000000000080L),
    // 广告
    Q1_AD(0x0000000000000100L),
    // 推送
    Q1_PUSH(0x0000000000000200L),
    // 分享
    Q1_SHARE(0x0000000000000400L),
    // 语言环境
    Q1_LOCALE(0x0000000000000800L),
    // apm性能
    Q1_APM(0x0000000000001000L),
    // 补丁管理器
    Q1_MENDER(0x0000000000002000L),
    // 设备管理器
    Q1_DEVICE(0x0000000000004000L),
    // 工具模块
    Q1_UTILS(0x0000000000008000L),

    Q1_CMP(0x0000000000010000L),
    // 联合登录
    Q1_UNITED(0x0000000000020000L),

    Q1_OTHER(0x0000000000040000L),

    Q1_CUSTOMER(0x0000000000080000L),

    Q1_UI(0x0000000000100000L);


    // 模块id
    private long value;


    private Q1Tag(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    /**
     * Tests each tag against total with CommonUtils.math and logs the matching list under
     * Q1SDK_Android's name. It returns nothing, so the result is only visible in the log output.
     */
    public static void getItem(long total) {
        ArrayList<Q1Tag> result = new ArrayList<>();
        for (Q1Tag tag : Q1Tag.values()) {
            if (CommonUtils.math(total, tag.value)) {
                result.add(tag);
            }
        }
        Log.i(Q1SDK_Android.name(), total + " 包含Q1Tag项为：" + result);
    }
}
