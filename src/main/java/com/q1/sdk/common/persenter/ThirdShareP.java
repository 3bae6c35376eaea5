/*
 * Drives a share panel with four targets: QQ friends, QQ zone, WeChat friends and WeChat zone.
 * getConfigData checks which of the two apps is installed and posts an OtherShareInitBean on the
 * LiveDataBus initConfigView channel. Each share method returns early if its app is missing.
 * Otherwise it reports a begin event, hands the share to the QQ or WeChat use case obtained from
 * CacheFactory, and reports the outcome from the callback. Only success also posts true on the H5
 * share event channel and releases the third-share dialog.
 */
package com.q1.sdk.common.persenter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.R;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.OtherShareInitBean;
import com.q1.sdk.common.interf.ThirdShareC;
import com.q1.sdk.common.model.ThirdShareM;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.QqShareUseCase;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ThirdShareInfo;

import java.util.HashMap;

public class ThirdShareP extends BasePresenter implements ThirdShareC.P {

	/**
	 * Sent under CODE by trackTypeResult: 1 from every onSuccess, 0 (SHARE_FAI) from every
	 * onFailure.
	 */
	private int SHARE_SUC = 1;
	private int SHARE_FAI = 0;

	@Override
	public void getConfigData(Object obj) {
		getConfigData((ThirdShareInfo) obj);
	}

	@Override
	public IBaseModel initModel() {
		return createModel();
	}

	public ThirdShareC.M createModel() {
		return new ThirdShareM();
	}

	/**
	 * Resolves a colour resource id to its packed ARGB int through the given Resources.
	 */
	private int getTextColor(Resources resources, int colorRes) {
		return resources.getColor(colorRes);
	}

	public void getConfigData(ThirdShareInfo mShareInfo) {
		boolean hadWx = CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).isAppInstalled();
		boolean hadQQ = CacheFactory.obtainUseCase(QqShareUseCase.class).isAppInstalled();
		// Installed app gives View.GONE and color_edit, and a missing one gives View.VISIBLE and
		// color_edit_hint, evaluated separately for WeChat and QQ.
		int weChatVisible = hadWx ? View.GONE : View.VISIBLE;
		int qqVisible = hadQQ ? View.GONE : View.VISIBLE;
		Resources resources = ResUtils.getResources();
		int weChatTextColor = getTextColor(resources, hadWx ? R.color.color_edit : R.color.color_edit_hint);
		int qqTextColor = getTextColor(resources, hadQQ ? R.color.color_edit : R.color.color_edit_hint);
		// Arguments are positional: the QQ visibility twice, the WeChat visibility twice, then the
		// QQ colour before the WeChat colour.
		OtherShareInitBean obj = new OtherShareInitBean(qqVisible, qqVisible, weChatVisible, weChatVisible, qqTextColor, weChatTextColor);
        LiveDataBus.get().with(CommonBusConstant.ThirdShare.initConfigView, OtherShareInitBean.class).setValue(obj);
	}

	@Override
	public void doQqShareFriends(final Activity activity, final ThirdShareInfo mThirdShareInfo) {
		// The installed check runs again at tap time; when QQ is missing the method returns before
		// the begin report, so no result report follows either.
		if (!CacheFactory.obtainUseCase(QqShareUseCase.class).isAppInstalled()) {
			Q1LogUtils.d(Q1Tag.Q1_SHARE, "not installed qq app");
			return;
		}
		// The begin report carries the share type and content type; the result report repeats both
		// and adds message and code, so the two can be matched.
		trackTypeMap(ReportConstants.THIRD_SHARE_BEGIN, CommConstants.SHARE_TYPE_QQ_FRIEND, mThirdShareInfo.getContentType());
		// The callback reads the content type from the captured mThirdShareInfo when the reply
		// arrives, so that object is reused for both reports.
		CacheFactory.obtainUseCase(QqShareUseCase.class).doShareFriends(activity, mThirdShareInfo, new InnerCallback<String>() {
			@Override
			public void onSuccess(String result, String message) {
				trackTypeResult(CommConstants.SHARE_TYPE_QQ_FRIEND, message, SHARE_SUC, mThirdShareInfo.getContentType());
				// Only success reaches sendShareResult; the onFailure branch reports and logs but
				// posts no event and releases no window.
				sendShareResult();
			}

			@Override
			public void onFailure(int code, String message) {
				trackTypeResult(CommConstants.SHARE_TYPE_QQ_FRIEND, message, SHARE_FAI, mThirdShareInfo.getContentType());
				Q1LogUtils.d(Q1Tag.Q1_SHARE, "分享失败：errorCode：" + code + ",msg：" + message);
			}
		});
	}

	@Override
	public void doQqShareZone(final Activity activity, final ThirdShareInfo mThirdShareInfo) {
		if (!CacheFactory.obtainUseCase(QqShareUseCase.class).isAppInstalled()) {
			Q1LogUtils.d(Q1Tag.Q1_SHARE, "not installed qq app");
			return;
		}
		// Same flow as doQqShareFriends, differing only in the doShareZone call and the
		// SHARE_TYPE_QQ_ZONE value reported.
		trackTypeMap(ReportConstants.THIRD_SHARE_BEGIN, CommConstants.SHARE_TYPE_QQ_ZONE, mThirdShareInfo.getContentType());
		CacheFactory.obtainUseCase(QqShareUseCase.class).doShareZone(activity, mThirdShareInfo, new InnerCallback<String>() {
			@Override
			public void onSuccess(String result, String message) {
				trackTypeResult(CommConstants.SHARE_TYPE_QQ_ZONE, message, SHARE_SUC, mThirdShareInfo.getContentType());
				sendShareResult();
			}

			@Override
			public void onFailure(int code, String message) {
				trackTypeResult(CommConstants.SHARE_TYPE_QQ_ZONE, message, SHARE_FAI, mThirdShareInfo.getContentType());
				Q1LogUtils.d(Q1Tag.Q1_SHARE, "分享失败：errorCode：" + code + ",msg：" + message);
			}
		});
	}

	@Override
	public void doWxShareFriends(final Activity activity, final ThirdShareInfo mThirdShareInfo) {
		// The WeChat variants gate on WeChatOpenCommunityUseCase rather than QqShareUseCase but
		// otherwise follow the QQ flow.
		if (!CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).isAppInstalled()) {
			Q1LogUtils.d(Q1Tag.Q1_SHARE, "not installed wx app");
			return;
		}
		trackTypeMap(ReportConstants.THIRD_SHARE_BEGIN, CommConstants.SHARE_TYPE_WX_FRIEND, mThirdShareInfo.getContentType());
		CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).doShareFriends(activity, mThirdShareInfo, new InnerCallback<String>() {
			@Override
			public void onSuccess(String result, String message) {
				trackTypeResult(CommConstants.SHARE_TYPE_WX_FRIEND, message, SHARE_SUC, mThirdShareInfo.getContentType());
				sendShareResult();
			}

			@Override
			public void onFailure(int code, String message) {
				trackTypeResult(CommConstants.SHARE_TYPE_WX_FRIEND, message, SHARE_FAI, mThirdShareInfo.getContentType());
				Q1LogUtils.d(Q1Tag.Q1_SHARE, "分享失败：errorCode：" + code + ",msg：" + message);
			}
		});
	}

	@Override
	public void doWxShareZone(final Activity activity, final ThirdShareInfo mThirdShareInfo) {
		if (!CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).isAppInstalled()) {
			Q1LogUtils.d(Q1Tag.Q1_SHARE, "not installed wx app");
			return;
		}
		trackTypeMap(ReportConstants.THIRD_SHARE_BEGIN, CommConstants.SHARE_TYPE_WX_ZONE, mThirdShareInfo.getContentType());
		// Same flow as doWxShareFriends, differing only in the doShareZone call and the
		// SHARE_TYPE_WX_ZONE value reported.
		CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).doShareZone(activity, mThirdShareInfo, new InnerCallback<String>() {
			@Override
			public void onSuccess(String result, String message) {
				trackTypeResult(CommConstants.SHARE_TYPE_WX_ZONE, message, SHARE_SUC, mThirdShareInfo.getContentType());
				sendShareResult();
			}

			@Override
			public void onFailure(int code, String message) {
				trackTypeResult(CommConstants.SHARE_TYPE_WX_ZONE, message, SHARE_FAI, mThirdShareInfo.getContentType());
				Q1LogUtils.d(Q1Tag.Q1_SHARE, "分享失败：errorCode：" + code + ",msg：" + message);
			}
		});
	}

	/**
	 * Builds a fresh map per call with the share type under TYPE and the content type, reported
	 * under the given event name.
	 */
	private void trackTypeMap(String eventName, int eventType, int contentType) {
		HashMap<String, Object> map = new HashMap<>();
		map.put(ReportConstants.TYPE, eventType);
		map.put(ReportConstants.THIRD_SHARE_CONTENT_TYPE, contentType);
		Q1Logger.report(eventName, map, getTag());
	}

	/**
	 * Always reports as THIRD_SHARE_RESULT; the callback message may be stored as given, null
	 * included, since HashMap accepts null values.
	 */
	private void trackTypeResult(int eventType, String message, int resultCode, int contentType) {
		HashMap<String, Object> map = new HashMap<>();
		map.put(ReportConstants.TYPE, eventType);
		map.put(ReportConstants.MESSAGE, message);
		map.put(ReportConstants.CODE, resultCode);
		map.put(ReportConstants.THIRD_SHARE_CONTENT_TYPE, contentType);
		Q1Logger.report(ReportConstants.THIRD_SHARE_RESULT, map, getTag());
	}

	/**
	 * Posts true on the H5 share channel first, then releases the ThirdShareDialog window through
	 * UIManager.
	 */
	private void sendShareResult() {
        LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class).setValue(true);
		UIManager.getInstance().release(CommonUIWindow.ThirdShareDialog);
	}

	@Override
	public Q1Tag getTag() {
		return Q1Object.Q1ShareObject.getTag();
	}
}
