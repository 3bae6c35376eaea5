/*
 * Callback that reports whether a notch was detected and how tall it is.
 */
package com.q1.sdk.common.utils.device.screen.notch;

public interface ResultListener {

    void onResult(boolean hasNotch, int notchHeight);
}
