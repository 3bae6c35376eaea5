/*
 * Keeps one process-wide store of patch metadata and load results in a PatchService that is
 * serialized to a hidden .menderInfo file in the mender cache directory. The constructor restores
 * the service from that file, or starts a new PatchServiceImpl when nothing is restored. commit
 * writes the whole service back. Saving parsed info and uninstalling commit at once, but saving a
 * load result only changes memory until the next commit.
 */
package com.q1.mender.manager;

import android.content.Context;
import android.text.TextUtils;

import com.q1.mender.entity.PatchInfo;
import com.q1.mender.entity.PatchResult;
import com.q1.mender.service.PatchService;
import com.q1.mender.service.impl.PatchServiceImpl;
import com.q1.mender.util.LogUtils;
import com.q1.mender.util.MenderFileUtils;
import com.q1.common.util.FileUtils;

import java.io.File;
import java.util.Map;

public class PatchManager {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile PatchManager sInstance;
    private Context mContext;

    PatchService mPatchService;

    private PatchManager(Context context) {
        mContext = context;

        File menderCacheFile = getMenderCacheFile(context);
        // Restores the state last written by commit; a null result falls back to a new
        // PatchServiceImpl below.
        mPatchService = (PatchService) MenderFileUtils.readObjectFromFile(menderCacheFile);
        if (mPatchService == null) {
            mPatchService = new PatchServiceImpl();
        }
    }

    /**
     * The context from the first call is kept for the life of the process, and contexts passed
     * later are ignored.
     */
    public static PatchManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PatchManager.class) {
                if (sInstance == null) {
                    sInstance = new PatchManager(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Reading and writing use this same file, and it is created first so both can rely on it
     * existing.
     */
    private File getMenderCacheFile(Context context) {
        File dir = MenderFileUtils.getMenderCacheDir(context);
        File menderCacheFile = new File(dir, ".menderInfo");
        MenderFileUtils.createFileIfNotExist(menderCacheFile);
        return menderCacheFile;
    }

    public PatchInfo getPatchInfo(String appId) {
        PatchInfo patchInfo = mPatchService.getPatchInfo(appId);
        return patchInfo;
    }

    public void saveParsedPatchInfo(PatchInfo patchInfo) {
        // Stored under the info's mender id, then persisted immediately.
        mPatchService.put(patchInfo.getMenderId(), patchInfo);
        commit();
    }

    public Map<String,PatchInfo> currentPatchInfo() {
        return mPatchService.currentPatchInfo();
    }

    public void saveLoadedPatchResult(PatchResult result) {
        mPatchService.savePatchResult(result);
    }

    public PatchResult getLoadedPatchResult(String appId) {
        return mPatchService.getPatchResult(appId);
    }

    /**
     * An unknown appId does nothing. Records are removed and saved before the directory is
     * deleted, so a skipped or failed delete still leaves no entry for appId.
     */
    public void uninstall(String appId) {
        PatchInfo patchInfo = getPatchInfo(appId);
        if (patchInfo == null) {
            return;
        }

        mPatchService.removePatchInfo(appId);
        mPatchService.removePatchResult(appId);
        commit();

        String patchDir = patchInfo.getBasePatchDir();
        if (TextUtils.isEmpty(patchDir)) {
            return;
        }

        boolean result = FileUtils.deleteDir(new File(patchDir));
        LogUtils.d("uninstall " + appId + ", result: " + result);
    }

    private void commit() {
        File menderCacheFile = getMenderCacheFile(mContext);

        // Serializes the entire service, replacing the previous snapshot.
        MenderFileUtils.writeObject2File(mPatchService, menderCacheFile);
    }
}
