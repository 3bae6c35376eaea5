/*
 * Maps an Android permission string to a two-letter page identifier held by one of four enum
 * constants. The static lookup asks the patch proxy first, then compares the input against the
 * first entry of each permission array in CommConstants and returns the matching constant's
 * identifier.
 */
package com.q1.sdk.common.constants.enums;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommConstants;

import java.util.Arrays;

public enum PermissionEnum {


    /**
     * 权限名 写外置存储卡权限
     */
    PERMISSION_SDCARD("CC"),

    /**
     * 权限名 录音权限
     */
    PERMISSION_RECORD("AU"),

    /**
     * 权限名 读取手机唯一标识权限
     */
    PERMISSION_READ_PHONE_STATE("SB"),

    /**
     * 权限名 照相机权限
     */
    PERMISSION_CAMERA("CR");


    public static ChangeQuickRedirect changeQuickRedirect;

    private final String permissionPageId;

    PermissionEnum(String permissionPageId) {
        this.permissionPageId = permissionPageId;
    }

    public String getPageId() {
        return permissionPageId;
    }

    public static String getPageId(String permission){
        // When the proxy reports isSupported, its result is returned and the comparisons below are
        // skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permission}, null, changeQuickRedirect, true, 592,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Storage is tested first and with contains rather than equals, so any string that
        // contains the first storage entry matches here before the other checks run.
        if (permission.contains(Arrays.asList(CommConstants.PERMISSIONS_ARR_SDCARD).get(0))){
            return PERMISSION_SDCARD.getPageId();
        }else if (permission.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_RECORD_AUDIO).get(0))){
            return PERMISSION_RECORD.getPageId();
        }else if (permission.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_READ_PHONE_STATE).get(0))){
            return PERMISSION_READ_PHONE_STATE.getPageId();
        }else if (permission.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_CAMERA).get(0))){
            return PERMISSION_CAMERA.getPageId();
        }
        // Input matching none of the four entries yields an empty string, not null.
        return "";
    }

}
