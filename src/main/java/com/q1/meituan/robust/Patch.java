/*
 * Holds the two strings PatchExecutor needs for one patch: where its file lies and which class
 * inside it implements PatchesInfo.
 */
package com.q1.meituan.robust;

/**
 * @description: 一个补丁：本地补丁文件及其中 PatchesInfo 实现类的全名
 */
public class Patch {

    private String localPath; // 本地补丁文件（jar，内含 classes.dex）

    private String patchesInfoImplClassFullName; // 补丁中 PatchesInfo 实现类的全名

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getPatchesInfoImplClassFullName() {
        return patchesInfoImplClassFullName;
    }

    /**
     * This must name a class that can be loaded from the file at localPath, or PatchExecutor fails
     * this patch.
     */
    public void setPatchesInfoImplClassFullName(String patchesInfoImplClassFullName) {
        this.patchesInfoImplClassFullName = patchesInfoImplClassFullName;
    }
}
