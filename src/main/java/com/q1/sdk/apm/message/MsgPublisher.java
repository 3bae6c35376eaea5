/*
 * Keeps one message bus per Module in a single process-wide instance. Each bus holds an ordered
 * list of observers, and publishing calls each one synchronously on the caller's thread. with()
 * creates a module's bus the first time it is asked for and returns that same bus afterwards, so
 * observers registered through any accessor for a module receive every message later published on
 * it.
 */
package com.q1.sdk.apm.message;

import com.q1.sdk.apm.bean.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgPublisher {

    /**
     * Filled lazily by with(); an entry is never removed, so a module's bus and its observers live
     * as long as the singleton.
     */
    private Map<Module, MsgBus> mMsgObservers = new HashMap<>();

    private MsgPublisher() {
    }

    /**
     * The instance is created when SingleHolder is first loaded, which the JVM does once, on the
     * first call here.
     */
    public static final MsgPublisher get() {
        return SingleHolder.mInstance;
    }

    /**
     * 通过 Module 获取相应的 MsgBus 对象，不存在时创建
     */
    public MsgBus with(Module module){

        MsgBus msgBus;

        if (!mMsgObservers.containsKey(module)) {
            msgBus = new MsgBus();
            mMsgObservers.put(module, msgBus);
        } else {
            msgBus = mMsgObservers.get(module);
        }

        return msgBus;
    }

    /**
     * 获取普通消息的 MsgBus 对象
     */
    public static MsgBus getOrdinaryMsgBus() {
        // Static shortcut equivalent to get().ordinaryMsgBus-style accessors below, but for the
        // ORDINARY module.
        return get().with(Module.ORDINARY);
    }


    /**
     * 获取 BLOCK 类型 Message 的 MsgBus 对象
     */
    public MsgBus blockMsgBus() {
        return with(Module.BLOCK);
    }


    /**
     * 获取 ANR 类型 Message 的 MsgBus 对象
     */
    public MsgBus anrMsgBus() {
        return with(Module.ANR);
    }

    /**
     * 获取 CRASH 类型 Message 的 MsgBus 对象
     */
    public MsgBus crashMsgBus() {
        return with(Module.CRASH);
    }


    /**
     * 获取 REPORT 类型 Message 的 MsgBus 对象
     */
    public MsgBus reportMsgBus() {
        return with(Module.REPORT);
    }

    /**
     * Inner class whose constructor only the enclosing class can call, so every bus comes from
     * with() and is tied to one module.
     */
    public class MsgBus {

        private MsgBus() {}

        private List<IMessageObserver> observerList = new ArrayList<>();

        /**
         * Duplicates are not checked: an observer added twice is called twice per message, and one
         * unRegisterObserver call removes only its first occurrence.
         */
        public void registerObserver(IMessageObserver observer) {
            observerList.add(observer);
        }

        public boolean unRegisterObserver(IMessageObserver observer) {
            return observerList.remove(observer);
        }

        // 通用消息发布，所有观察者都能收到消息
        public void publishMsg(Message message) {
            // size() is re-read on each pass, so an observer registered by another observer during
            // delivery is also called for the current message.
            for (int i = 0; i < observerList.size(); i++) {
                IMessageObserver observer =  observerList.get(i);
                observer.onReceiveMsg(message);
            }
        }
    }

    /**
     * 按模块分的类型
     */
    public enum Module {
        CRASH,
        ANR,
        BLOCK,
        REPORT,
        ORDINARY
    }

    private static class SingleHolder {
        static MsgPublisher mInstance = new MsgPublisher();
    }

}
