/*
 * Pad guide on a wide screen. The date bar reloads the channel grid, and each channel's horizontal
 * strip must then hold only that day's programmes. A toggle switches to list mode, where a pager
 * shows one day per page as on the phone. Tapping a row there opens PadTVProgramActivity with the
 * station and programme detail. tapDate is static so CatchUpTest can reuse it.
 */
package com.huawei.ott.module.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.listview.HorizontalListView;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.tv.activity.PadTVProgramActivity;
import com.huawei.ott.module.tv.adapter.PadTVProgramAdapter;
import com.huawei.ott.vpe.vpenode.Program;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Pad: the guide by date, in the channel grid and in list mode, and a programme's detail. */
@Config(qualifiers = "sw600dp")
public class PadGuideTest extends TvTestBase {
    static void tapDate(BaseMainActivity main, int tab) {
        // The date bar sits on the main screen and is indexed as on the phone, with tab 2 as
        // today.
        ViewGroup tabs = main.findViewById(R.id.layout_date).findViewById(R.id.items_layout);
        tabs.getChildAt(tab).performClick();
    }

    @Test
    public void guideByDateAndProgrammeDetail() {
        BaseMainActivity main = openLiveTv();
        ViewGroup rows = PadLiveTvTest.channelRows(main);
        waitFor("channels", () -> rows.getChildCount() == 6);

        tapDate(main, 1);
        // Tapping a date rebuilds the grid, so the test waits again for all six channel rows.
        waitFor("yesterday's grid", () -> rows.getChildCount() == 6);
        HorizontalListView strip = rows.getChildAt(0).findViewById(R.id.horizontalListView_program);
        assertTrue(strip.getAdapter().getCount() > 0);
        for (int i = 0; i < strip.getAdapter().getCount(); i++) {
            // Every item in channel 0's strip must start on yesterday's date.
            GuideTest.assertOnDay((Program) strip.getAdapter().getItem(i), -1);
        }

        ((View) main.findViewById(R.id.checkbox_choose).getParent()).performClick();
        // The click on the checkbox's parent above switches to list mode; letting 200 ms pass lets
        // the programme layout appear before it is checked.
        pass(200);
        View programs = main.findViewById(R.id.layout_program);
        assertTrue(programs.isShown());
        tapDate(main, 4);
        ViewPager pager = programs.findViewById(R.id.vp_detail);
        // Date tab 4 maps to pager page 4, which is the day two days ahead.
        waitFor("day page", () -> pager.getCurrentItem() == 4);
        ListView later = ((PadTVProgramAdapter) pager.getAdapter()).getItem(4).getView().findViewById(R.id.lv_detail);
        waitFor("programmes of the day", () -> rows(later) > 0);
        GuideTest.assertDay(later, 2);

        Program first = (Program) later.getItemAtPosition(0);
        tapRow(later, 0);
        PadTVProgramActivity detail = launchNext(PadTVProgramActivity.class);
        // The detail names the station as well, here channel 0's Metro News.
        assertEquals("Metro News", text(detail, R.id.textview_station_name));
        assertEquals(first.getName(), text(detail, R.id.program_name));
        assertEquals(first.getName() + " on Metro News", text(detail, R.id.program_desc));
    }
}
