/*
 * Static date and time helpers: pattern-based formatting and parsing, time-zone offsets in whole
 * hours, relative "time ago" labels, expiry and same-day checks, and two 2-second throttles. One
 * shared "yyyy-MM-dd HH:mm:ss" formatter backs format, currentTime, isToday and transformDate.
 * Those methods are synchronized on the class, so they take turns using it, while other methods
 * build a formatter per call. Unparsable text comes back as 0, null, false or an empty string
 * rather than an exception. The throttles keep their last accepted times in static fields.
 */
package com.q1.sdk.utils;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    public static SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static synchronized String format(Date date) {
        return sFormat.format(date);
    }

    public static synchronized String currentTime() {
        return sFormat.format(new Date());
    }

    /**
     * @return 当前秒级时间戳
     */
    public static String getNowTimeStamp() {
        // Millisecond time is divided by 1000, so the fraction of the current second is dropped.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 计算时区
     *
     * @return 时区偏移
     */
    public static String timezone() {
        // The raw offset ignores daylight saving. Integer division truncates toward zero: +5:30
        // (19800000 ms) gives "+5", -3:30 gives "-3", and zero gives "0", with no sign.
        int rawOffset = Calendar.getInstance().getTimeZone().getRawOffset();
        int offsetHours = rawOffset / 1000 / 3600;
        if (offsetHours > 0) {
            return "+" + offsetHours;
        } else {
            return offsetHours + "";
        }
    }

    /**
     * 计算权限被拒绝时长，单位为ms,转换为天
     *
     * @param lastFailTime 上次拒绝权限时间
     * @param firstFailTime 首次拒绝权限时间
     * @return 天数
     */
    public static long getRejectPermissionTime(long lastFailTime, long firstFailTime) {
        // A non-positive lastFailTime means no rejection is recorded, so 0 days.
        if (lastFailTime <= 0) {
            return 0;
        }
        // The difference is firstFailTime minus lastFailTime, so it is positive only when
        // firstFailTime is the later value.
        long diffTime = firstFailTime - lastFailTime;
        try {
            // Example: a diff of 90,000,000 ms gives day 1, hour 25-24=1 and min 1500-1440-60=0;
            // only the truncated day count is returned.
            long day = diffTime / (24 * 60 * 60 * 1000);
            long hour = (diffTime / (60 * 60 * 1000) - day * 24);
            long min = ((diffTime / (60 * 1000)) - day * 24 * 60 - hour * 60);
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "time:" + day + "-days" + hour + "-hours" + min + "-minutes");
            return day;
        } catch (Exception e) {
            e.getStackTrace();
        }
        return 0;

    }


    /**
     * 格式化为相对时间显示
     *
     * @param ms ms
     * @return 时间
     */
    public static String format(long ms) {
        return formatTime(new Date(ms));
    }

    private static String formatTime(Date date) {
        Calendar now = Calendar.getInstance();
        int yearNow = now.get(Calendar.YEAR);
        int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
        int hourOfDayNow = now.get(Calendar.HOUR_OF_DAY);
        int minutesNow = now.get(Calendar.MINUTE);
        int secondNow = now.get(Calendar.SECOND);
        now.setTime(date);

        // A different calendar year gives a full date; an earlier day of the same year more than 7
        // days back gives month and day only.
        if (yearNow != now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(date);
        }
        if (dayOfYearNow - now.get(Calendar.DAY_OF_YEAR) > 7) {
            return new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(date);
        }
        int hourOfDay = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        // The hour gap spans days: yesterday at the same hour counts as 24 hours.
        int hours = (dayOfYearNow - now.get(Calendar.DAY_OF_YEAR)) * 24 + hourOfDayNow - hourOfDay;
        if (hours > 0) {
            // If the minute hand hasn't passed yet, one hour is taken off. For example, 09:50 to
            // 10:05 gives hours 1, then 60-50+5=15, so "15分钟前"; 09:50 to 12:05 gives "2小时前".
            if (minutesNow < minute) {
                if (hours == 1) {
                    return (60 - minute + minutesNow) + "分钟前";
                }
                return (hours - 1) + "小时前";
            }
            return hours + "小时前";
        }
        int second = now.get(Calendar.SECOND);
        int minutes = minutesNow - minute;
        // The same borrowing applies to seconds: 10:03:20 to 10:05:10 gives minutes 2, then
        // "1分钟前". Less than a full minute, or a future time, ends as "刚刚".
        if (minutes > 0) {
            if (secondNow < second) {
                if (minutes == 1) {
                    return "刚刚";
                }
                return (minutes - 1) + "分钟前";
            }
            return minutes + "分钟前";
        }
        return "刚刚";
    }


    public static long stringToLong(String strTime, String formatType) {
        try {
            Date date = null; // String类型转成date类型
            date = stringToDate(strTime, formatType);
            // A null date from parsing, or any exception, yields 0 rather than an epoch value.
            if (date == null) {
                return 0;
            } else {
                return dateToLong(date);
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * string类型转换为date类型
     * strTime要转换的string类型的时间，formatType要转换的格式yyyy-MM-dd HH:mm:ss
     */
    public static Date stringToDate(String strTime, String formatType) {
        SimpleDateFormat formatter;
        try {
            // This uses the default locale. An invalid pattern or unparsable text is caught, and
            // the method returns null.
            formatter = new SimpleDateFormat(formatType);
            Date date;
            date = formatter.parse(strTime);
            return date;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 把日期按long型保存
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    //统计时区差值,统计差值不能统计北京时区的一半的长度，比如：尼泊尔+5:45
    //毫秒转小时
    public static long timeZoneOffset() {
        // Unlike timezone(), this offset includes daylight saving at the current instant.
        // Truncation to hours turns +5:45 into 5.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (1000 * 60 * 60);
    }

    /**
     * 毫秒掐转年月日
     */
    public static String conversionTimestamp(long longTime) {
        // Input is milliseconds, shown with a millisecond field in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        TimeZone localTimeZone = TimeZone.getDefault();
        sdf.setTimeZone(localTimeZone);
        String date = sdf.format(new Date(longTime));
        return date;
    }

    /**
     * 秒时间戳转化为年月日
     */
    public static String conversionTime(long longTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Input is seconds, so it is scaled to milliseconds; 1 becomes 1000 ms.
        String date = sdf.format(new Date(longTime * 1000l));
        return date;
    }

    public static String convertTime(long longTime) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(longTime));
    }

    public static String convertTime(long longTime, String timeFormat) {
        return new SimpleDateFormat(timeFormat).format(new Date(longTime));
    }

    public static Date convertDate(String dateTime, String timeFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        Date mydate=null;
        try {
            // Only ParseException is caught; in that case null is returned.
            mydate = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return mydate;
    }

    /**
     * 判断过期时间（秒）距现在是否不超过一小时
     *
     * @return true是快要过期， false否
     */
    public static boolean isTimeExpend(long expireTime) {
        long currentTime = System.currentTimeMillis() / 1000;
        // expireTime is in seconds. Any remaining time up to 3600, including an already passed
        // expiry, counts as near expiry: now+3000 gives true, now+4000 gives false.
        long longExpend = expireTime - currentTime;
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "3600,longExpend:" + longExpend + "");
        if (longExpend <= 60 * 60) {
            return true;
        }

        return false;
    }


    /**
     * 判断缓存的点击时间是否晚于给定时间，否则清除缓存的点击时间
     *
     * @return true 缓存的点击时间晚于给定时间, false 否
     */
    public static boolean isWeek(long today) {
        // Reading has a side effect: a stored time not later than today is reset to 0 before false
        // is returned.
        if (SpUtils.getLong("q1_fzp_click_time") <= today) {
            SpUtils.putLong("q1_fzp_click_time", 0);
            return false;
        } else
            return true;
    }

    /**
     * 判断时间字符串是否是今天
     */
    public static synchronized boolean isToday(String str) {
        if (TextUtils.isEmpty(str)) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "解析日期错误，str为空");
            return false;
        }

        Date date = null;
        try {
            // Parsed with the shared pattern; text in another shape yields null and therefore
            // false.
            date = sFormat.parse(str);
        } catch (ParseException e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "解析日期错误");
        }
        if (date == null) return false;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int yearTime = calendar.get(Calendar.YEAR);
        int monthTime = calendar.get(Calendar.MONTH) + 1;
        int dayTime = calendar.get(Calendar.DAY_OF_MONTH);
        //今天的时间
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(new Date());
        int yearToday = todayCalendar.get(Calendar.YEAR);
        int monthToday = todayCalendar.get(Calendar.MONTH) + 1;
        int dayToday = todayCalendar.get(Calendar.DAY_OF_MONTH);

        // Year, month and day are compared in the default calendar, so the time of day doesn't
        // matter.
        boolean isDay = yearTime == yearToday && monthTime == monthToday && dayTime == dayToday;

        return isDay;
    }


    /**
     * 转化日期格式
     */
    public static synchronized String transformDate(String str) {
        if (TextUtils.isEmpty(str)) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "解析日期错误，time为空");
            return "";
        }

        Date date = null;
        try {
            date = sFormat.parse(str);
        } catch (ParseException e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "解析日期错误");
        }

        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int yearCalendar = calendar.get(Calendar.YEAR);
            int monthCalendar = calendar.get(Calendar.MONTH) + 1;
            int dayCalendar = calendar.get(Calendar.DAY_OF_MONTH);

            // Month and day are not zero-padded, so year Y, month 3, day 5 gives "Y.3.5".
            return yearCalendar + "." + monthCalendar + "." + dayCalendar;
        } else {
            return "";
        }
    }

    /**
     * Minimum gap in milliseconds between two accepted calls of each throttle below.
     */
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * Each throttle keeps its own timestamp starting at 0, so the first call of each returns true.
     */
    private static long lastClickTime, lastApplicationInfo;
    public static boolean isLastPackageInfo() {
        long curClickTime = System.currentTimeMillis();
        // A call is accepted only if 2000 ms have passed since the last accepted one; rejected
        // calls don't move the window.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }

    public static boolean isLastApplicationInfo() {
        long curGetApplicationTime = System.currentTimeMillis();
        // Independent of isLastPackageInfo: a call here neither uses nor resets lastClickTime.
        if ((curGetApplicationTime - lastApplicationInfo) >= MIN_CLICK_DELAY_TIME) {
            lastApplicationInfo = curGetApplicationTime;
            return true;
        }
        return false;
    }
}
