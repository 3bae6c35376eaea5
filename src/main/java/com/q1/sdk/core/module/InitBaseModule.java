/*
 * Runs one startup module on an IO pool thread. The privacy flag picks either the before-agreement
 * or the after-agreement task lists from the subclass. Optional tasks run first. Required tasks
 * then run one after another, and a latch waits for one onFinish call per required task before
 * StateManage is told to start the next module. onFinish, the module's own ITaskCallback method,
 * is what counts the latch down.
 */
package com.q1.sdk.core.module;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.IState;
import com.q1.sdk.core.StateManage;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public abstract class InitBaseModule implements IState,ITaskCallback {

	private CountDownLatch mCountDownLatch;
	private ArrayList<IRequiredTask> requiredTaskList = new ArrayList<>();
	private ArrayList<Runnable> optionalTaskList = new ArrayList<>();
	private boolean hasAgreePrivacy;

	@Override
	public void init(boolean hasAgreePrivacy) {
		this.hasAgreePrivacy = hasAgreePrivacy;
		// The work is moved off the caller's thread because doStartRequiredTask blocks on the
		// latch until every required task has reported finishing.
		ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
			@Override
			public void run() {
				if(hasAgreePrivacy) {
					initAgreeAfter();
				}else {
					initAgreeBefore();
				}
			}
		});

	}

	private void initAgreeBefore() {
		optionalTaskList = getOptionalTaskAgreeBefore();
		doStartOptionalTask(optionalTaskList);
		requiredTaskList = getRequiredTaskAgreeBefore();
		doStartRequiredTask(requiredTaskList);
	}

	private void initAgreeAfter() {
		optionalTaskList = getOptionalTaskAgreeAfter();
		doStartOptionalTask(optionalTaskList);
		requiredTaskList = getRequiredTaskAgreeAfter();
		doStartRequiredTask(requiredTaskList);
	}

	private void doStartRequiredTask(ArrayList<IRequiredTask> list) {
		// A null list means the module has nothing required, so the chain advances at once; an
		// empty list also goes straight through, since a zero-count latch returns immediately.
		if(list == null) {
			Q1LogUtils.d(getTag(),"doStartRequiredTask 任务为空，执行下一模块");
			StateManage.getInstance().initTask(hasAgreePrivacy);
			return;
		}
		// The latch count equals the number of required tasks, e.g. three tasks need three
		// onFinish calls before await returns.
		mCountDownLatch = new CountDownLatch(list.size());
		for (Runnable runnable : list) {
			runnable.run();
		}
		try {
			// If the wait is interrupted, the stack trace is printed and the next module is still
			// started.
			mCountDownLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		StateManage.getInstance().initTask(hasAgreePrivacy);
	}

	private Q1Tag getTag() {
		return Q1Object.Q1InitObject.getTag();
	}

	private void doStartOptionalTask(ArrayList<Runnable> list) {
		if(list == null) {
			Q1LogUtils.d(getTag(),"doStartOptionalTask 任务为空");
			return;
		}
		for (Runnable runnable : list) {
			runnable.run();
		}
	}


	/**
	 * @return 获取 协议前的非核心 非必要 任务 列表，如果不需要 返回null
	 */
	public abstract ArrayList<Runnable> getOptionalTaskAgreeBefore();

	/**
	 * @return 获取 协议前的核心 必要任务 列表，如果不需要 返回null
	 */
	public abstract ArrayList<IRequiredTask> getRequiredTaskAgreeBefore();

	/**
	 * @return 获取 协议后的非核心 非必要 任务 列表，如果不需要 返回null
	 */
	public abstract ArrayList<Runnable> getOptionalTaskAgreeAfter();

	/**
	 * @return 获取 协议后的核心 必要任务 列表，如果不需要 返回null
	 */
	public abstract ArrayList<IRequiredTask> getRequiredTaskAgreeAfter();

	@Override
	public void onFinish() {
		if(mCountDownLatch != null) {
			mCountDownLatch.countDown();
		}
	}


}
