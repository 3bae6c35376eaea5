/*
 * Reads a serialized ConfigEntity from a config.cache file kept in the app's private q1sdk
 * directory. getCacheConfigEntity finds the file through getConfigCacheFile, which creates the
 * directory and an empty file when they are missing, then deserializes it with FileIOUtils.
 */
package com.q1.sdk.common.repository.cache;

import android.content.Context;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.FileIOUtils;
import com.q1.common.util.ObjectUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

@Deprecated
public class CacheDataSource {
    private static File getConfigCacheFile() {
        File cacheFile = null;
        try {
            // The application context comes from ContextRepository via CacheFactory. Any failure
            // here or below is swallowed, so the method may return null, or a File that was never
            // created.
            File cacheDir = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext().getDir("q1sdk", Context.MODE_PRIVATE);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            cacheFile = new File(cacheDir, "config.cache");
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, ((cacheFile.exists()) + " config file:" + cacheFile.getName()));
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
        } catch (Exception e) {

        }
        return cacheFile;
    }

    private static Object readFileObject(File cacheFile) {
        Object object = null;
        ObjectInputStream inputStream = null;
        // A null file, or any read or deserialization error, yields null; the stream is closed in
        // every case.
        if (cacheFile != null) {
            try {
                inputStream = new ObjectInputStream(new FileInputStream(cacheFile));
                object = inputStream.readObject();
            } catch (Exception e) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "readFileObject()：" + e.getMessage());
            } finally {
                ObjectUtils.closeQuietly(inputStream);
            }
        }
        return object;
    }
    
    public static ConfigEntity getCacheConfigEntity() {
        // The cast throws ClassCastException if the file holds an object of another type.
        return (ConfigEntity) FileIOUtils.readObject(CacheDataSource.getConfigCacheFile());
    }
}
