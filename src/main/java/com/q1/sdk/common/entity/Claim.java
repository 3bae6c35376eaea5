/*
 * Wraps one value read from a decoded JWT payload and converts it only when asked. Each typed
 * accessor turns the value into text with value + "" and hands it to the matching ParseUtils
 * method, along with a second argument of false or zero. The asString method returns that text as
 * is. A null value makes every accessor return null.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.utils.ParseUtils;

import java.util.Date;

/**
 * JSON Web Token 一个子段
 */
public class Claim {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds whatever org.json produced for the key, or an empty string when JwtEntity is asked for
     * a missing name. A JSON null arrives as JSONObject.NULL rather than Java null, so the null
     * checks below do not catch it and asString gives "null".
     */
    private final Object value;

    public Claim(Object value) {
        this.value = value;
    }


    public Boolean asBoolean() {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 674, new Class[]{}, Boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        if (value == null) {
            return null;
        }
        return ParseUtils.stringToBool(value + "", false);
    }


    public Integer asInt() {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 675, new Class[]{}, Integer.class);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        if (value == null) {
            return null;
        }
        return ParseUtils.stringToInt(value + "", 0);
    }


    public Long asLong() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 676, new Class[]{}, Long.class);
        if (patchProxyResult.isSupported) {
            return (Long) patchProxyResult.result;
        }
        if (value == null) {
            return null;
        }
        return ParseUtils.stringToLong(value + "", 0);
    }

    public Double asDouble() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 677, new Class[]{}, Double.class);
        if (patchProxyResult.isSupported) {
            return (Double) patchProxyResult.result;
        }
        if (value == null) {
            return null;
        }
        return ParseUtils.stringToDouble(value + "", (double) 0);
    }

    public String asString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 678, new Class[]{}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (value == null) {
            return null;
        }
        return value + "";
    }


    public Date asDate() {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 679, new Class[]{}, Date.class);
        if (patchProxyResult.isSupported) {
            return (Date) patchProxyResult.result;
        }
        // Treats the value as seconds since the epoch and scales it to milliseconds: a value of
        // 1500 gives 1500000, which is 25 minutes after the epoch.
        long timestamp = ParseUtils.stringToLong(asString(), (long) 0) * 1000;
        if (value == null) {
            return null;
        }
        return new Date(timestamp);
    }


    /**
     * The class argument only fixes T and the cast is unchecked, so a value of another type fails
     * with ClassCastException where the caller uses the result, not here.
     */
    @SuppressWarnings("unchecked")
    public <T> T asObject(Class<T> clazz) {

        if (value == null) {
            return null;
        }
        return (T) value;
    }


}
