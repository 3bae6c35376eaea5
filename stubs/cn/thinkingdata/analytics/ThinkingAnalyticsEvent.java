package cn.thinkingdata.analytics;

/**
 * Stand-in for the ThinkingData analytics SDK (not served): an event that the game builds and
 * hands to ThinkingAnalyticsSDK.track; the SDK only passes it on.
 */
public class ThinkingAnalyticsEvent {
}
