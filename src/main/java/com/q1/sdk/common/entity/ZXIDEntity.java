/*
 * Holds four identifier strings and an expiry value, each read and replaced through plain
 * accessors with no checks.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class ZXIDEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * zxid
     */
    private String zxid = "";

    /**
     * oaid
     */
    private String oaid = "";

    /**
     * aaid
     */
    private String aaid = "";

    /**
     * vaid
     */
    private String vaid = "";

    /**
     * 到期时间
     */
    private long expiredTime;

    /**
     * The id strings start as "", so getters return empty text rather than null until set; passing
     * null to a setter replaces that with null.
     */
    public String getZxid() {
        return zxid;
    }

    public void setZxid(String zxid) {
        this.zxid = zxid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    /**
     * Defaults to 0 when never set; its unit is fixed by whoever calls setExpiredTime.
     */
    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }
}
