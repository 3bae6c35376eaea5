/*
 * Turns a MapInfo destination into a deep-link URL for one of three map apps and opens it with an
 * ACTION_VIEW intent. goIntent picks a URL template by the map type, fills in the URI-encoded
 * destination name and the coordinates, reports the chosen type, then starts the activity. The
 * model it creates is empty. The Object overload of getConfigData casts and forwards to a MapInfo
 * overload that does nothing.
 */
package com.q1.sdk.common.persenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.interf.ThirdMapC;
import com.q1.sdk.common.model.ThirdMapM;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.Locale;

public class ThirdMapP extends BasePresenter implements ThirdMapC.P {

	/**
	 * Filled in the order latitude, longitude, then encoded name, unlike the other two templates,
	 * which take the name first.
	 */
	private static final String AMAP_BASE_URL = "amapuri://route/plan/?&did=&dlat=%s&dlon=%s&dname=%s&dev=0&t=0";
	/**
	 * Filled in the order encoded name, latitude, longitude; this template alone names gcj02 as
	 * the coordinate type.
	 */
	private static final String BAIDU_BASE_URL = "baidumap://map/direction?destination=name:%s|latlng:%s,%s&coord_type=gcj02&mode=driving&src=andr.baidu.openAPIdemo";
	private static final String TENCENT_BASE_URL = "qqmap://map/routeplan?type=drive&fromcoord=CurrentLocation&to=%s&tocoord=%s,%s";

	@Override
	public void getConfigData(Object obj) {
		// A non-MapInfo argument throws ClassCastException here, while null is passed on
		// unchanged.
		getConfigData((MapInfo)obj);
	}

	@Override
	public IBaseModel initModel() {
		return createModel();
	}

	public ThirdMapC.M createModel(){
		return new ThirdMapM();
	}

	public void getConfigData(MapInfo mapInfo) {

	}

	@Override
	public void goIntent(Activity activity, MapInfo mapInfo) {
		if (mapInfo == null) {
			Q1LogUtils.w(Q1Tag.Q1_OTHER, "mMapInfo is null");
			return;
		}
		Q1LogUtils.d(Q1Tag.Q1_OTHER, "goIntent mMapInfo:" + mapInfo);
		String mUrl = "";
		// Any other type leaves the URL empty, so the method returns below without reporting or
		// launching.
		switch (mapInfo.getTypeMap()) {
			case CommConstants.MAP_BAIDU:
				// Uri.encode escapes the name so that characters such as '|' or '&' cannot split
				// the query or the destination field.
				mUrl = String.format(Locale.getDefault(), BAIDU_BASE_URL, Uri.encode(mapInfo.getToAddress()), mapInfo.getToLatitude(), mapInfo.getToLongitude());
				break;
			case CommConstants.MAP_GAODE:
				//注意不要错拼成dlan，正确是dlat
				mUrl = String.format(Locale.getDefault(), AMAP_BASE_URL, mapInfo.getToLatitude(), mapInfo.getToLongitude(), Uri.encode(mapInfo.getToAddress()));
				break;
			case CommConstants.MAP_TENCENT:
				mUrl = String.format(Locale.getDefault(), TENCENT_BASE_URL, Uri.encode(mapInfo.getToAddress()), mapInfo.getToLatitude(), mapInfo.getToLongitude());
				break;
		}
		Q1LogUtils.d(Q1Tag.Q1_OTHER, "goIntent mUrl:" + mUrl);
		if (TextUtils.isEmpty(mUrl)) {
			Q1LogUtils.w(Q1Tag.Q1_OTHER, "go to map url is null:"+mUrl);
			return;
		}
		// Reached only with a non-empty URL, and sent before startActivity, so the selection is
		// reported even if launching then throws.
		trackResult(mapInfo.getTypeMap());
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
		activity.startActivity(intent);
	}

	/**
	 * Sends NAVI_SELECT_SHEET_MAP with the map type under TYPE, tagged with whatever getTag
	 * returns.
	 */
	private void trackResult(int type) {
		HashMap<String, Object> map = new HashMap<>();
		map.put(ReportConstants.TYPE, type);
		Q1Logger.report(ReportConstants.NAVI_SELECT_SHEET_MAP, map, getTag());
	}
}
