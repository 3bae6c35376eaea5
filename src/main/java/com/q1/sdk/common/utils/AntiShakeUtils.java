/*
 * Suppresses repeated clicks by storing the last accepted click time in a view tag, so each view
 * keeps its own timer.
 */
package com.q1.sdk.common.utils;

import android.view.View;

import com.q1.sdk.core.R;

public  class AntiShakeUtils {

    private final static long INTERNAL_TIME = 2000;

    public static boolean isInvalidClick(View v) {

        return isInvalidClick(v, INTERNAL_TIME);
    }

    /**
     * The first click on a view only records its time and is accepted. A rejected click does not
     * move the stored time, so the window counts from the last accepted click. With a 2000 ms
     * interval: accepted at 0, rejected at 1500, accepted at 2100.
     */
    public static boolean isInvalidClick(View v, long interval) {
        long lastTime = 0;
        long currentTime = System.currentTimeMillis();
        boolean isInvalid = false;

        Object tag = v.getTag(R.id.last_click_time);

        if (tag != null) {
            // The tag under this id is only ever set from a long here, so the unboxing cast holds.
            lastTime = (long) tag;
            isInvalid = currentTime - lastTime < interval;
        } else {
            v.setTag(R.id.last_click_time, currentTime);
            return false;
        }

        if (!isInvalid) {
            v.setTag(R.id.last_click_time, currentTime);
        }

        return isInvalid;
    }

}
