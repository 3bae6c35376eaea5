/*
 * Builds the list of map apps the device supports and keeps the user's chosen map in the memory
 * cache. getMapList asks Q1Utils about three providers and wraps each supported one with
 * addMapInfo. getMapInfo and setMapInfo share one cache key, so a map stored by the setter is what
 * the getter reads back.
 */
package com.q1.sdk.common.repository;

import android.app.Activity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.ArrayList;
import java.util.List;

public class MapRepository extends AbsRepository {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String KEY_PRE = "MapRepository_";

    private static final String MAP_INFO = KEY_PRE + "MapInfo";

    /**
     * Entries follow the fixed order of the three checks below. A device supporting all three gets
     * three entries in the same sequence each time, and one supporting none gets an empty list
     * rather than null.
     */
    public List<MapInfo> getMapList(Activity activity) {
        // Each method first offers the call to PatchProxy; when the redirect reports isSupported,
        // its result is returned in place of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1387, new Class[]{Activity.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<MapInfo> mapInfoList = new ArrayList<>();
        if (Q1Utils.supportBaidu(activity)) {
            mapInfoList.add(addMapInfo(CommConstants.MAP_BAIDU, "百度地图"));
        }
        if (Q1Utils.supportGaode(activity)) {
            mapInfoList.add(addMapInfo(CommConstants.MAP_GAODE, "高德地图"));
        }
        if (Q1Utils.supportTencent(activity)) {
            mapInfoList.add(addMapInfo(CommConstants.MAP_TENCENT, "腾讯地图"));
        }
        return mapInfoList;
    }

    /**
     * Only builds the entry from the type constant and display name; adding it to the list is left
     * to getMapList.
     */
    private MapInfo addMapInfo(int type, String mark) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(type), mark}, this, changeQuickRedirect, false, 1388, new Class[]{Integer.TYPE, String.class}, MapInfo.class);
        if (result.isSupported) {
            return (MapInfo) result.result;
        }
        MapInfo mapInfo = new MapInfo();
        mapInfo.setTypeMap(type);
        mapInfo.setMapName(mark);
        return mapInfo;
    }

    public MapInfo getMapInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1389, new Class[0], MapInfo.class);
        if (result.isSupported) {
            return (MapInfo) result.result;
        }
        // Reads the same MAP_INFO key that setMapInfo writes.
        return Q1CacheUtils.getMemoryData(MAP_INFO, MapInfo.class);
    }

    public void setMapInfo(MapInfo mapInfo) {
        if (PatchProxy.proxy(new Object[]{mapInfo}, this, changeQuickRedirect, false, 1390, new Class[]{MapInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1CacheUtils.setMemoryData(MAP_INFO, mapInfo);
    }
}
