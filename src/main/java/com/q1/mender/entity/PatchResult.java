/*
 * Collects the outcome of loading one patch: the id, the version, a success flag, and optional
 * dex, resource and native-library sub-results, alongside the code inherited from BaseResult.
 * Mender.install creates one per call and then replaces it with the installer's result.
 */
package com.q1.mender.entity;

public class PatchResult extends BaseResult {

    private int mPatchVersion;

    /**
     * Independent of the inherited code: it stays false until setSucceed(true) is called.
     */
    private boolean mSucceed = false;

    private DexPatchResult mDexPatchResult;

    /**
     * Null unless set; Mender.getResHelper returns null in that case.
     */
    private ResPatchResult mResPatchResult;

    private SoPatchResult mSoPatchResult;

    private String mMenderId;

    public PatchResult() {

    }

    public PatchResult(String menderId) {
        mMenderId = menderId;
    }

    public int getPatchVersion() {
        return mPatchVersion;
    }

    public void setPatchVersion(final int patchVersion) {
        mPatchVersion = patchVersion;
    }

    public DexPatchResult getDexPatchResult() {
        return mDexPatchResult;
    }

    public void setDexPatchResult(final DexPatchResult dexPatchResult) {
        mDexPatchResult = dexPatchResult;
    }

    public boolean isSucceed() {
        return mSucceed;
    }

    public void setSucceed(boolean succeed) {
        mSucceed = succeed;
    }

    public ResPatchResult getResPatchResult() {
        return mResPatchResult;
    }

    public void setResPatchResult(ResPatchResult resPatchResult) {
        this.mResPatchResult = resPatchResult;
    }

    public void setMenderId(final String menderId) {
        mMenderId = menderId;
    }

    public String getMenderId() {
        return mMenderId;
    }

    public SoPatchResult getSoPatchResult() {
        return mSoPatchResult;
    }

    public void setSoPatchResult(SoPatchResult soPatchResult) {
        this.mSoPatchResult = soPatchResult;
    }
}
