/*
 * Keeps two in-memory maps keyed by mender id: parsed PatchInfo entries and loaded PatchResult
 * entries. A later put for the same id replaces the earlier entry. Both are plain HashMaps with no
 * synchronization, and the accessors return the live maps, so changes made by callers show up here
 * directly.
 */
package com.q1.mender.service.impl;

import com.q1.mender.entity.PatchInfo;
import com.q1.mender.entity.PatchResult;
import com.q1.mender.service.PatchService;
import com.q1.mender.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class PatchServiceImpl implements PatchService {
    private Map<String, PatchInfo> mCurrentPatchInfo = new HashMap<>();
    /**
     * Marked transient, so it is left out of Java serialization and is null after deserialization.
     * savePatchResult re-creates it in that case, and removePatchResult returns early.
     */
    private transient Map<String, PatchResult> mCurrentPatchLoadedResults = new HashMap<>();
    @Override
    public PatchInfo getPatchInfo(String menderId) {
        return mCurrentPatchInfo.get(menderId);
    }

    @Override
    public void put(String menderId, PatchInfo patchInfo) {
        mCurrentPatchInfo.put(menderId, patchInfo);
    }

    @Override
    public Map<String, PatchInfo> currentPatchInfo() {
        return mCurrentPatchInfo;
    }

    @Override
    public void savePatchResult(PatchResult patchResult) {
        if (mCurrentPatchLoadedResults == null) {
            mCurrentPatchLoadedResults = new HashMap<>();
        }
        // The key comes from the result's own menderId, so results for the same id overwrite each
        // other.
        mCurrentPatchLoadedResults.put(patchResult.getMenderId(), patchResult);
        LogUtils.d("mCurrentPatchLoadedResults: " + mCurrentPatchLoadedResults.size());
    }

    @Override
    public PatchResult getPatchResult(String menderId) {
        return mCurrentPatchLoadedResults.get(menderId);
    }

    @Override
    public Map<String, PatchResult> currentPatchLoadedResult() {
        return mCurrentPatchLoadedResults;
    }

    @Override
    public void removePatchInfo(String menderId) {
        mCurrentPatchInfo.remove(menderId);
    }

    @Override
    public void removePatchResult(String menderId) {
        if (mCurrentPatchLoadedResults == null) {
            return;
        }
        mCurrentPatchLoadedResults.remove(menderId);
    }

}
