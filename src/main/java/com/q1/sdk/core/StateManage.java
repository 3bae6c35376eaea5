/*
 * Holds one shared instance that runs queued init steps one per call, in two separate passes:
 * before and after the user agrees. addQueue adds each step to both queues, so a step can run once
 * with init(false) and once with init(true). initTask takes the next step from the matching queue.
 * When the after-agreement queue is empty, it posts initFinish on the LiveDataBus. When the
 * before-agreement queue is empty, nothing happens.
 */
package com.q1.sdk.core;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.module.InitObserver;

import java.util.concurrent.ConcurrentLinkedQueue;

public class StateManage {

    private final InitObserver initObserver;

    /**
     * ConcurrentLinkedQueue lets steps be added and polled from different threads without extra
     * locking.
     */
    private final ConcurrentLinkedQueue<IState> queueAfterAgree = new ConcurrentLinkedQueue<>();

    private final ConcurrentLinkedQueue<IState> queueBeforeAgree = new ConcurrentLinkedQueue<>();


    private StateManage() {
        initObserver = new InitObserver();
    }

    /**
     * The holder class is loaded on the first getInstance call, and Java class initialisation
     * ensures only one instance is created, even if the first calls come at the same time.
     */
    public static StateManage getInstance() {
        return StateManageHolder.INSTANCE;
    }

    private static class StateManageHolder {
        private static final StateManage INSTANCE = new StateManage();
    }

    /**
     * A null step is logged and kept out of both queues. A step added twice will run twice in each
     * pass.
     */
    public void addQueue(IState state) {
        if (state == null) {
            Q1LogUtils.e(getTag(), "state is null");
            return;
        }
        queueAfterAgree.add(state);
        queueBeforeAgree.add(state);
    }

    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * Example: with steps A and B queued, the first initTask(true) runs A.init(true) and the
     * second runs B.init(true). The third call finds the queue empty and posts initFinish, and
     * each later call posts it again.
     */
    public void initTask(boolean isAllow) {
        if (isAllow) {
            IState state = queueAfterAgree.poll();
            if (state != null) {
                state.init(true);
            } else {
                Q1LogUtils.i(getTag(), "初始化完成的标记，发送消息通知上报");
                LiveDataBus.get()
                        .with(BusForeverConstant.Init.initFinish, Boolean.class)
                        .postValue(true);
            }
        } else {
            IState state = queueBeforeAgree.poll();
            if (state != null) {
                state.init(false);
            }
        }
    }

    public InitObserver getInitObserver() {
        return initObserver;
    }

    /**
     * This returns the live queue rather than a copy, so a caller that polls it removes steps from
     * the before-agreement pass.
     */
    public ConcurrentLinkedQueue<IState> getQueueBeforeAgree() {
        return queueBeforeAgree;
    }
}
