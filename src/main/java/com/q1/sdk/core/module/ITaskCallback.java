/*
 * Completion hook that a required task calls once its onRunning body has returned.
 */
package com.q1.sdk.core.module;

public interface ITaskCallback {

	void onFinish();

}
