/*
 * Holds the thresholds and brand lists that tune the check; ConfigBean fills them in for the
 * default.
 */
package com.q1.sdk.common.utils.emulator.config;

import java.util.List;

public class CustomConfig {
    public int scoreLine;
    public float physicsScreenSize;
    public List<String> brands;
    public List<String> brandsWithNoTab;
    public List<String> brandsBlackList;
    public boolean useNewFun;
}
