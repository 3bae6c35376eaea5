/*
 * Defines one required startup step: run stamps the start time, executes the subclass's onRunning
 * body, then signals the optional callback so that a waiting module can count the step as done.
 */
package com.q1.sdk.core.module;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IRequiredTask implements Runnable {

	private long mStartTime;
	private final ITaskCallback mTaskCallback;

	public IRequiredTask(ITaskCallback callback) {
		mTaskCallback = callback;
	}

	public abstract void onRunning();

	@Override
	public void run() {
		mStartTime = System.currentTimeMillis();
		onRunning();
		if(mTaskCallback != null) {
			mTaskCallback.onFinish();
		}
	}

	public void reportModule(String core, InitModuleEntity initModuleEntity) {
		if (TextUtils.isEmpty(core)) {
			Q1LogUtils.e(getTag(),"初始化模块上报，initModuleEntity为空");
			return;
		}
		if (initModuleEntity == null) {
			Q1LogUtils.e(getTag(),"初始化模块上报，initModuleEntity为空");
			return;
		}

		// The cost is measured from the time stamped in run, e.g. a start at 1000 ms and a report
		// at 1350 ms give stream_cost "350".
		initModuleEntity.setStream_cost(String.valueOf(System.currentTimeMillis() - mStartTime));
		String json = GsonUtils.toJson(initModuleEntity);
		HashMap<String,Object> data = new HashMap<>();
		try {
			// The entity goes through Gson and back into a JSONObject so it is reported nested
			// under initStatus; a parse failure only prints the stack trace and sends nothing.
			data.put("initStatus",new JSONObject(json));
			Q1Logger.report(core, data, getTag());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	public Q1Tag getTag() {
		return Q1Object.Q1InitObject.getTag();
	}
}
