/*
 * Keeps a bounded in-memory list of log lines and saves it in two forms. The serialized list goes
 * to a hidden sibling file, which the constructor reads back at startup. The same lines go as
 * plain text to the given cache file. save appends a line, trims the list and triggers a write
 * after 10 unsaved lines; a daemon timer also writes every 5 seconds while unsaved lines exist.
 * Writes run as a background task and are synchronized with save on this instance.
 */
package com.q1.mender.log;

import bolts.Task;

import com.q1.common.util.DigestUtils;
import com.q1.mender.utils.FileIOUtils;
import com.q1.common.util.FileUtils;
import com.q1.common.util.ObjectUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

public class CacheManager {

    public static final String TAG = "CacheManager";

    /**
     * Lines saved since the last write; reset to 0 at the start of each write.
     */
    private int mCount;
    /**
     * Starts from the restored list size and is never lowered, so once it passes mMaxSize every
     * further save drops the oldest line.
     */
    private int mCurrentSize;
    private final int mMaxSize;
    private final File mCacheFile;
    private List<String> mList;

    public CacheManager(int maxCacheSize, String cacheFilePath) {
        mMaxSize = maxCacheSize;
        mCacheFile = FileUtils.createFileIfNotExists(cacheFilePath);
        mList = (List<String>) FileIOUtils.readObject(getCacheFile());
        if (mList == null) {
            mList = new LinkedList<>();
        }
        mCurrentSize = mList.size();
        Timer mTimer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (mCount <= 0) {
                    return;
                }
                write2File();
            }
        };
        mTimer.schedule(task, 0, 5000);

    }

    public static CacheManager getInstance() {
        return null;

    }



    public synchronized void save(String content) {
        mCount += 1;
        mCurrentSize++;
        // With mMaxSize 1024 and 1024 lines held, the next save removes index 0 and appends,
        // leaving 1024 lines.
        if (mCurrentSize > mMaxSize) {
            mList.remove(0);
        }
        mList.add(content);
        if (mCount >= 10) {
            write2File();
        }
    }

    public void write2File() {
        if (mList == null) {
            return;
        }
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                write2FileInternal();
                return null;
            }
        });

    }

    private synchronized void write2FileInternal() {
        mCount = 0;
        FileIOUtils.writeObject(mList, getCacheFile());
        BufferedWriter br = null;
        try {
            // The stream is opened without append, so each write replaces the text file with the
            // full current list.
            br = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(mCacheFile)));
            for(String content: mList) {
                br.write(content);
                br.newLine();
            }
            br.flush();
        } catch (Exception e) {
            // writing the plain-text log copy is best effort
        } finally {
            ObjectUtils.closeQuietly(br);
        }
    }

    private File getCacheFile() {
        // The name is "." plus the MD5 of the cache file's name, in the same directory as the
        // cache file.
        String fileName = "." + DigestUtils.getMD5(mCacheFile.getName());
        File file = new File(mCacheFile.getParent(), fileName);
        return FileUtils.createFileIfNotExists(file);
    }

}
