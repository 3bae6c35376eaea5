/*
 * Pairs a permission string with a display name and a description, all given to the constructor
 * and changeable later through setters. The nested static PermissionUi holds separate content text
 * and a permission page id, filled only by setters. Only PermissionUi has a toString, and it
 * checks PatchProxy first.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class PermissionEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mPermission;//权限
    private String mPermissionName;//权限名字
    private String mPermissionDesc;//权限描述

    /**
     * Arguments go permission, name, description; none are checked, so null or empty values are
     * stored as given.
     */
    public PermissionEntity(String mPermission, String mPermissionName, String mPermissionDesc) {
        this.mPermission = mPermission;
        this.mPermissionName = mPermissionName;
        this.mPermissionDesc = mPermissionDesc;
    }

    public String getPermission() {
        return mPermission;
    }

    public void setPermission(String mPermission) {
        this.mPermission = mPermission;
    }

    public String getPermissionDesc() {
        return mPermissionDesc;
    }

    public void setPermissionDesc(String mPermissionDesc) {
        this.mPermissionDesc = mPermissionDesc;
    }

    public String getPermissionName() {
        return mPermissionName;
    }

    public void setPermissionName(String mPermissionName) {
        this.mPermissionName = mPermissionName;
    }

    /**
     * Not tied to any PermissionEntity instance; both fields stay null until their setters run.
     */
    public static class PermissionUi {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String content;
        private String permissionPageId;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPermissionPageId() {
            return permissionPageId;
        }

        public void setPermissionPageId(String permissionPageId) {
            this.permissionPageId = permissionPageId;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 699, new Class[]{}, String.class);
            // The fallback quotes both fields, so a new instance prints as
            // PermissionUi{content='null', permissionPageId='null'}.
            return proxy.isSupported ? (String) proxy.result : "PermissionUi{" +
                    "content='" + content + '\'' +
                    ", permissionPageId='" + permissionPageId + '\'' +
                    '}';
        }
    }
}
