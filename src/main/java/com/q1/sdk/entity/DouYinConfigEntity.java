/*
 * Holds configuration values in private snake_case fields with matching get and set pairs, plus a
 * JSONObject of client keys. No method checks or derives anything; each setter stores what it
 * receives.
 */
package com.q1.sdk.entity;

import org.json.JSONObject;

public class DouYinConfigEntity {
    private String app_id;

    private int union_mode;
    private String osdk_type;
    private int osdk_pkg_type;

    /**
     * The setter keeps the caller's JSONObject reference, so later changes to that object show
     * through the getter.
     */
    private JSONObject client_key;

    /**
     * False until setDebug_mode is called.
     */
    private boolean debug_mode;

    public boolean isDebug_mode() {
        return debug_mode;
    }

    public void setDebug_mode(boolean debug_mode) {
        this.debug_mode = debug_mode;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public int getUnion_mode() {
        return union_mode;
    }

    public void setUnion_mode(int union_mode) {
        this.union_mode = union_mode;
    }

    public String getOsdk_type() {
        return osdk_type;
    }

    public void setOsdk_type(String osdk_type) {
        this.osdk_type = osdk_type;
    }

    public int getOsdk_pkg_type() {
        return osdk_pkg_type;
    }

    public void setOsdk_pkg_type(int osdk_pkg_type) {
        this.osdk_pkg_type = osdk_pkg_type;
    }

    public JSONObject getClient_key() {
        return client_key;
    }

    public void setClient_key(JSONObject client_key) {
        this.client_key = client_key;
    }
}
