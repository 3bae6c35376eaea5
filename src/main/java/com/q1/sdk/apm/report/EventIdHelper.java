/*
 * Builds event IDs of the form date-startNum-counter. The counter lives in an AtomicLong that is
 * seeded from MMKV on first use and written back by appInBackground, so numbering carries over
 * between launches once that call has been made.
 */
package com.q1.sdk.apm.report;

import com.q1.sdk.apm.utils.MmkvUtils;
import com.q1.common.reporter.TimeSync;
import com.q1.common.util.TimeUtils;

import java.util.concurrent.atomic.AtomicLong;

public class EventIdHelper {
    private static final String EVENT_ID_KEY = "event_id_key";

    private static AtomicLong idNum = new AtomicLong(0);

    /**
     * compareAndSet lets only one seeding win if threads race on first use. With nothing stored,
     * the first counter value is 1.
     */
    private static long currentNum() {
        if (idNum.longValue() == 0) {
            long storedNum = MmkvUtils.getInstance().getLong(EVENT_ID_KEY, 0);
            idNum.compareAndSet(0, storedNum);
        }
        return idNum.addAndGet(1);
    }

    public static String currentEventId() {
        StringBuilder sb = new StringBuilder(TimeUtils.getDate3(TimeSync.currentTimeMillis()));
        sb.append("-");
        sb.append(Properties.getParam("startNum"));
        sb.append("-");
        sb.append(currentNum());
        return sb.toString();
    }

    public static void appInBackground() {
        long num = idNum.longValue();
        // A zero counter is never written, so an unused counter cannot overwrite a stored one.
        if (num != 0) {
            MmkvUtils.getInstance().put(EVENT_ID_KEY, num);
        }
    }
}
