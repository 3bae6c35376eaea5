/*
 * Mutable bean carrying the patch file location and version returned by a fetch, plus an isRoll
 * flag; logId is stored but has no accessor here.
 */
package com.q1.mender.patch.entity;

public class FetchResult {
    //filePath：文件地址	string
    private String filePath;
    //patchVersion：补丁版本	string
    private String patchVersion;
    private boolean isRoll;
    private String logId;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    public void setPatchVersion(String patchVersion) {
        this.patchVersion = patchVersion;
    }

    public boolean isRoll() {
        return isRoll;
    }

    /**
     * Because the accessors are named isRoll and setRoll, bean-style tools see the property as
     * roll.
     */
    public void setRoll(boolean roll) {
        isRoll = roll;
    }
}
