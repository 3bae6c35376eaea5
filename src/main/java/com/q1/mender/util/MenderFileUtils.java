/*
 * Builds the on-disk layout for patches under the app's private data directory, and adds small
 * stream, file and serialization helpers around it. Each patch path has the form
 * dataDir/mender/baseId/patchVersion/kind, where kind is res, so or dex. getPatchBaseDirectory and
 * getMenderCacheDir return the upper levels of that tree. The path methods only build File objects
 * and create nothing, so createDirIfNotExist or createFileIfNotExist must run before writing.
 * Several helpers swallow exceptions, so failure shows up as null, a partial string or a missing
 * file rather than a thrown error.
 */
package com.q1.mender.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.q1.mender.utils.FileIOUtils;
import com.q1.common.util.ObjectUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

@SuppressWarnings("all")
public class MenderFileUtils {

    public static File getResPatchDirectory(Context context, String baseId, String patchVersion) {
        return getPatchDirectory(context, baseId, "res", patchVersion);
    }

    public static File getSoPatchDirectory(Context context, String baseId, String patchVersion) {
        return getPatchDirectory(context, baseId, "so", patchVersion);
    }

    public static File getDexPatchDirectory(Context context, String baseDir, String patchVersion) {
        return getPatchDirectory(context, baseDir, "dex", patchVersion);
    }

    /**
     * Returns dataDir/mender/baseDir, the parent of every version directory for that base. Returns
     * null when the context has no ApplicationInfo.
     */
    public static File getPatchBaseDirectory(Context context, String baseDir) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo == null) {
            return null;
        }

        File patchBaseDir = new File(applicationInfo.dataDir + File.separator + "mender"
                + File.separator + baseDir);
        return patchBaseDir;
    }

    /**
     * For dataDir "/d", baseDir "b", directory "dex" and version "3" the result is
     * /d/mender/b/3/dex. The version level sits above the kind level.
     */
    private static File getPatchDirectory(Context context, String baseDir, String directory, String patchVersion) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo == null) {
            return null;
        }
        String baseDirPath = applicationInfo.dataDir;
        File dexPatchBaseDir = new File(baseDirPath + File.separator + "mender" + File.separator + baseDir + File.separator
                + patchVersion + File.separator + directory);
        return dexPatchBaseDir;
    }

    public static File getMenderCacheDir(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo == null) {
            return null;
        }
        File baseCacheDir = new File(applicationInfo.dataDir + File.separator + "mender");
        return baseCacheDir;
    }

    /**
     * Copies in 100 KB chunks until read returns 0 or -1. Neither stream is closed or flushed
     * here, so the caller owns both.
     */
    public static void writeOutputStreamByIs(InputStream is, OutputStream os) throws IOException {
        byte[] buff = new byte[100 * 1024];
        int len;
        while ((len = is.read(buff)) > 0) {
            os.write(buff, 0, len);
        }
    }

    /**
     * Parent directories are created first because createNewFile fails without them. Any exception
     * is swallowed and leaves no file; this includes the NullPointerException from a path with no
     * parent.
     */
    public static void createFileIfNotExist(File file) {
        try {
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Decodes with the platform default charset and does not close the stream. On a read error it
     * returns the text gathered so far, which may be empty.
     */
    public static String readStringFromIs(InputStream is) {
        StringBuilder builder = new StringBuilder();
        try {
            InputStreamReader reader = new InputStreamReader(is);
            char[] buff = new char[1024 * 1024];
            int len;
            while ((len = reader.read(buff)) != -1) {
                builder.append(buff, 0, len);
            }
        } catch (Exception e) {

        }
        return builder.toString();
    }

    public static void writeBytes2File(byte[] decrypt, File tempFile) {
        FileIOUtils.writeBytes(tempFile, decrypt);
    }

    /**
     * Failures are printed, not thrown or returned, so the caller cannot tell whether the file was
     * written.
     */
    public static <T extends Serializable> void writeObject2File(T obj, File file) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ObjectUtils.closeQuietly(oos);
        }
    }

    /**
     * Returns null on any failure, including a missing file. The cast is unchecked, so a wrong
     * type only fails at the caller's assignment.
     */
    public static <T extends Serializable> T readObjectFromFile(File file) {
        ObjectInputStream ois = null;
        T obj = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            obj = (T) ois.readObject();
        } catch (Exception e) {
        } finally {
            ObjectUtils.closeQuietly(ois);
        }
        return obj;
    }

    /**
     * Uses mkdir, so only the last level is created, and nothing is created when the parent is
     * missing.
     */
    public static void createDirIfNotExist(File dir) {
        if (dir == null) {
            return;
        }
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    /**
     * Checks only that the file exists and that its name ends with the suffix, case-sensitively.
     * An existing "/p/a.apk" passes with ".apk", but "/p/a.APK" does not.
     */
    public static boolean isLegalPatch(String patchPatch, String extension) {
        File file = new File(patchPatch);
        return file.exists() && file.getName().endsWith(extension);
    }
}
