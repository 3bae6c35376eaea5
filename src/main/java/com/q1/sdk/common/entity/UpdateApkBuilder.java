/*
 * Settings holder for an APK update prompt: download URL, version name, whether the update is
 * mandatory, description text, and whether the SDK shows the prompt itself.
 */
package com.q1.sdk.common.entity;

/**
 * APK 更新弹窗参数，可由后台配置 AndroidForceUpdateParams（json）解析而来
 */
public class UpdateApkBuilder {

    //apk 下载地址
    private String url;
    //新版本名
    private String versionName;
    //是否强制更新
    private boolean isMandatoryUpdate;
    //更新说明
    private String content;
    //SDK 是否接管展示
    private boolean isSDKShow;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isMandatoryUpdate() {
        return isMandatoryUpdate;
    }

    public void setMandatoryUpdate(boolean mandatoryUpdate) {
        isMandatoryUpdate = mandatoryUpdate;
    }

    /**
     * content and isSDKShow have getters but no setters here, so only code outside these methods
     * can give them values.
     */
    public String getContent() {
        return content;
    }

    public boolean isSDKShow() {
        return isSDKShow;
    }
}
