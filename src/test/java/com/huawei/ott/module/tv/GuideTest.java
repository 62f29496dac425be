package com.huawei.ott.module.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.tv.activity.DialogProgramDetailActivity;
import com.huawei.ott.module.tv.activity.TVProgramActivity;
import com.huawei.ott.module.tv.adapter.TVProgramAdapter;
import com.huawei.ott.vpe.vpenode.Program;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;

/** The phone's programme guide of a channel: pages by date and a programme's detail. */
public class GuideTest extends TvTestBase {
    /** Taps a tab of the date bar and returns the programme list of that day's page once loaded. */
    static ListView showDay(TVProgramActivity tv, int tab) {
        ViewGroup tabs = tv.findViewById(R.id.date_items).findViewById(R.id.items_layout);
        tabs.getChildAt(tab).performClick();
        ViewPager pager = tv.findViewById(R.id.vp_detail);
        assertEquals(tab, pager.getCurrentItem());
        ListView list = ((TVProgramAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.lv_detail);
        waitFor("programmes of the day", () -> rows(list) > 0);
        return list;
    }

    static String tabText(TVProgramActivity tv, int tab) {
        ViewGroup tabs = tv.findViewById(R.id.date_items).findViewById(R.id.items_layout);
        return ((TextView) tabs.getChildAt(tab).findViewById(R.id.item_name)).getText().toString();
    }

    static long dayStart(int days) {
        ZoneId zone = ZoneId.systemDefault();
        return LocalDate.now(zone).plusDays(days).atStartOfDay(zone).toInstant().toEpochMilli();
    }

    static void assertOnDay(Program p, int days) {
        long start = Long.parseLong(p.getStartTime());
        assertTrue(p.getName() + " on its day", dayStart(days) <= start && start < dayStart(days + 1));
    }

    /** The list holds the programmes of the day 'days' from today (local time), from its midnight to the next. */
    static void assertDay(ListView list, int days) {
        int n = rows(list);
        assertEquals(dayStart(days), Long.parseLong(((Program) list.getItemAtPosition(0)).getStartTime()));
        assertEquals(dayStart(days + 1), Long.parseLong(((Program) list.getItemAtPosition(n - 1)).getEndTime()));
        for (int i = 0; i < n; i++) {
            assertOnDay((Program) list.getItemAtPosition(i), days);
        }
    }

    @Test
    public void guideByDateAndProgrammeDetail() {
        TVProgramActivity tv = openChannel(0);
        assertEquals(Strings.getInstance().getString(R.string.today), tabText(tv, 2));

        assertDay(showDay(tv, 2), 0);
        assertDay(showDay(tv, 1), -1);
        ListView later = showDay(tv, 4);
        assertDay(later, 2);

        Program first = (Program) later.getItemAtPosition(0);
        tapRow(later, 0);
        DialogProgramDetailActivity dialog = launchNext(DialogProgramDetailActivity.class);
        assertEquals(first.getName(), text(dialog, R.id.program_name));
        assertEquals(first.getName() + " on Metro News", text(dialog, R.id.program_desc));

        // a new day (the list's date timer) takes the pages back to today, as the tabs
        tv.refreshDate();
        assertEquals(2, ((ViewPager) tv.findViewById(R.id.vp_detail)).getCurrentItem());
    }
}
