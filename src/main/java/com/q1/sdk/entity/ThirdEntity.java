/*
 * Plain holder for the third-party SDK's client id, client token and the two achievement switches.
 * Each field has a getter and a setter and nothing is checked, so unset strings stay null and
 * unset flags stay false.
 */
package com.q1.sdk.entity;

/**
 * Settings for initializing the third-party (TapTap) SDK, read from the manifest meta-data.
 */
public class ThirdEntity {
    /**
     * Both credentials are stored as given; no trimming or empty check is done here.
     */
    private String clientId;
    private String clientToken;
    /**
     * 成就解锁时是否显示提示
     */
    private boolean enableToast;
    /**
     * 是否启用成就
     */
    private boolean tapAchievement;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientToken() {
        return clientToken;
    }

    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }

    public boolean isEnableToast() {
        return enableToast;
    }

    public void setEnableToast(boolean enableToast) {
        this.enableToast = enableToast;
    }

    public boolean isTapAchievement() {
        return tapAchievement;
    }

    public void setTapAchievement(boolean tapAchievement) {
        this.tapAchievement = tapAchievement;
    }
}
