/*
 * All local formatting goes through getSimpleFormat, which builds a new SimpleDateFormat on each
 * call in Locale.US and the zone from getTimeZone. No formatter state is shared between threads,
 * and setTimeZone takes effect on the next call. The UTC helpers build their own UTC formatter;
 * converUtcToLocalDate parses in UTC and then formats through getSimpleFormat.
 * formatProgramReqDate finds the day's bounds with a Calendar in the configured zone. Parse
 * failures are logged and turned into fallback values instead of being thrown.
 */
package com.huawei.ott.sdk.ottutil.java;

import android.text.TextUtils;

import com.huawei.ott.sdk.ottutil.android.DebugLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Date formatting in the configured time zone (the device zone until one is set) and conversion
 * to the UTC "yyyyMMddHHmmss" form the server uses.
 */
public final class DateCalendarUtils {

    private static final String TAG = "DateCalendarUtils";

    /**
     * Fourteen digits from year to second, with no separators.
     */
    private static final String COMPACT = "yyyyMMddHHmmss";

    /**
     * Empty means the device zone; setTimeZone stores null as empty, so getTimeZone never sees
     * null.
     */
    private static String timeZone = "";

    private DateCalendarUtils() {
    }

    /**
     * An empty id falls back to the device zone.
     */
    public static void setTimeZone(String zoneId) {
        timeZone = (zoneId == null) ? "" : zoneId;
    }

    public static String getTimeZone() {
        // The device default is read on every call, so a change of device zone is picked up while
        // no zone is set.
        return TextUtils.isEmpty(timeZone) ? TimeZone.getDefault().getID() : timeZone;
    }

    public static SimpleDateFormat getSimpleFormat(String pattern) {
        // A new instance per call means no formatter is shared, and Locale.US keeps digits and
        // month names fixed.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // TimeZone.getTimeZone gives GMT for an id it does not know, so a misspelt id formats in
        // GMT without any error.
        format.setTimeZone(TimeZone.getTimeZone(getTimeZone()));
        return format;
    }

    public static String getFormatString(String pattern, long millis) {
        return getSimpleFormat(pattern).format(new Date(millis));
    }

    public static String getFormatString(String pattern, Date date) {
        return getSimpleFormat(pattern).format(date);
    }

    /**
     * Same result as getFormatString, with the arguments in the other order.
     */
    public static String formatDate(long millis, String pattern) {
        return getFormatString(pattern, millis);
    }

    /**
     * Day and month, e.g. "25.12".
     */
    public static String formatDateDM(long millis) {
        return getFormatString("dd.MM", millis);
    }

    public static String formatStandard(Date date) {
        return getSimpleFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * "HH:mm" when isHHmm is true, else "dd.MM".
     */
    public static String timeFieldMaker(long millis, boolean isHHmm) {
        return getFormatString(isHHmm ? "HH:mm" : "dd.MM", millis);
    }

    /**
     * Local start ("start") and end ("end") of the day holding millis, as "yyyyMMddHHmmss".
     */
    public static Map<String, String> formatProgramReqDate(long millis) {
        // Working in the configured zone makes the bounds local midnight rather than UTC midnight.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(getTimeZone()));
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Map<String, String> map = new HashMap<String, String>();
        // Both bounds are written in the configured zone, not in UTC like converToUTC.
        map.put("start", getFormatString(COMPACT, calendar.getTimeInMillis()));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // The next midnight minus one second gives the day's last whole second, 23:59:59 local.
        // Adding a calendar day rather than 86,400,000 ms keeps 23- and 25-hour DST days right.
        map.put("end", getFormatString(COMPACT, calendar.getTimeInMillis() - 1000L));
        return map;
    }

    public static String converToUTC(long millis) {
        SimpleDateFormat format = new SimpleDateFormat(COMPACT, Locale.US);
        // Always UTC, whatever setTimeZone was given.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /**
     * UTC "yyyyMMddHHmmss" to the same form in the configured zone; the text is returned as it is
     * when it does not parse.
     */
    public static String converUtcToLocalDate(String utcTime) {
        SimpleDateFormat format = new SimpleDateFormat(COMPACT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Parses in UTC and formats in the configured zone. In a zone at UTC+2, hour 10
            // becomes 12 on the same day, and hour 23 becomes 01 of the next day. The parser is
            // lenient, so out-of-range fields such as minute 75 roll over instead of failing.
            return getSimpleFormat(COMPACT).format(format.parse(utcTime));
        } catch (ParseException | NullPointerException e) {
            DebugLog.warn(TAG, "not a UTC time: " + utcTime);
            return utcTime;
        }
    }

    /**
     * Parses "yyyyMMddHHmmss" in the configured zone; text that does not parse gives the epoch.
     */
    public static Date parseCompact(String time) {
        try {
            return getSimpleFormat(COMPACT).parse(time);
        } catch (ParseException | NullPointerException e) {
            DebugLog.warn(TAG, "not a compact time: " + time);
            // The epoch stands for "no time", so a caller cannot tell it apart from a real epoch
            // value.
            return new Date(0L);
        }
    }

    public static boolean isInDST(long millis) {
        // Asks the configured zone whether DST applies at that instant; a zone without DST always
        // gives false.
        return TimeZone.getTimeZone(getTimeZone()).inDaylightTime(new Date(millis));
    }

    /**
     * A duration in milliseconds as "HH:mm:ss".
     */
    public static String parseSec(int millis) {
        // Negative input becomes zero and the sub-second remainder is dropped. For example,
        // 3725999 ms is 3725 s, giving "01:02:05". Hours are not capped at 24, and %02d widens
        // past 99.
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60,
                seconds % 60);
    }
}
