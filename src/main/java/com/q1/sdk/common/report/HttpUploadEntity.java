/*
 * Mutable record of one network call: API name, start and end timestamps, duration, page id,
 * result message and status code. Setters fill it. Only api can be read back through a getter; the
 * other fields come out only through toString.
 */
package com.q1.sdk.common.report;

/**
 * 一次网络请求的情况（接口、耗时、结果），作为 requestInfo 事件上报
 */
public class HttpUploadEntity {

    //接口名
    private String api;
    //耗时，毫秒
    private long cost;
    //开始时间戳
    private long starttime;
    //结束时间戳
    private long endtime;
    //发起请求的页面id
    private String viewID;
    //结果信息
    private String message;
    //结果码
    private int statuscode;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    /**
     * Not derived from starttime and endtime here; the caller sets it directly, so a start of 1000
     * and an end of 1250 should be paired with a cost of 250.
     */
    public void setCost(long cost) {
        this.cost = cost;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatuscode(int statuscode) {
        this.statuscode = statuscode;
    }

    @Override
    public String toString() {
        // Renders every field, since most of them have no getter.
        return "HttpUploadEntity{" +
                "api='" + api + '\'' +
                ", cost=" + cost +
                ", starttime=" + starttime +
                ", endtime=" + endtime +
                ", viewID='" + viewID + '\'' +
                ", message='" + message + '\'' +
                ", statuscode=" + statuscode +
                '}';
    }
}
