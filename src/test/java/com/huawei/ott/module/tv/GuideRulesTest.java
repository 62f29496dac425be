/*
 * Unit checks of the date and time helpers behind the guide, run with no server. They cover past,
 * now and future classification, choosing the on-air row, dropping past programmes without
 * catch-up, the ten-day date bar, spotting a day change, the day's query window and zone-aware
 * formatting. Programmes are built from millisecond times relative to the current clock, so the
 * checks hold at any time of day. Any zone a test sets is reset after it.
 */
package com.huawei.ott.module.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.ott.module.tv.activity.TVProgramFragment;
import com.huawei.ott.module.tv.boxing.ProgramBoxing;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.module.tv.utils.DateUtils;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.vpenode.Program;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date and time rules the guide rests on: which programme is on, which day is shown, the day's query window. */
@RunWith(RobolectricTestRunner.class)
public class GuideRulesTest {
    private static final long MIN = 60000L;
    private static final long DAY = 24 * 60 * MIN;

    @After
    public void deviceZone() {
        // Runs after every test so a zone set by one test does not leak into the next.
        DateCalendarUtils.setTimeZone("");
    }

    /**
     * Start and end are set as epoch-millisecond strings. The name is set to the id so rows can be
     * told apart. tvod is the catch-up status: in these tests a past programme with 1 stays in the
     * guide and one with 0 is dropped.
     */
    static Program program(String id, long start, long end, int tvod) {
        Program p = new Program();
        p.setId(id);
        p.setName(id);
        p.setStartTime(String.valueOf(start));
        p.setEndTime(String.valueOf(end));
        p.setTVODStatus(tvod);
        return p;
    }

    @Test
    public void programmeInProgressIsTheOneSpanningNow() {
        long now = System.currentTimeMillis();
        Program past = program("past", now - 90 * MIN, now - 30 * MIN, 1);
        Program on = program("on", now - 30 * MIN, now + 30 * MIN, 1);
        Program next = program("next", now + 30 * MIN, now + 90 * MIN, 0);

        assertTrue(new ProgramBoxing(past).isExpired());
        assertTrue(new ProgramBoxing(on).isNowing());
        assertTrue(new ProgramBoxing(next).isFuture());
        assertEquals(-1, new ProgramBoxing(past).compareToNow());
        assertEquals(1, new ProgramBoxing(next).compareToNow());

        // In past, on, next the on-air programme is at index 1.
        assertEquals(1, ChannelUtil.getNowProgramPos(Arrays.asList(past, on, next)));
        // nothing on air (a gap, or a day still to come): the first row stands for it
        assertEquals(0, ChannelUtil.getNowProgramPos(Arrays.asList(past, next)));
    }

    @Test
    public void pastProgrammesWithoutCatchUpLeaveTheGuide() {
        long now = System.currentTimeMillis();
        Program gone = program("gone", now - 120 * MIN, now - 90 * MIN, 0);
        Program replay = program("replay", now - 90 * MIN, now - 30 * MIN, 1);
        Program on = program("on", now - 30 * MIN, now + 30 * MIN, 0);
        Program next = program("next", now + 30 * MIN, now + 90 * MIN, 0);
        List<Program> guide = new ArrayList<>(Arrays.asList(gone, replay, on, next));

        // Only gone is dropped, being past with status 0; replay stays because of status 1, and on
        // and next stay although their status is 0, because they are not over.
        assertEquals(Arrays.asList(replay, on, next), ChannelUtil.filterTvodStatusProgram(guide, null));
    }

    @Test
    public void dateBarRunsFromTwoDaysBackToAWeekAheadWithTodayThird() {
        long now = System.currentTimeMillis();
        // Ten days: index 0 is two days back, index 2 is today and index 9 is seven days ahead.
        List<Long> days = ChannelUtil.getDateList();

        assertEquals(10, days.size());
        assertEquals(DateCalendarUtils.formatDateDM(now - 2 * DAY), DateCalendarUtils.formatDateDM(days.get(0)));
        assertEquals(DateCalendarUtils.formatDateDM(now), DateCalendarUtils.formatDateDM(days.get(2)));
        assertEquals(DateCalendarUtils.formatDateDM(now + 7 * DAY), DateCalendarUtils.formatDateDM(days.get(9)));
        List<String> labels = ChannelUtil.getStringDateList(days);
        assertEquals("Today", labels.get(2));
        // Other days are labelled as day.month followed by a weekday, for example "5.03(Fri)".
        assertTrue(labels.get(3), labels.get(3).matches("\\d{1,2}\\.\\d{2}\\((Mon|Tue|Wed|Thu|Fri|Sat|Sun)\\)"));
    }

    @Test
    public void dayChangeIsSeenWhenTheShownTodayIsNoLongerToday() {
        long now = System.currentTimeMillis();
        // A day counts as changed when the given time falls on a day other than today, in either
        // direction.
        assertFalse(ChannelUtil.isTheSecondDay(now));
        assertTrue(ChannelUtil.isTheSecondDay(now - DAY));
        assertTrue(ChannelUtil.isTheSecondDay(now + DAY));
    }

    @Test
    public void dayIsQueriedFromLocalMidnightToMidnightInUtc() {
        DateCalendarUtils.setTimeZone("America/Mexico_City");
        // 2024-03-15 23:30 in Mexico City is 2024-03-16 05:30 UTC: the day is still the 15th
        long lateEvening = 1710567000000L;
        // The window is local midnight to 23:59:59 of that day as yyyyMMddHHmmss strings;
        // converting it to UTC adds six hours, so 000000 becomes 060000 on the same day and 235959
        // becomes 055959 on the next.
        Map<String, String> window = DateCalendarUtils.formatProgramReqDate(lateEvening);

        assertEquals("20240315000000", window.get("start"));
        assertEquals("20240315235959", window.get("end"));
        assertEquals("20240315060000", TVProgramFragment.converLocalToUTCDate(window.get("start")));
        assertEquals("20240316055959", TVProgramFragment.converLocalToUTCDate(window.get("end")));
    }

    @Test
    public void programmeAndPurchaseDatesTakeTheMonthFromTheConfiguredZone() {
        TimeZone device = TimeZone.getDefault();
        // With the device zone set to UTC, any shift seen in the output must come from the zone
        // configured in DateCalendarUtils.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            DateCalendarUtils.setTimeZone("America/Mexico_City");
            // 2024-04-01 03:00 UTC is still March 31st in Mexico City
            assertEquals("31 Mar 2024 21:00 - 22:00", ChannelUtil.formatProgramTime1("1711940400000", "1711944000000"));
            // The same UTC instant, six hours back, gives 21:00:00 on the previous day in this
            // layout too.
            assertEquals("21:00:00  March 31.2024", DateUtils.converUTCToLocateDate("20240401030000"));
        } finally {
            // The device default zone is restored even if an assertion fails, so other tests are
            // not affected.
            TimeZone.setDefault(device);
        }
    }
}
