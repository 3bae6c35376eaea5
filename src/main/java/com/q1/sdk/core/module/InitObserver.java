/*
 * Wires the startup flow to a bus of app-lifetime events. The constructor registers permanent
 * observers, and the dispatch methods post boolean results onto the matching keys. The observers
 * react in four ways: they check the privacy policy once settings finish, report and resume
 * StateManage once privacy is agreed, show or hide regulatory popups and pages, and close
 * login-related overlays when a userLogin report event arrives. All observers use observeForever,
 * so each new InitObserver adds another set that this code never removes.
 */
package com.q1.sdk.core.module;

import android.text.TextUtils;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.sdk.Q1PlatformEnum;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.usecase.AdInfoUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.StateManage;
import com.q1.sdk.core.module.privacy.PrivacyContext;
import com.q1.sdk.pop.strategy.AgeStrategySign;
import com.q1.sdk.utils.RegulationBizUtil;

/**
 * @desc APP信息观察者 初始化流程 协作类
 */
public class InitObserver {

	public InitObserver() {
		initFinishObserver();
		agreePrivacyObserver();
		regulatoryViewObserver();
	}

	public void dispatchInitFinish(boolean result){
		LiveDataBus.get().with(BusForeverConstant.Init.appSettingFinish,Boolean.class).postValue(result);
	}

	public void dispatchAgreePrivacy(boolean result){
		LiveDataBus.get().with(BusForeverConstant.Init.agreePrivacy,Boolean.class).postValue(result);
	}

	public void dispatchInitU8Finish(boolean result){
		LiveDataBus.get().with(BusForeverConstant.Init.initU8Finish,Boolean.class).postValue(result);
	}

	public static void registerPrivacyStateObserverSticky(final Q1Callback callback){
		if (callback == null)return;

		// Sticky observation delivers the last posted privacy state even if it was posted before
		// registration; the observer removes itself after its first delivery, so the callback
		// fires once per registration.
		LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState,Boolean.class).observeStickyForever(new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean aBoolean) {
				Q1LogUtils.d("observeStickyForever信息："+aBoolean);
				callback.onAgreePriCallback(aBoolean);
				LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState,Boolean.class).removeObserver(this);
			}
		});
	}

	private void agreePrivacyObserver() {
		LiveDataBus.get().with(BusForeverConstant.Init.agreePrivacy,Boolean.class).observeForever(new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean aBoolean) {
				//上报1次请求数据
				ReportManager.getInstance().reportInit(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext());
        //检测剪贴板
        CacheFactory.obtainUseCase(AdInfoUseCase.class).checkClipboard();

				// Runs after every post to agreePrivacy, whatever the boolean value, and restarts
				// the task chain in the after-agreement mode.
				StateManage.getInstance().initTask(true);
			}
		});
	}

	/**
	 * 监管界面：showRegulatoryView 发出的类型交给游戏内悬浮窗（适龄、注销、协议入口）或打开协议、注销页面
	 */
	private void regulatoryViewObserver() {
		LiveDataBus.get().with(BusForeverConstant.User.showRegulatoryView, Q1PlatformEnum.RegulatoryType.class).observeForever(new Observer<Q1PlatformEnum.RegulatoryType>() {
			@Override
			public void onChanged(Q1PlatformEnum.RegulatoryType type) {
				// Any type not listed in these cases is ignored.
				switch (type) {
					case SHOW_SDK_AGE_VIEW:
						PopBizUtils.showAge();
						break;
					case HIDE_SDK_AGE_VIEW:
						PopBizUtils.hideAge();
						break;
					case SHOW_SDK_LOGOFF_VIEW:
						PopBizUtils.showLogoff();
						break;
					case HIDE_SDK_LOGOFF_VIEW:
						PopBizUtils.hideLogoff();
						break;
					case SHOW_SDK_AGREEMENT_VIEW:
						PopBizUtils.showPrivacy();
						break;
					case HIDE_SDK_AGREEMENT_VIEW:
						PopBizUtils.hidePrivacy();
						break;
					case SHOW_AGREEMENT_PAGE:
						// Both page cases take the current Activity from ContextRepository rather
						// than the application context.
						RegulationBizUtil.clickPrivacy(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
						break;
					case SHOW_LOGOFF_PAGE:
						RegulationBizUtil.clickCloseAccount(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
						break;
				}
			}
		});
	}

	private void initFinishObserver() {
		LiveDataBus.get().with(BusForeverConstant.Init.appSettingFinish,Boolean.class).observeForever(new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean aBoolean) {
				//检测隐私策略
				PrivacyContext.getInstance().checkPrivacyPolicy();
			}
		});

		LiveDataBus.get().with(BusForeverConstant.Report.checkEvent,ReportRequest.class).observeForever(new Observer<ReportRequest>() {
			@Override
			public void onChanged(ReportRequest result) {
				// Only the userLogin action is handled, closing the QR-code effect and hiding the
				// age popup; other actions do nothing, and a null request or empty action logs a
				// warning.
				if (result != null && !TextUtils.isEmpty(result.getAction())) {
					switch (result.getAction()) {
						case "userLogin":
							PopBizUtils.closeQrCodeEffect();
							new AgeStrategySign().hideAge();
							break;
					}
				}else {
					Q1LogUtils.w(Q1Tag.Q1_REPORT,"UserReceiver[checkEvent] return, result is null.");
				}
			}
		});
	}
}
