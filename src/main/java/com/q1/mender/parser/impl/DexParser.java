/*
 * Extracts the patch.jar entry of a patch zip into the dex patch directory for the given app and
 * version.
 */
package com.q1.mender.parser.impl;

import android.content.Context;

import com.q1.mender.util.MenderFileUtils;

import java.io.File;

public class DexParser extends BaseParser {

    @Override
    protected File getPatchDirectory(Context context, String appId, String patchVerion) {
        return MenderFileUtils.getDexPatchDirectory(context, appId, patchVerion);
    }

    @Override
    protected String getPatchName() {
        return "patch.jar";
    }
}
