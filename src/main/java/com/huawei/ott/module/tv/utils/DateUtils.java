/*
 * Converts yyyyMMddHHmmss timestamp strings between the configured local zone
 * (DateCalendarUtils.getTimeZone) and GMT, and renders them for display. getParseUTCTime and
 * getFormatString parse and format in GMT. converUTCToLocateDate parses through getParseUTCTime,
 * then joins a clock time from getFormatDateTimeZone with a month-name date built from a
 * string-array resource. Formatters are created per call.
 */
package com.huawei.ott.module.tv.utils;

import android.text.TextUtils;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * <pre>
     * 将本地时区的 yyyyMMddHHmmss 时间字符串转换为 UTC 时间字符串（同样格式）
     * 解析失败时返回 null
     * </pre>
     *
     */
    public static String converLocalToUTCDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String patten = "yyyyMMddHHmmss";
        // One formatter parses in the local zone and, after its zone is switched to GMT, formats
        // again with the same pattern. Example: in a zone eight hours ahead, a local 08:00:00
        // comes out as 00:00:00. Empty input gives "" rather than null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patten);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(DateCalendarUtils.getTimeZone()));
        String outDate;
        try {
            Date date = simpleDateFormat.parse(time);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
            outDate = simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return outDate;
    }

    /**
     * Formats epoch milliseconds in GMT with the given pattern, the inverse of getParseUTCTime for
     * the same pattern.
     */
    public static String getFormatString(String patten, long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patten);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
        String outDate = simpleDateFormat.format(new Date(time));
        return outDate;
    }

    /**
     * Reads the text as a GMT wall-clock time. Empty input and unparsable text both give 0, which
     * later formatting treats as the epoch instant.
     */
    public static long getParseUTCTime(String patten, String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patten);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
        long outTime = 0;
        try {
            outTime = simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outTime;
    }

    public static String converUTCToLocateDate(String time) {
        if (TextUtils.isEmpty(time)){
            return "";
        }
        String timeZone = DateCalendarUtils.getTimeZone();

        if (TextUtils.isEmpty(timeZone)) {
            timeZone = "Asia/Shanghai";
        }
        // The month is picked in the configured zone.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        cal.setTimeInMillis(getParseUTCTime("yyyyMMddHHmmss",time));
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String[] months = OTTApplication.getContext().getResources()
                .getStringArray(R.array.month_all);
        // The month comes from R.array.month_all indexed by Calendar.MONTH. The pattern starts
        // with a space, so the returned time and date are separated by two spaces.
        String datePattern = " '" +
                months[cal.get(Calendar.MONTH)] + "' d.yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern,
                Locale.US);

        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));

        String strTime = sdf.format(cal.getTime());

        return getFormatDateTimeZone(time, "HH:mm:ss") + " " + strTime;
    }

    public static String getFormatDateTimeZone(String miniTime, String strFormat) {
        String strTime = "";
        if (TextUtils.isEmpty(miniTime)) {
            return strTime;
        }

        // Only the parsed instant matters here: the text is formatted in the configured zone, or
        // Asia/Shanghai, with US locale, whatever the calendar's own zone is.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(getParseUTCTime("yyyyMMddHHmmss",miniTime));
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat, Locale.US);
        String timeZone = DateCalendarUtils.getTimeZone();

        if (TextUtils.isEmpty(timeZone)) {
            timeZone = "Asia/Shanghai";
        }

        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));

        strTime = sdf.format(cal.getTime());
        int day = cal.get(Calendar.DAY_OF_MONTH);

        return strTime;
    }
}
