/*
 * Selects which files in the log/data directory fall inside a day range, and supplies the date
 * conversions used for that choice. queryTargetLogFiles widens both ends to local midnight and
 * reads each file's date from its name through getFileName, timeStampOfLogFile and dateToStamp. It
 * falls back to the file's modification time when the name does not match. The other helpers
 * format or parse dates in the device's default time zone unless a zone is passed in.
 */
package com.q1.sdk.apm.fileserver;

import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 日志回捞工具类
 */
public class UploadTaskUtils {

    /**
     * 查询特定时间段内的日志
     *
     * @param startTime 精度：秒
     * @param endTime   精度：秒
     */
    public static List<String> queryTargetLogFiles(long startTime, long endTime) {
        LogUtils.i(ApmTag.Q1_APM_UPLOAD, "queryTargetLogFiles(), startTime: " + startTime
                + ", endTime: "
                + endTime);
        // Converted to milliseconds because getDayStamp takes a Date-style millisecond value.
        startTime *= 1000;
        endTime *= 1000;

        // getDayStamp gives seconds; the file stamps below are in milliseconds
        long startDayStamp = getDayStamp(startTime) * 1000;
        long endDayStamp = getDayStamp(endTime) * 1000;

        List<String> res = new ArrayList<>();
        File root = new File(LogUtils.getDirPath() + "/log/data");
        File[] files = root.listFiles();
        if (files == null) {
            return res;
        }

        int i = 0;
        for (i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.isDirectory()) {
                continue;
            }

            // A name without a parseable date yields 0, which falls below any start day after the
            // epoch, so the file goes to the lastModified check.
            long fileTimeStamp = timeStampOfLogFile(file.getAbsolutePath());
            LogUtils.i(ApmTag.Q1_APM_UPLOAD, "queryTargetLogFiles(), 文件的时间戳: " + fileTimeStamp + ", file: " +
                    file.getAbsolutePath());
            if (fileTimeStamp <= endDayStamp && fileTimeStamp >= startDayStamp) {
                // On the first name match, the entry just before it in the listing is added too.
                // Because res must still be empty, this happens at most once and never duplicates
                // a path already added.
                if (res.isEmpty() && i > 0) {
                    res.add(files[i - 1].getAbsolutePath());
                }
                res.add(file.getAbsolutePath());
            } else {
                long lastModified = file.lastModified();
                // Files outside the name range still count if they were modified between the start
                // day's midnight and 24 h plus 10 min past the end day's midnight: the upper bound
                // is endDayStamp + 86,400,000 + 600,000 = endDayStamp + 87,000,000 ms.
                if (lastModified >= startDayStamp && lastModified <= endDayStamp + 24*60*60*1000 + 10*60*1000) {
                    res.add(file.getAbsolutePath());
                }
            }
        }

        for (String targetFile: res) {
            MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "需要上传的日志文件: " +
                    targetFile));
            LogUtils.w(ApmTag.Q1_APM_UPLOAD, "queryTargetLogFiles(), targetFile: " + targetFile);
        }

        return res;
    }

    public static long timeStampOfLogFile(String filePath) {
        LogUtils.i(ApmTag.Q1_APM_UPLOAD, "timeStampOfLogFile(), filePath: " + filePath);
        String fileName = getFileName(filePath);
        // Reads the ten characters after "log_" as yyyy-MM-dd. A name without "log_", or with
        // fewer than ten characters after it, returns 0.
        int pos = fileName.indexOf("log_");
        if (pos < 0) {
            return 0;
        }
        pos += 4;

        int endPos = pos + 10;
        if (endPos > fileName.length()) {
            return 0;
        }
        String date = fileName.substring(pos, pos + 10);
        long timeStamp = dateToStamp(date);
        LogUtils.i(ApmTag.Q1_APM_UPLOAD, "timeStampOfLogFile(), date: " + date + ", stamp: " + timeStamp);
        return timeStamp;
    }

    public static long dateToStamp(String s) {
        // Parses in the default time zone, so the result is that day's local midnight in ms; a
        // parse failure returns 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = simpleDateFormat.parse(s);
            long ts = date.getTime();
            return ts;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取文件名：带后缀
     */
    public static String getFileName(String filePath) {
        // The returned name keeps the leading separator, so "a/b.txt" gives "/b.txt". A path with
        // no "/" is returned whole.
        int startLastSep = filePath.lastIndexOf("/");
        if (-1 != startLastSep && startLastSep < filePath.length()) {
            return filePath.substring(startLastSep);
        }
        return filePath;
    }

    /**
     * 获取时间戳给当天的零点
     */
    public static long getDayStamp(long timeInMillis) {
        // Formatting to a date string and parsing it back drops the time of day and leaves local
        // midnight. The result is in seconds, or 0 on a parse failure.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timeInMillis);
        String dateStr = simpleDateFormat.format(date);
        try {
            Date midnight = simpleDateFormat.parse(dateStr);
            // 秒
            return midnight.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static String getDayStr(long timeInMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timeInMillis);
        return format.format(date);
    }

    /**
     * Formats in the given zone ID; TimeZone.getTimeZone falls back to GMT for an unknown ID.
     */
    public static String stampToDateStr(long timeInMillis, String timezone) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TimeZone gmtZone = TimeZone.getTimeZone(timezone);  // 设置时区
        formatter.setTimeZone(gmtZone);
        Date date = new Date(timeInMillis);
        String s = formatter.format(date);
        LogUtils.i(ApmTag.Q1_APM_UPLOAD, "stampToDateStr(), timeInMillis: " + timeInMillis + ", s: " + s + ", " +
                "timezone: " + timezone);
        return s;
    }

    public static String DateToStamp(String dateStr, String timezone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TimeZone gmtZone = TimeZone.getTimeZone(timezone);  // 设置时区
        format.setTimeZone(gmtZone);

        try {
            Date date = format.parse(dateStr);
            LogUtils.i(ApmTag.Q1_APM_UPLOAD, "DateToStamp(), date: " + date.getTime() + ", dateStr: " + dateStr + ", " +
                    "timezone: " + timezone);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "-1";
    }

    /**
     * Parses in the device's default zone and returns milliseconds, or 0 when the text does not
     * match the pattern.
     */
    public static long DateToStamp(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = format.parse(dateStr);
            LogUtils.i(ApmTag.Q1_APM_UPLOAD, "DateToStamp(), date: " + date.getTime() + ", dateStr: " + dateStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

}
