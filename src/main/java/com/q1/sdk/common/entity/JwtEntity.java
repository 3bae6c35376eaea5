/*
 * Holds decoded payload claims in a name-keyed map taken by reference from the caller, so
 * JwtDecoder can fill the map after handing it over.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * 已解析的JSON Web Token
 */
public class JwtEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    final Map<String, Claim> tree;

    public JwtEntity(Map<String, Claim> tree) {
        this.tree = tree;
    }

    Claim getForName(String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 693, new Class[]{String.class}, Claim.class);
        if (patchProxyResult.isSupported) {
            return (Claim) patchProxyResult.result;
        }
        // A missing name yields a fresh Claim wrapping an empty string instead of null, so callers
        // need no null check before converting.
        if (!tree.containsKey(name)) {
            return new Claim("");
        }
        return tree.get(name);
    }


}
