package com.q1.sdk.pop.entity;

/**
 * One row of the agreement list: a title with either a web page (url and page type) or a native
 * page to open.
 */
public class AgreementEntity {
    private String title;
    private String url;
    /**
     * 网页类型，传给 WebActivity；默认 0
     */
    private int pageType;
    /**
     * 原生页面类型，不为空时优先打开原生页面
     */
    private NativeType nativeType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public NativeType getNativeType() {
        return nativeType;
    }

    public void setNativeType(NativeType nativeType) {
        this.nativeType = nativeType;
    }

    public enum NativeType {
        /**
         * 权限说明
         */
        PERMISSION_DETAIL
    }
}
