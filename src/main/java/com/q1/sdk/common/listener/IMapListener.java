package com.q1.sdk.common.listener;

/**
 * desc   : 地图功能回调类
 */
public interface IMapListener {

    /**
     * 回调json数据
     * @param json
     */
    void onJsonMapSuc(String json);

    /**
     * 回调json数据失败
     */
    void onJsonMapFail();

    /**
     * 没有安装该地图
     * @param name
     */
    void onNoInstallMap(String name);
}
