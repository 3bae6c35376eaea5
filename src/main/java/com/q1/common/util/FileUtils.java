/*
 * File helpers that create a file along with its missing parent directories, and delete single
 * files or whole directory trees. Failure is reported through null or false. The String overload
 * only rejects an empty path and defers to the File overload, while deleteDir recurses
 * depth-first.
 */
package com.q1.common.util;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;

import java.io.File;

/**
 * 文件操作工具类。失败时记录日志并返回 null 或 false，不抛出异常。
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 文件不存在时创建它（连同父目录）
     *
     * @param filePath 文件路径
     * @return 文件；路径为空或创建失败时返回 null
     */
    public static File createFileIfNotExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return createFileIfNotExists(new File(filePath));
    }

    /**
     * 文件不存在时创建它（连同父目录）
     *
     * @param file 文件
     * @return 文件；创建失败时返回 null
     */
    public static File createFileIfNotExists(File file) {
        if (file == null) {
            return null;
        }
        // An existing directory at this path falls through: createNewFile returns false and isFile
        // is false, so the call returns null.
        if (file.isFile()) {
            return file;
        }
        try {
            File parent = file.getParentFile();
            // exists() is checked first, so an existing parent is not mistaken for a failed
            // mkdirs.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                CommLogUtils.d(Q1Tag.Q1_UTILS, "createFileIfNotExists mkdirs failed: " + parent);
                return null;
            }
            // Checking isFile after a false createNewFile covers another thread or process
            // creating the file in between.
            if (file.createNewFile() || file.isFile()) {
                return file;
            }
        } catch (Exception e) {
            CommLogUtils.d(Q1Tag.Q1_UTILS, "createFileIfNotExists failed: " + e.getMessage());
        }
        return null;
    }

    /**
     * 删除文件
     *
     * @return 删除成功或文件本不存在时返回 true
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // A directory at this path is not deleted and yields false.
        return file.isFile() && file.delete();
    }

    /**
     * 删除目录及其中的全部内容
     *
     * @return 删除成功或目录本不存在时返回 true
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (dir.isFile()) {
            return dir.delete();
        }
        // listFiles returns null on an I/O error. Only the final delete is then tried, and it
        // fails if entries remain.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                boolean deleted = file.isDirectory() ? deleteDir(file) : file.delete();
                // The first failure stops the walk: entries already deleted stay gone and the rest
                // remain.
                if (!deleted) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
