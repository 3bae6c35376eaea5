/*
 * Channel settings that PluginManager.init copies from the asset configuration.
 */
package com.norriria.usrcck.plugin;

public class SDKParams {
    public String tag;
    public String appId;
    public String appName;
    public String appKey;
    public String expand;
}
