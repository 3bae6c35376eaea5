/*
 * Extracts native library content from a patch zip into the so patch directory for an app and
 * version. parse makes sure that directory exists, then parseInternal walks every zip entry. Each
 * entry whose name contains jni is copied to the same relative path under that directory, after a
 * check that the resolved path stays inside it. On success parse returns the path of the jni
 * folder under that directory.
 */
package com.q1.mender.parser.impl;

import android.content.Context;

import com.q1.mender.parser.IParser;
import com.q1.mender.util.LogUtils;
import com.q1.mender.util.MenderFileUtils;
import com.q1.common.util.ObjectUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SoParser implements IParser {
    protected boolean parseInternal(File patchFile, File destDir) {
        ZipFile zipFile = null;
        InputStream is = null;
        OutputStream os = null;

        try {
            zipFile = new ZipFile(patchFile);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String patchName = zipEntry.getName();

                // Matches jni anywhere in the name and keeps the entry's path, so
                // jni/armeabi-v7a/libx.so is written to destDir/jni/armeabi-v7a/libx.so.
                if (patchName.contains("jni")) {
                    File destFile = new File(destDir, patchName);
                    // Entries whose canonical path leaves destDir, such as ../jni/x.so, are
                    // skipped instead of written.
                    if (!isInsideDir(destDir, destFile)) {
                        LogUtils.e("so parser skip entry: " + patchName);
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        MenderFileUtils.createDirIfNotExist(destFile);
                        continue;
                    }
                    is = zipFile.getInputStream(zipEntry);
                    MenderFileUtils.createFileIfNotExist(destFile);
                    os = new FileOutputStream(destFile);
                    MenderFileUtils.writeOutputStreamByIs(is, os);
                    // Closed per entry so each match opens fresh streams. The finally block covers
                    // an entry that an exception cut short.
                    ObjectUtils.closeQuietly(is);
                    ObjectUtils.closeQuietly(os);
                }
            }
            return true;
        } catch (IOException e) {
            LogUtils.e("res parser exception:" + e.getMessage());
            return false;
        } finally {
            ObjectUtils.closeQuietly(zipFile);
            ObjectUtils.closeQuietly(is);
            ObjectUtils.closeQuietly(os);
        }
    }

    /**
     * Canonical paths resolve .. before comparing. The separator is appended so a sibling such as
     * /data/so2/x does not count as inside /data/so. An IOException here ends the whole extraction
     * with false.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return filePath.startsWith(dirPath);
    }

    @Override
    public String parse(Context context, File patchFile, String appId, String patchVersion) {
        File soDir = MenderFileUtils.getSoPatchDirectory(context, appId, patchVersion);
        MenderFileUtils.createDirIfNotExist(soDir);

        // Null when extraction failed; otherwise soDir/jni, even when no entry was extracted.
        if (!parseInternal(patchFile, soDir)) {
            return null;
        }
        return new File(soDir, "jni").getAbsolutePath();
    }
}
