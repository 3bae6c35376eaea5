/*
 * Reads patch metadata from the assets/package_info entry of a patch zip and maps that JSON to a
 * PatchInfo with Gson.
 */
package com.q1.mender.parser.impl;

import android.text.TextUtils;
import android.util.Log;

import com.q1.mender.entity.PatchInfo;
import com.q1.mender.parser.PatchFileParser;
import com.q1.mender.util.LogUtils;
import com.q1.mender.util.MenderFileUtils;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.ObjectUtils;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PatchFileParserImpl implements PatchFileParser {
    /**
     * Yields an object only for non-empty JSON. A missing entry, empty JSON or any exception,
     * including a failure to map the JSON, returns null.
     */
    @Override
    public PatchInfo parse(File patchFile) {
        PatchInfo info = new PatchInfo();
        ZipFile zipFile = null;
        InputStream is = null;

        try {
            zipFile = new ZipFile(patchFile);
            // The metadata location is fixed, and a zip without this entry is rejected with null.
            ZipEntry packageEntry = zipFile.getEntry("assets/package_info");
            if (packageEntry == null) {
                LogUtils.e("patch meta entry not found");
                return null;
            }

            is = zipFile.getInputStream(packageEntry);
            String json = MenderFileUtils.readStringFromIs(is);
            Log.i("PatchFileParserImpl", "parse(), json: "+json);
            //if json is not empty return info, other wise return null
            if (!TextUtils.isEmpty(json)) {
                info = GsonUtils.toBean(json, PatchInfo.class);
                return info;
            }
        } catch (Exception e) {
            LogUtils.e("parse exception:" + e.getMessage());
            // Any exception returns null.
            return null;
        } finally {
            // Runs on every path, including the early returns above.
            ObjectUtils.closeQuietly(is);
            ObjectUtils.closeQuietly(zipFile);
        }
        return null;
    }
}
