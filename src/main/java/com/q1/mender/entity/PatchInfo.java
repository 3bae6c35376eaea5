/*
 * Serializable record of one patch: the id and base it belongs to, its version, the paths of its
 * original file and of its dex, resource and native-library parts, and whether it is marked for
 * removal. The getters and setters store and return values as given, with no checks.
 */
package com.q1.mender.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Set;

public class PatchInfo implements Serializable {
    private String menderId;

    private String baseId;

    private String resPatchPath;

    private String originalPatchPath;

    private String dexPatchPath;

    /**
     * Set of type labels; getType returns this same set, so a caller's changes alter the stored
     * one.
     */
    private Set<String> type;

    private int patchVersionCode;

    private String packageName;

    /**
     * False until setNeedUninstall(true) is called.
     */
    private boolean mNeedUninstall = false;

    private String mBasePatchDir;

    /**
     * Written by setSoPatchPatch and read by getSoPatchDir.
     */
    private String mSoPatchPath;
    public PatchInfo() {

    }

    public boolean isNeedUninstall() {
        return mNeedUninstall;
    }

    public void setNeedUninstall(final boolean uninstall) {
        mNeedUninstall = uninstall;
    }



    public String getOriginalPatchPath() {
        return originalPatchPath;
    }

    public void setOriginalPatchPath(final String originalPatchPath) {
        this.originalPatchPath = originalPatchPath;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public String getResPatchPath() {
        return resPatchPath;
    }

    public void setResPatchPath(final String resPatchPath) {
        this.resPatchPath = resPatchPath;
    }

    public String getDexPatchPath() {
        return dexPatchPath;
    }

    public void setDexPatchPath(final String dexPatchPath) {
        this.dexPatchPath = dexPatchPath;
    }

    public int getPatchVersionCode() {
        return patchVersionCode;
    }

    public void setPatchVersionCode(final int patchVersionCode) {
        this.patchVersionCode = patchVersionCode;
    }

    public String getMenderId() {
        return menderId;
    }

    public void setMenderId(final String menderId) {
        this.menderId = menderId;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(final String baseId) {
        this.baseId = baseId;
    }

    public Set<String> getType() {
        return type;
    }

    public void setType(final Set<String> type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Only id, base id, type and version appear; the paths and package name are left out.
        return "PatchInfo{"
                + "menderId='" + menderId + '\''
                + ", baseId='" + baseId + '\''
                + ", type=" + type
                + ", patchVersionCode='" + patchVersionCode + '\''
                + '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final PatchInfo patchInfo = (PatchInfo)o;

        // Two records are equal when menderId, baseId and patchVersionCode match; TextUtils.equals
        // treats two nulls as equal, and the paths and package name are not compared.
        return TextUtils.equals(menderId, patchInfo.menderId) && TextUtils.equals(baseId, patchInfo.baseId) &&
                patchVersionCode == patchInfo.patchVersionCode;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode combines the four values in order, with a null element counting as zero.
        return Arrays.hashCode(new Object[] {
                menderId,
                baseId,
                type,
                patchVersionCode
        });
    }

    /**
     * Stored in mBasePatchDir and returned by getBasePatchDir.
     */
    public void setBaseDir(final String baseDir) {
        this.mBasePatchDir = baseDir;
    }

    public String getBasePatchDir() {
        return mBasePatchDir;
    }

    public String getSoPatchDir() {
        return this.mSoPatchPath;
    }

    public void setSoPatchPatch(String absolutePath) {
        this.mSoPatchPath = absolutePath;
    }
}
