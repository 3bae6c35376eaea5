package com.q1.mender.manager;

import android.content.Context;

import com.q1.common.util.ObjectUtils;
import com.q1.meituan.robust.Patch;
import com.q1.meituan.robust.PatchManipulate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * Hands Robust the one dex patch that mender parsed: the patch.jar at the given path.
 */
public class PatchManipulateImp extends PatchManipulate {

    /**
     * The PatchesInfo implementation a dex patch carries, in the package of the patch classes.
     */
    private static final String PATCHES_INFO_IMPL = "com.q1.meituan.robust.patch.PatchesInfoImpl";

    private final String mPatchDexPath;

    public PatchManipulateImp(String patchDexPath) {
        mPatchDexPath = patchDexPath;
    }

    @Override
    protected List<Patch> fetchPatchList(Context context) {
        Patch patch = new Patch();
        patch.setLocalPath(mPatchDexPath);
        patch.setPatchesInfoImplClassFullName(PATCHES_INFO_IMPL);
        List<Patch> patches = new ArrayList<>();
        patches.add(patch);
        return patches;
    }

    /**
     * A dex patch is a jar that holds classes.dex.
     */
    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(patch.getLocalPath());
            return zipFile.getEntry("classes.dex") != null;
        } catch (IOException e) {
            return false;
        } finally {
            ObjectUtils.closeQuietly(zipFile);
        }
    }

    @Override
    protected boolean ensurePatchExist(Patch patch) {
        return new File(patch.getLocalPath()).exists();
    }
}
