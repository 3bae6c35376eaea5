/*
 * Callback for successful ThinkingData initialisation, passed to ThinkingStrategy by both
 * subclasses.
 */
package com.q1.sdk.common.report.strategy.thinking;

public interface ThinkingListener {
    void onInitSuc();
}
