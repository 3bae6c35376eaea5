/*
 * Formats and parses dates, reports the timezone offset, and rate-limits a caller with a 2-second
 * gate. One shared formatter serves four methods under the class lock because SimpleDateFormat is
 * not thread-safe. The other format methods build a fresh formatter on each call.
 */
package com.q1.common.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    private static final DateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static synchronized String getCurrentTime() {
        return sFormat.format(new Date());
    }
    public static synchronized String format(long time) {
        return sFormat.format(new Date(time));
    }

    public static synchronized String format(Date date) {
        return sFormat.format(date);
    }

    public static synchronized String currentTime() {
        return sFormat.format(new Date());
    }

    public static String getNowTimeStamp() {
        // Gives whole seconds since the epoch, truncated; for example 1234567 ms gives "1234".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 返回时区：比如 +5, -6
     */
    public static String timezone() {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        int rawOffset = tz.getRawOffset();
        // Integer division truncates partial hours toward zero, so +5:30 (19,800,000 ms) gives 5;
        // daylight saving is ignored because the raw offset is used.
        int hours = rawOffset / 1000 / 3600;
        // Zero yields "0" with no sign, and negative values carry their own minus.
        return hours > 0 ? "+" + hours : String.valueOf(hours);
    }




    private static long lastApplicationInfo;                    // 上次调用 getApplicationInfo 函数的时间
    private static final int MIN_CLICK_DELAY_TIME = 2000;       // 调用 getApplicationInfo 函数的间隔

    /**
     * 返回 bool ：判断调用的时间和上次调用时间相隔是否大于2s
     */
    public static boolean isLastApplicationInfo() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // The first call passes because the field starts at 0. Later calls pass only after 2000 ms
        // have elapsed, and only a passing call resets the timestamp.
        if ((curClickTime - lastApplicationInfo) >= MIN_CLICK_DELAY_TIME) {
            lastApplicationInfo = curClickTime;
            flag = true;
        }
        return flag;
    }

    /**
     * 毫秒时间戳转为 yyyy-MM-dd HH:mm:ss.SSS
     */
    public static String getDate2(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date(time));
    }

    /**
     * 毫秒时间戳转为 yyyyMMdd
     */
    public static String getDate3(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(time));
    }

    /**
     * 昨天的日期 yyyy-MM-dd
     */
    public static String getYesterdayDate() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(cal.getTime());
    }

    /**
     * yyyy-MM-dd 日期当天零点的毫秒时间戳，无法解析时返回 0
     */
    public static long date2Millis(String date) {
        try {
            // The date is parsed in the default timezone, so the result is local midnight; null or
            // unparseable input returns 0.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 默认时区相对 UTC 的偏移（毫秒，不含夏令时）
     */
    public static int getRawOffset() {
        return TimeZone.getDefault().getRawOffset();
    }
}
