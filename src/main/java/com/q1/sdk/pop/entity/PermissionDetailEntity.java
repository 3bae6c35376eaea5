package com.q1.sdk.pop.entity;

import java.io.Serializable;

/**
 * Name and description of one permission the SDK holds, passed to the detail page in its
 * arguments.
 */
public class PermissionDetailEntity implements Serializable {
    private String permissionName;
    private String permissionDes;

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public String getPermissionDes() {
        return permissionDes;
    }

    public void setPermissionDes(String permissionDes) {
        this.permissionDes = permissionDes;
    }
}
