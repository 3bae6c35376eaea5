/*
 * Message bus subscriber that receives each posted Message.
 */
package com.q1.sdk.apm.message;

import com.q1.sdk.apm.bean.Message;

/**
 * 消息总线的观察者
 */
public interface IMessageObserver {
    void onReceiveMsg(Message message);
}
