/*
 * Maps the server's device-info reply: an int status code plus a list of DataBean entries, each
 * pairing a channel id string with an activation-time string.
 */
package com.q1.sdk.common.entity;

import java.util.List;

/**
 * 服务端记录的设备信息（激活时间查询接口的返回）
 */
public class DeviceServerInfo {

    //0 表示成功
    private int code;
    /**
     * Nothing here initializes the list, so it stays null unless it is filled in from outside.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        //渠道id（pid）
        private String channelid;
        //激活时间，如 "2024-01-01 12:00:00"
        private String activetime;

        public String getChannelid() {
            return channelid;
        }

        public String getActivetime() {
            return activetime;
        }
    }
}
