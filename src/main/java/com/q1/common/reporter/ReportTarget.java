/*
 * Report destinations with power-of-two values, so they can be combined as bit flags.
 * getTargetPlatform maps a target to its platform by name prefix, for example THINKING_GAME to
 * THINKING.
 */
package com.q1.common.reporter;

/**
 * 上报目标服务器.
 */
public enum ReportTarget {

    BC_START(1),
    BC_USER(2),
    THINKING_SDK(4),
    THINKING_GAME(8);

    private final int value;

    ReportTarget(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public enum Platform {
        BC, THINKING, ALL
    }

    public static Platform getTargetPlatform(final ReportTarget target) {
        if (target == null) {
            return null;
        }
        for (Platform platform : Platform.values()) {
            if (target.name().startsWith(platform.name())) {
                return platform;
            }
        }
        // Reached only for a target whose name starts with no platform name.
        return Platform.ALL;
    }

}
