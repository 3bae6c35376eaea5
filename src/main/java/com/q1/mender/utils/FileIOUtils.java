/*
 * Reads and writes whole files as bytes, strings, serialized objects or copied streams, and
 * reports failure as null or false instead of throwing. Path overloads first pass the path through
 * FileUtils.createFileIfNotExists, then share a File-based implementation. Each stream opened here
 * is closed in a finally block through ObjectUtils.closeQuietly, and writeIS also closes the
 * caller's input stream. Failures with bytes, strings and streams are logged at debug level via
 * CommLogUtils; failures with objects are not logged.
 */
package com.q1.mender.utils;

import com.q1.common.util.FileUtils;
import com.q1.common.util.ObjectUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class FileIOUtils {

    private FileIOUtils() {

    }

    /**
     * The path is resolved through FileUtils.createFileIfNotExists before reading, and the File
     * overload reads whatever File that helper returns.
     */
    public static byte[] readBytes(String filePath) {
        return readBytes(FileUtils.createFileIfNotExists(filePath));
    }

    /**
     * Loads the whole file into memory in 1 MB reads and returns null on any exception.
     */
    private static byte[] readBytes(File file) {
        InputStream is = null;
        ByteArrayOutputStream baos = null;

        try {
            is = new BufferedInputStream(new FileInputStream(file));
            baos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024 * 1024];
            int len;

            while ((len = is.read(buff)) != -1) {
                baos.write(buff, 0, len);
            }
            // Returning inside try still runs the finally block, so both streams are closed on
            // success as well as on failure.
            return baos.toByteArray();
        } catch (Exception e) {
            CommLogUtils.d("readBytes failed: " + e.getMessage());
            return null;
        } finally {
            ObjectUtils.closeQuietly(is);
            ObjectUtils.closeQuietly(baos);
        }
    }

    public static <T> T readObject(String filePath) {
        return readObject(FileUtils.createFileIfNotExists(filePath));
    }

    /**
     * Returns null on failure without logging. The cast is unchecked, so a type mismatch only
     * surfaces at the caller.
     */
    public static <T> T readObject(File file) {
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
     * Returns true only when serialization finished without an exception. The stream is closed
     * afterwards in finally.
     */
    public static <T> boolean writeObject(T obj, File file) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(obj);
        } catch (Exception e) {
            return false;
        } finally {
            ObjectUtils.closeQuietly(oos);
        }
        return true;
    }

    public static String readString(String filePath) {
        return readString(FileUtils.createFileIfNotExists(filePath));
    }

    /**
     * The whole stream is decoded with the platform default charset. Returns null on failure,
     * never a partial string.
     */
    private static String readString(File file) {
        InputStream is = null;

        try {
            is = new BufferedInputStream(new FileInputStream(file));
            InputStreamReader reader = new InputStreamReader(is);
            char[] buff = new char[1024 * 1024];
            StringBuilder builder = new StringBuilder();
            int len;
            while ((len = reader.read(buff)) != -1) {
                builder.append(buff, 0, len);
            }

            return builder.toString();
        } catch (Exception e) {
            CommLogUtils.d("readString failed: " + e.getMessage());
            return null;
        } finally {
            ObjectUtils.closeQuietly(is);
        }
    }

    public static boolean writeString(String filePath, String data) {
        // getBytes uses the platform default charset and runs before writeBytes enters its try.
        // Null data therefore throws to the caller instead of returning false.
        return writeBytes(FileUtils.createFileIfNotExists(filePath), data.getBytes(), false);
    }

    public static boolean writeString(File file, String data) {
        return writeBytes(file, data.getBytes(), false);
    }

    public static boolean writeBytes(String filePath, byte[] data) {
        return writeBytes(FileUtils.createFileIfNotExists(filePath), data, false);
    }

    public static boolean writeBytes(File file, byte[] data) {
        return writeBytes(file, data, false);
    }

    /**
     * With append false, an existing file is truncated. flush sits inside the try, so a failure
     * while pushing buffered bytes to the file is reported as false.
     */
    private static boolean writeBytes(File file, byte[] data, boolean append) {
        OutputStream os = null;

        try {
            os = new BufferedOutputStream(new FileOutputStream(file, append));
            os.write(data, 0, data.length);
            os.flush();
            return true;
        } catch (Exception e) {
            CommLogUtils.d("writeBytes failed: " + e.getMessage());
            return false;
        } finally {
            ObjectUtils.closeQuietly(os);
        }
    }

    public static boolean writeIS(String filePath, InputStream is) {
        return writeIS(FileUtils.createFileIfNotExists(filePath), is, false);
    }

    public static boolean writeIS(File file, InputStream is) {
        return writeIS(file, is, false);
    }

    /**
     * A null stream returns false before the file is opened. Otherwise the stream is copied in 1
     * MB chunks and closed here along with the output, so the caller must not reuse it. With
     * append true, the data is added after the existing content.
     */
    public static boolean writeIS(File file, InputStream is, boolean append) {
        if (is == null) {
            return false;
        }

        OutputStream os = null;

        try {
            os = new BufferedOutputStream(new FileOutputStream(file, append));
            byte[] buff = new byte[1024 * 1024];
            int len;
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            os.flush();
            return true;
        } catch (Exception e) {
            CommLogUtils.d("writeIS failed: " + e.getMessage());
            return false;
        } finally {
            ObjectUtils.closeQuietly(is);
            ObjectUtils.closeQuietly(os);
        }
    }
}
