/*
 * Debounces clicks with one static timestamp shared by every caller, so a fast click on one view
 * also suppresses a click on another view within the interval.
 */
package com.huawei.ott.sdk.ottutil.android;

/**
 * Tells a second click within the interval from the last accepted one.
 */
public final class DealSecondClickUtil {

    private static long lastClickTime;

    private static int interval = 500;

    private DealSecondClickUtil() {
    }

    /**
     * The interval in milliseconds; it stays in force for every later check.
     */
    public static void setInterval(int millis) {
        interval = millis;
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long space = now - lastClickTime;
        // A space of zero or less (same millisecond, or a clock moved back) counts as a new click.
        // A rejected click leaves lastClickTime alone: with 500 ms, clicks at 1000 and 1300 give
        // false then true, and 1600 is accepted because 1600 - 1000 = 600.
        if (0 < space && space < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
