package com.q1.sdk.plugin.interf;

/**
 * desc: 插件接口
 */
public interface IPlugin {

    /**
     * 获取插件类型
     * @return
     */
    int getPluginType();
}
