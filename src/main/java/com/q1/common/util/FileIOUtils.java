/*
 * Whole-file read and write helpers over java.io streams with 1 MiB buffers. Failures are logged
 * or swallowed and come back as null or false. The String-path overloads resolve the path through
 * FileUtils.createFileIfNotExists before opening it, while the File overloads use the file as
 * given. Every writer truncates except the public writeIS that takes an explicit append flag.
 * Streams are closed with ObjectUtils.closeQuietly in finally blocks, so close errors never
 * surface.
 */
package com.q1.common.util;

import com.q1.common.logsys.entity.Q1Tag;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class FileIOUtils {

    /**
     * 1048576 is 1024 * 1024 bytes; each read or copy call allocates one buffer of this size on
     * the heap.
     */
    public static final int BUFFER_SIZE = 1048576; // 1M

    private FileIOUtils() {
    }

    // read file

    public static byte[] readBytes(final String filePath) {
        return readBytes(FileUtils.createFileIfNotExists(filePath));
    }

    /**
     * Copies the file in BUFFER_SIZE chunks into memory, so the whole file must fit on the heap.
     * Any failure, including a null file, is logged and returns null.
     */
    private static byte[] readBytes(final File file) {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = new BufferedInputStream(new FileInputStream(file));
            baos = new ByteArrayOutputStream();
            byte[] buf = new byte[BUFFER_SIZE];
            int len;
            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            CommLogUtils.d(Q1Tag.Q1_UTILS,"readBytes failed: " + e.getMessage());
            return null;
        } finally {
            ObjectUtils.closeQuietly(is);
            ObjectUtils.closeQuietly(baos);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T readObject(final String filePath) {
        return readObject(FileUtils.createFileIfNotExists(filePath));
    }

    @SuppressWarnings("unchecked")
    public static <T> T readObject(final File file) {
        Object obj = null;
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            obj = ois.readObject();
        } catch (Exception ignored) {
        } finally {
            // fis is closed separately because ois stays null when its constructor fails.
            ObjectUtils.closeQuietly(ois);
            ObjectUtils.closeQuietly(fis);
        }
        return (T) obj;
    }

    // write file

    public static <T> boolean writeObject(final T obj, final File file) {
        boolean ret;
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            ret = true;
        } catch (Exception e) {
            ret = false;
        } finally {
            ObjectUtils.closeQuietly(oos);
            ObjectUtils.closeQuietly(fos);
        }
        return ret;
    }

    public static String readString(final String filePath) {
        return readString(FileUtils.createFileIfNotExists(filePath));
    }

    /**
     * Returns null, not "", on failure; an empty file yields "".
     */
    private static String readString(final File file) {
        InputStream is = null;
        String ret = null;
        try {
            is = new BufferedInputStream(new FileInputStream(file));
            byte[] buf = new byte[BUFFER_SIZE];
            ByteArrayOutputStream builder = new ByteArrayOutputStream();
            int len;
            while ((len = is.read(buf)) != -1) {
                // Bytes are decoded once at the end with the platform default charset, which
                // matches the getBytes() used by writeString.
                builder.write(buf, 0, len);
            }
            ret = builder.toString();
        } catch (Exception e) {
            CommLogUtils.d(Q1Tag.Q1_UTILS,"readString failed: " + e.getMessage());
        } finally {
            ObjectUtils.closeQuietly(is);
        }
        return ret;
    }

    /**
     * 写入字符串
     */
    public static boolean writeString(final String filePath, final String data) {
        // getBytes runs outside any try, so null data throws NullPointerException here instead of
        // returning false.
        return writeBytes(FileUtils.createFileIfNotExists(filePath), data.getBytes(), false);
    }

    public static boolean writeString(final File file, final String data) {
        return writeBytes(file, data.getBytes(), false);
    }

    public static boolean writeBytes(final String filePath, final byte[] data) {
        return writeBytes(FileUtils.createFileIfNotExists(filePath), data, false);
    }

    public static boolean writeBytes(final File file, final byte[] data) {
        return writeBytes(file, data, false);
    }

    /**
     * 写入字节
     */
    private static boolean writeBytes(final File file, final byte[] data, final boolean append) {
        boolean ret = true;
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file, append));
            os.write(data, 0, data.length);
            os.flush();
        } catch (Exception e) {
            CommLogUtils.d(Q1Tag.Q1_UTILS,"writeBytes failed: " + e.getMessage());
            ret = false;
        } finally {
            ObjectUtils.closeQuietly(os);
        }
        return ret;
    }

    public static boolean writeIS(final String filePath, final InputStream is) {
        return writeIS(FileUtils.createFileIfNotExists(filePath), is, false);
    }

    public static boolean writeIS(final File file, final InputStream is) {
        return writeIS(file, is, false);
    }

    /**
     * 写入字节流
     */
    public static boolean writeIS(final File file, final InputStream is, final boolean append) {
        if (is == null) return false;
        boolean ret = true;
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file, append));
            byte[] buf = new byte[BUFFER_SIZE];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
        } catch (Exception e) {
            CommLogUtils.d(Q1Tag.Q1_UTILS,"writeIS failed: " + e.getMessage());
            ret = false;
        } finally {
            ObjectUtils.closeQuietly(is);
            ObjectUtils.closeQuietly(os);
        }
        return ret;
    }

    /**
     * 同 writeString：文件（连同父目录）不存在时创建，内容被替换
     */
    public static boolean writeFileFromString(final String filePath, final String content) {
        return writeString(filePath, content);
    }
}
