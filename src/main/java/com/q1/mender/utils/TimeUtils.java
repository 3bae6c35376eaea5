/*
 * Returns the current time as text using one shared SimpleDateFormat. The method is synchronized
 * because that class is not thread-safe.
 */
package com.q1.mender.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    private static final DateFormat sFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

    public static synchronized String getCurrentTime() {
        return sFormat.format(new Date());
    }

}
