package com.iget.flog;

import com.iget.datatranshub.DataTransHub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the Flog file logger (com.iget.flog, not served): turns each record into one text
 * line, {@code <yyyy-MM-dd HH:mm:ss.SSS> <pid>-<tid>[ main] <level>/<tag>: <text>}, and hands it
 * to the {@link DataTransHub} file writer.
 */
public class Flog extends DataTransHub {

    private Flog(String cacheDir, String dataDir, String key) {
        super(cacheDir, dataDir, key);
    }

    public static Flog makeFlog(String cacheDir, String dataDir, String key) {
        return new Flog(cacheDir, dataDir, key);
    }

    public void write(LogInfo info, byte[] data) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        String head = time + " " + info.mPid + "-" + info.mTid + (info.mTid == info.mMaintid ? " main " : " ")
                + (info.mLevel.isEmpty() ? "" : info.mLevel + "/") + info.mTag + ": ";
        byte[] headBytes = head.getBytes(StandardCharsets.UTF_8);
        byte[] line = new byte[headBytes.length + data.length + 1];
        System.arraycopy(headBytes, 0, line, 0, headBytes.length);
        System.arraycopy(data, 0, line, headBytes.length, data.length);
        line[line.length - 1] = '\n';
        writeData(line);
    }
}
