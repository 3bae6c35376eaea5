package com.q1.sdk.callback;

/**
 * Answer of the user to a privacy policy dialog.
 */
public interface PrivacyPolicyCallback {

    /**
     * 同意隐私协议
     */
    void onAgreed();

    /**
     * 拒绝隐私协议
     */
    void onRefused();
}
