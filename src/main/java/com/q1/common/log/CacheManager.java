/*
 * Holds recent log lines in memory and writes them to disk in batches. save appends a line under
 * the object lock, clearing the list once it would exceed the maximum. After ten unsaved lines it
 * requests a background write, and a daemon Timer also requests one every five seconds while
 * unsaved lines exist. A write serializes the list to a hidden companion file, named with a dot
 * plus the MD5 of the log file's name, then rewrites the plain log file line by line. The
 * constructor restores the list from that companion file.
 */
package com.q1.common.log;

import com.q1.common.thread.bolts.Task;
import com.q1.common.util.DigestUtils;
import com.q1.common.util.FileIOUtils;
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
    private final File mCacheFile;
    private final int mMaxSize;
    private int mCount;
    private int mCurrentSize;
    private List<String> mList;

    public CacheManager(int maxLines, String file) {
        this.mMaxSize = maxLines;
        this.mCacheFile = FileUtils.createFileIfNotExists(file);
        //读取缓存
        this.mList = (List<String>) FileIOUtils.readObject(getCacheFile());
        if (mList == null) {
            this.mList = new LinkedList<>();
        }
        this.mCurrentSize = mList.size();

        //计时器,默认5秒
        Timer mTimer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (mCount <= 0) return;
                write2File();
            }
        };
        // First run is immediate, then every 5000 ms; the Timer was created as a daemon, so it
        // does not keep the process alive.
        mTimer.schedule(task, 0, 5 * 1000);
    }

    public static CacheManager getInstance() {
        return null;
    }

    public synchronized void save(String content) {
        if (mList == null) return;

        mCount++;
        mCurrentSize = mCurrentSize + 1;
        // With mMaxSize 3 and three lines held, a fourth save raises mCurrentSize to 4, so the
        // list is cleared and keeps only that new line.
        if (mCurrentSize > mMaxSize) {
            mList.clear();
            // the list holds only the line added below
            mCurrentSize = 1;
        }
        mList.add(content);

        // mCount is reset only when the background write runs, so from the tenth line on each save
        // schedules another write until one runs.
        if (mCount < 10) {
            return;
        }

        write2File();
    }

    public void write2File() {
        if (mList == null) return;

        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                write2FileInternal();
                return null;
            }
        });
    }

    private synchronized void write2FileInternal() {
        // Reset before writing, so the count is cleared even if the write below throws and the
        // exception is swallowed.
        mCount = 0;

        BufferedWriter br = null;
        try {
            FileIOUtils.writeObject(mList, getCacheFile());

            br = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(mCacheFile)));
            for (String content : mList) {
                br.write(content);
                br.newLine();
            }
            br.flush();
        } catch (Exception ex) {
        } finally {
            ObjectUtils.closeQuietly(br);
        }
    }

    private File getCacheFile() {
        String fileName = "." + DigestUtils.getMD5(mCacheFile.getName());
        File file = new File(mCacheFile.getParent(), fileName);
        return FileUtils.createFileIfNotExists(file);
    }
}
