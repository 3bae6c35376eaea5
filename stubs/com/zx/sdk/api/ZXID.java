package com.zx.sdk.api;

import org.json.JSONObject;

/**
 * Stand-in for the ZX (Zhuoxin) device-ID SDK (not served; a device-ID service that is not
 * rebuilt): a device id as the service would answer it. The stand-in has no service, so it never
 * makes one.
 */
public class ZXID {

    private String value;
    private String openid;
    private long expiredTime;
    private JSONObject aids;

    public String getValue() {
        return value;
    }

    public String getOpenid() {
        return openid;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public JSONObject getAids() {
        return aids;
    }
}
