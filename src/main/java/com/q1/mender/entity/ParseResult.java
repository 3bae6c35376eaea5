package com.q1.mender.entity;

public class ParseResult extends BaseResult {
    private PatchInfo mPatchInfo;

    /**
     * Succeeds only when the inherited code equals 1.
     */
    public boolean isSucceed() {
        return code == 1;
    }

    public PatchInfo getPatchInfo() {
        return mPatchInfo;
    }

    public void setPatchInfo(PatchInfo patchInfo) {
        mPatchInfo = patchInfo;
    }
}
