package com.q1.sdk.apm.bean;

/**
 * 消息总线上传递的消息：type 为消息类型（16 崩溃，48 卡顿，64 ANR，32 事件，83/87/88 任务通知），msg 为内容
 */
public class Message {

    public int type;
    public Object msg;

    public Message(int type, Object msg) {
        this.type = type;
        this.msg = msg;
    }
}
