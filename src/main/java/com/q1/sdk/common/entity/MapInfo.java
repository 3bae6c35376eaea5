/*
 * Holds a navigation target: the destination latitude, longitude and address as strings, plus a
 * map name and an int map type, all read and written through plain accessors. The string fields
 * start as empty strings rather than null, so a fresh instance reads and prints as blanks until a
 * setter runs. toString first asks PatchProxy for a replacement result through the static
 * changeQuickRedirect field and builds its own field dump only when that result is not supported.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class MapInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String toLatitude = "";//到达地的纬度
    private String toLongitude = "";//到达地的经度
    private String toAddress = "";//到达地的地址
    private String mapName = "";//导航地图的名称
    /**
     * No initializer, so it stays 0 until setTypeMap is called, and the setter accepts any int
     * without a check.
     */
    private int typeMap;//地图类型

    public String getToLatitude() {
        return toLatitude;
    }

    public void setToLatitude(String toLatitude) {
        this.toLatitude = toLatitude;
    }

    public String getToLongitude() {
        return toLongitude;
    }

    public void setToLongitude(String toLongitude) {
        this.toLongitude = toLongitude;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public int getTypeMap() {
        return typeMap;
    }

    public void setTypeMap(int typeMap) {
        this.typeMap = typeMap;
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 694, new Class[]{}, String.class);
        // A supported proxy result is cast to String and returned; otherwise the string fields are
        // quoted and typeMap is not, e.g. MapInfo{toLatitude='', toLongitude='', toAddress='',
        // mapName='', typeMap=0} for a new instance.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : "MapInfo{" +
                "toLatitude='" + toLatitude + '\'' +
                ", toLongitude='" + toLongitude + '\'' +
                ", toAddress='" + toAddress + '\'' +
                ", mapName='" + mapName + '\'' +
                ", typeMap=" + typeMap +
                '}';
    }
}
