package cn.thinkingdata.analytics;

/**
 * Stand-in for the ThinkingData analytics SDK (not served): the preset (device) properties; the
 * stand-in collects none, so ThinkingAnalyticsSDK.getPresetProperties answers null.
 */
public class TDPresetProperties {
}
