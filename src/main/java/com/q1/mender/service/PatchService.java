package com.q1.mender.service;

import com.q1.mender.entity.PatchInfo;
import com.q1.mender.entity.PatchResult;

import java.io.Serializable;
import java.util.Map;

/**
 * Patch records by menderId: the parsed patch infos, kept on disk by PatchManager, and the load
 * results of this run.
 */
public interface PatchService extends Serializable {
    PatchInfo getPatchInfo(String menderId);

    void put(String menderId, PatchInfo patchInfo);

    Map<String, PatchInfo> currentPatchInfo();

    void savePatchResult(PatchResult patchResult);

    PatchResult getPatchResult(String menderId);

    Map<String, PatchResult> currentPatchLoadedResult();

    void removePatchInfo(String menderId);

    void removePatchResult(String menderId);
}
