package com.q1.sdk.apm.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩文件
 */
public class ZipUtils {

    /**
     * 把若干文件或目录压缩成一个 zip。文件放在压缩包根目录下；空路径、不存在的路径和重名的文件跳过
     *
     * @param srcPaths         要压缩的文件或目录
     * @param zipPath          压缩包路径，已存在时覆盖
     * @param keepDirStructure 目录中的文件是否保留目录结构，false 时都放到压缩包根目录下
     */
    public static void toZip(String[] srcPaths, String zipPath, boolean keepDirStructure) throws IOException {
        File zipFile = new File(zipPath);
        File parent = zipFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Set<String> names = new HashSet<>();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (String path : srcPaths) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                File src = new File(path);
                if (src.exists()) {
                    compress(src, src.getName(), out, keepDirStructure, names);
                }
            }
        }
    }

    private static void compress(File src, String name, ZipOutputStream out, boolean keepDirStructure,
                                 Set<String> names) throws IOException {
        if (src.isDirectory()) {
            File[] children = src.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                compress(child, keepDirStructure ? name + "/" + child.getName() : child.getName(),
                        out, keepDirStructure, names);
            }
            return;
        }
        if (!names.add(name)) {
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(src)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
        out.closeEntry();
    }
}
