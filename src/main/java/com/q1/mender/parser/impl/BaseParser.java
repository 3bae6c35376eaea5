/*
 * Copies one named entry out of a patch zip into a per-app, per-version directory chosen by a
 * subclass. parse resolves the destination through getDestFile, which joins getPatchDirectory with
 * getPatchName. parseInternal then looks up the zip entry with that same name and streams it into
 * the file. The absolute path of the written file is returned on success, and null otherwise.
 */
package com.q1.mender.parser.impl;

import android.content.Context;
import android.util.Log;

import com.q1.mender.parser.IParser;
import com.q1.mender.util.LogUtils;
import com.q1.mender.util.MenderFileUtils;
import com.q1.common.util.ObjectUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class BaseParser implements IParser {

    @Override
    public String parse(Context context, File patchFile, String appId, String patchVersion) {
        File destFile = getDestFile(context, appId, patchVersion);

        return parseInternal(patchFile, destFile, getPatchName());
    }

    protected File getDestFile(Context context, String appId, String patchVerion) {
        File dexDir = getPatchDirectory(context, appId, patchVerion);
        String finalPatchName = getPatchName();
        File destFile = new File(dexDir, finalPatchName);
        // Created before anything is written, so the file can remain empty if extraction later
        // fails.
        MenderFileUtils.createFileIfNotExist(destFile);

        return destFile;
    }

    /**
     * Returns null when the entry is missing or an IOException occurs. For example, DexParser
     * copies the entry patch.jar to its dex directory as patch.jar and gets that file's absolute
     * path back.
     */
    protected String parseInternal(File patchFile, File destFile, String patchName) {
        ZipFile zipFile = null;
        InputStream is = null;
        OutputStream os = null;

        try {
            zipFile = new ZipFile(patchFile);
            ZipEntry packageEntry = zipFile.getEntry(patchName);
            if (packageEntry == null) {
                LogUtils.e("patch meta entry not found");
                return null;
            }

            is = zipFile.getInputStream(packageEntry);
            os = new FileOutputStream(destFile);
            MenderFileUtils.writeOutputStreamByIs(is, os);

            return destFile.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e("res parser exception:" + e.getMessage());
        } finally {
            if(zipFile != null){
                ObjectUtils.closeQuietly(zipFile);
            }else {
                // zipFile is still null here only when opening the archive failed.
                Log.e("Mender_Parser","BaseParser, parseInternal(), zipFile==null");
            }
            ObjectUtils.closeQuietly(is);
            ObjectUtils.closeQuietly(os);
        }
        return null;
    }

    protected abstract String getPatchName();

    protected abstract File getPatchDirectory(Context context, String appId, String patchVerion);
}
