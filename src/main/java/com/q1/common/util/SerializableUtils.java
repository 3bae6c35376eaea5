/*
 * Converts objects to and from Java serialization bytes in memory. Any failure is logged through
 * CommLogUtils and turned into a null return instead of an exception, and each method closes its
 * stream in finally whether or not the call succeeded.
 */
package com.q1.common.util;

import com.q1.common.logsys.entity.Q1Tag;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java 序列化工具类：失败时返回 null
 */
public class SerializableUtils {

    private SerializableUtils() {
    }

    /**
     * 对象序列化为字节数组；对象不可序列化时返回 null
     */
    public static byte[] serialize(Object object) {
        ObjectOutputStream oos = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // Flushing before toByteArray moves buffered block data into the byte array.
            oos.flush();
            return baos.toByteArray();
        } catch (Exception e) {
            CommLogUtils.e(Q1Tag.Q1_UTILS, "serialize failed: " + e.getMessage());
            return null;
        } finally {
            ObjectUtils.closeQuietly(oos);
        }
    }

    /**
     * 字节数组反序列化为对象；数据为空或无法读取时返回 null
     */
    @SuppressWarnings("unchecked")
    public static <T> T deserialize(byte[] data) {
        // Null or empty input returns null without logging, so a null result alone does not tell a
        // failed read from missing data.
        if (data == null || data.length == 0) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new ByteArrayInputStream(data));
            // The cast is unchecked, so a mismatched T fails where the caller uses the value, not
            // here.
            return (T) ois.readObject();
        } catch (Exception e) {
            CommLogUtils.e(Q1Tag.Q1_UTILS, "deserialize failed: " + e.getMessage());
            return null;
        } finally {
            ObjectUtils.closeQuietly(ois);
        }
    }
}
