/*
 * Pairs the result code inherited from BaseResult with the PatchInfo a parse produced; the
 * PatchInfo may be set or null independently of that code.
 */
package com.q1.mender.entity;

import com.q1.mender.constant.CommonResultCode;

public class ParseResult extends BaseResult {
    private PatchInfo mPatchInfo;

    /**
     * Succeeds only when the inherited code equals CODE_OK.
     */
    public boolean isSucceed() {
        return code == CommonResultCode.CODE_OK;
    }

    public PatchInfo getPatchInfo() {
        return mPatchInfo;
    }

    public void setPatchInfo(PatchInfo patchInfo) {
        mPatchInfo = patchInfo;
    }
}
