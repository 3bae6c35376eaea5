/*
 * Handles a request to open map navigation for an activity. If MapRepository returns a non-empty
 * list of maps, the request data is converted to a MapInfo and stored in MapRepository. Otherwise
 * the listener hears that no map is installed. Success is reported as a NAVI_CALL_SELECT_SHEET
 * event with code 1, and no-install with code 0. A failed conversion calls onJsonMapFail with no
 * report. getJSONObject builds a small success/message JSON object.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.listener.IMapListener;
import com.q1.sdk.common.repository.MapRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MapUserCase implements IUseCase {

    public void jsonMapInfo(Activity activity, Object data, IMapListener listener) {
        //list不为空
        List<MapInfo> list = CacheFactory.obtainRepository(MapRepository.class).getMapList(activity);
        // A null list and an empty list both fall through to the not-installed branch.
        if (list != null && list.size() > 0) {
            //解析器转换对象
            MapInfo mapInfo = null;
            try {
                // Round-trips the data through JSON to turn an arbitrary object into a MapInfo.
                // Any exception is caught and leaves mapInfo null.
                mapInfo = GsonUtils.toBean(
                        GsonUtils.toJson(data), MapInfo.class);
            }catch (Exception e){
                Q1LogUtils.w(getTag(), "triggerNativeEvent openNaviApp exception:" + e);
            }
            if (mapInfo == null) {
                listener.onJsonMapFail();
                Q1LogUtils.d(getTag(), "mapinfo is null:");
                return;
            }
            // The MapInfo is saved before success is reported, so it is already in MapRepository
            // when the listener's callback runs.
            CacheFactory.obtainRepository(MapRepository.class).setMapInfo(mapInfo);
            Q1LogUtils.d(getTag(), "mapinfo:" + mapInfo);
            trackResult("拉起地图导航成功", 1);
            listener.onJsonMapSuc("拉起地图导航成功");
            return;
        }
        trackResult("您尚未安装地图", 0);
        listener.onNoInstallMap("您尚未安装地图");
    }

    private Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }


    private void trackResult(String message, int code) {
        HashMap<String, Object> sdkInitStatusMap = new HashMap<>();
        sdkInitStatusMap.put(ReportConstants.MESSAGE, message);
        sdkInitStatusMap.put(ReportConstants.CODE, code);
        Q1Logger.report(ReportConstants.NAVI_CALL_SELECT_SHEET, sdkInitStatusMap, getTag());
    }

    public JSONObject getJSONObject(String message, boolean isSuccess) {
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put declares JSONException, so the exception must be caught. If it is thrown,
        // the object is returned with whatever fields were already set.
        try {
            jsonObject.put("success", isSuccess);
            jsonObject.put("message", message);
        } catch (JSONException e) {
            Q1LogUtils.w(getTag(), "jsonException" + e.getMessage());
        }
        return jsonObject;
    }
}
