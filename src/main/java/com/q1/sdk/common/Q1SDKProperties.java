/*
 * Supplies the SDK's basic configuration to callers through ISDKProperties. Channel id and app id
 * come from Q1Utils strings converted to int, the app key from Q1MetaUtils, the auth flag from the
 * cached ConfigUseCase, and both version strings from AppUtils. The remaining getters return fixed
 * values, and the event and feature hooks do nothing. Nothing is stored here: each call reads its
 * source again. Methods that read live data first consult PatchProxy and return its result when
 * supported.
 */
package com.q1.sdk.common;

import android.app.Activity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.entity.U8UserExtraData;
import com.q1.sdk.plugin.interf.ISDKProperties;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.Map;

/**
 * 基础配置属性
 */
public class Q1SDKProperties implements ISDKProperties {
	/**
	 * Static hook passed to PatchProxy by the data-reading getters; the fixed-value getters never
	 * consult it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Q1SDK 获取当前的渠道id
	 * @return 渠道id
	 */
	@Override
	public int getCurrChannel() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 460, new Class[0],
				int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}

		int q1ChannelId = 0;
		// Any exception thrown while reading or converting the pid is swallowed and the method
		// returns 0, so 0 covers both a failure and an actual id of 0.
		try {
			q1ChannelId = ParseUtils.stringToInt(Q1Utils.getPid(), 0);
		} catch (Exception e) {
			// 解析失败时返回 0
		}
		return q1ChannelId;
	}

	/**
	 * Q1SDK 获取 AppID
	 */
	@Override
	public int getAppID() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 461, new Class[0],
				int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}

		int appid = 0;
		// Same rule as getCurrChannel: an exception leaves appid at 0.
		try {
			appid = ParseUtils.stringToInt(Q1Utils.getAppId(), 0);
		} catch (Exception e) {
			// 解析失败时返回 0
		}
		return appid;
	}


	/**
	 * Q1SDK 获取 AppKey
	 */

	@Override
	public String getAppKey() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 462, new Class[0],
				String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		return Q1MetaUtils.appKey();
	}


	/**
	 * 获取 支付签名私钥
	 */

	@Override
	public String getPayPrivateKey() {

		return "";
	}


	/**
	 * 是否是单机游戏, 默认为  否
	 */
	@Override
	public boolean isSingleGame() {

		return false;
	}


    /**
     * 游戏是否需要账号认证, 由配置决定
     */
    @Override
    public boolean isAuth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 463, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Not stored locally; the answer comes from ConfigUseCase.needAuth() each time this runs.
        return CacheFactory.obtainUseCase(ConfigUseCase.class).needAuth();
    }


	/**
	 * 当前游戏在渠道那边是否需要进行获取订单号, 默认 否
	 */
	@Override
	public boolean isGetOrder() {

		return false;
	}

	/**
	 * These URL getters all return an empty string, as does getPayPrivateKey.
	 */
	@Override
	public String getOrderURL() {

		return "";
	}

	@Override
	public String getAuthURL() {

		return "";
	}

	@Override
	public String getAnalyticsURL() {

		return "";
	}

	@Override
	public String getPayCompleteURL() {

		return "";
	}

	@Override
	public String getPayCheckURL() {
		return "";
	}

	@Override
	public String getU8ServerURL() {
		return "";
	}

	@Override
	public boolean isUseU8Analytics() {
		return false;
	}

	/**
	 * 获取SDK 版本号
	 */
	@Override
	public String getSDKVersionCode() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 464, new Class[0],
				String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		return AppUtils.getVersion();
	}

	/**
	 * 获取 SDK 版本名称
	 */
	@Override
	public String getSDKVersionName() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 465, new Class[0],
				String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		// Both version getters return AppUtils.getVersion(), so without a patch the code and the
		// name match.
		return AppUtils.getVersion();
	}

	/**
	 * 是否显示闪屏, 默认 否
	 */
	@Override
	public boolean isSDKShowSplash() {

		return false;
	}

	@Override
	public void performFeature(Activity activity, String featureId){
	}

	/**
	 *   是否从游戏中心启动, 固定返回 false
	 */
	@Override
	public boolean isFromGameCenter(Activity activity){

		return false;
	}

	@Override
	public int getSubChannel() {
		return 0;
	}

	@Override
    public void customEvent(String eventID, Map<String,Object> extraInfo) {
		
	}
	
	 @Override
	public void submitExtraData(U8UserExtraData uExtraData) {
		
	}

}
