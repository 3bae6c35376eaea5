package com.iget.datatranshub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for the DataTransHub library (com.iget.datatranshub, not served): the buffered file
 * writer under Flog. Bytes written are kept in a memory buffer of bufferSize bytes and appended to a
 * data file named {@code <prefix>_<yyyy-MM-dd>_<HHmmssSSS>.log} in the data directory when the buffer
 * fills, every writeDiskPeriod ms and on release. A data file that reaches fileMaxSize is closed and
 * a new one started. On start, data files older than expiredTime seconds are deleted, and in the
 * automatic upload mode files older than reportingInterval seconds are offered to the uploader and
 * deleted when it accepts them. Unlike the library, data is written as plain text (no encryption
 * with the key, no memory-mapped cache file).
 */
public class DataTransHub {

    public static final int UploadTriggerWayWayAuto = 1;
    public static final int UploadTriggerWayWayManual = 2;

    /**
     * Receives a finished data file; returns true when the file has been uploaded and may be
     * deleted.
     */
    public interface Uploader {
        boolean upload(String filePath);
    }

    protected final String mCacheDir;
    protected final String mDataDir;
    protected final String mKey;

    private long mReportingInterval;
    private int mRetryInterval;
    private int mBufferSize = 150 * 1024;
    private String mDataFilePrefix = "data";
    private int mExpiredTime;
    private long mFileMaxSize = Long.MAX_VALUE;
    private int mUploadTriggerWay = UploadTriggerWayWayManual;
    private int mWriteDiskPeriod;
    private Uploader mUploader;

    private final java.io.ByteArrayOutputStream mBuffer = new java.io.ByteArrayOutputStream();
    private File mDataFile;
    private Timer mTimer;

    protected DataTransHub(String cacheDir, String dataDir, String key) {
        mCacheDir = cacheDir;
        mDataDir = dataDir;
        mKey = key;
    }

    public void setReportingInterval(long seconds) {
        mReportingInterval = seconds;
    }

    public void setRetryInterval(int millis) {
        mRetryInterval = millis;
    }

    public void setBufferSize(int bytes) {
        mBufferSize = bytes;
    }

    public void setDataFilePrefix(String prefix) {
        mDataFilePrefix = prefix;
    }

    public void setExpiredTime(int seconds) {
        mExpiredTime = seconds;
    }

    public void setFileMaxSize(long bytes) {
        mFileMaxSize = bytes;
    }

    public void setUploadTriggerWayWay(int way) {
        mUploadTriggerWay = way;
    }

    public void setWriteDiskPeriod(int millis) {
        mWriteDiskPeriod = millis;
    }

    public void setUploadImp(Uploader uploader) {
        mUploader = uploader;
    }

    public synchronized void start() {
        File dir = new File(mDataDir);
        dir.mkdirs();
        File[] files = dir.listFiles();
        long now = System.currentTimeMillis();
        if (files != null) {
            for (File file : files) {
                if (!file.isFile()) continue;
                long age = now - file.lastModified();
                if (mExpiredTime > 0 && age > mExpiredTime * 1000L) {
                    file.delete();
                } else if (mUploadTriggerWay == UploadTriggerWayWayAuto && mUploader != null
                        && age > mReportingInterval * 1000L && mUploader.upload(file.getAbsolutePath())) {
                    file.delete();
                }
            }
        }
        if (mWriteDiskPeriod > 0 && mTimer == null) {
            mTimer = new Timer("DataTransHub", true);
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    flush();
                }
            }, mWriteDiskPeriod, mWriteDiskPeriod);
        }
    }

    protected synchronized void writeData(byte[] data) {
        mBuffer.write(data, 0, data.length);
        if (mBuffer.size() >= mBufferSize) {
            flush();
        }
    }

    public synchronized void flush() {
        if (mBuffer.size() == 0) return;
        if (mDataFile == null || mDataFile.length() >= mFileMaxSize) {
            String stamp = new SimpleDateFormat("yyyy-MM-dd_HHmmssSSS", Locale.US).format(new Date());
            mDataFile = new File(mDataDir, mDataFilePrefix + "_" + stamp + ".log");
        }
        new File(mDataDir).mkdirs();
        try (OutputStream out = new FileOutputStream(mDataFile, true)) {
            mBuffer.writeTo(out);
            mBuffer.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void release() {
        flush();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
