/*
 * Checks on phone and pad that a past programme marked for catch-up plays in the player as
 * catch-up, and that a programme on a later day offers a reminder and a recording menu. On the
 * phone the channel screen's date tabs are used through GuideTest.showDay. On the pad the main
 * screen's channel grid and PadGuideTest.tapDate are used. Date tab 2 is today, so tab 1 is
 * yesterday and tab 3 tomorrow. watching() reports what the player is showing, which is how each
 * play step is confirmed.
 */
package com.huawei.ott.module.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.poplistmenu.PopListMenu;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.tv.activity.DialogProgramDetailActivity;
import com.huawei.ott.module.tv.activity.PadTVProgramActivity;
import com.huawei.ott.module.tv.activity.RecordMenuDialog;
import com.huawei.ott.module.tv.activity.TVProgramActivity;
import com.huawei.ott.vpe.vpenode.Program;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A past programme plays as catch-up after CheckTVOD; one to come offers a reminder and a recording. */
public class CatchUpTest extends TvTestBase {
    @Test
    public void phonePastPlaysAsCatchUpFutureOffersReminderAndRecording() {
        TVProgramActivity tv = openChannel(0);
        // Live play of channel 0 must have started, reported as "1", before the guide is used.
        waitForPlayer(tv, "live play", () -> "1".equals(watching()));

        ListView yesterday = GuideTest.showDay(tv, 1);
        Program past = (Program) yesterday.getItemAtPosition(3);
        // Row 3 of yesterday carries the timeshift badge, which marks it as available for
        // catch-up.
        assertEquals(View.VISIBLE, yesterday.getAdapter().getView(3, null, yesterday).findViewById(R.id.text_timeshift).getVisibility());
        // Clicking the row's status icons starts catch-up play, after which the player reports the
        // programme's own id.
        yesterday.getAdapter().getView(3, null, yesterday).findViewById(R.id.program_status_icons).performClick();
        waitForPlayer(tv, "catch-up play", () -> past.getId().equals(watching()));
        assertEquals(past.getName(), text(tv.getPlayer(), R.id.textview_vod_title));

        ListView tomorrow = GuideTest.showDay(tv, 3);
        // Tomorrow's first row is in the future, so its detail offers a reminder and a recording
        // rather than play.
        tapRow(tomorrow, 0);
        DialogProgramDetailActivity detail = launchNext(DialogProgramDetailActivity.class);
        assertTrue(detail.findViewById(R.id.img_bottom_reminder).isShown());
        detail.findViewById(R.id.img_bottom_record).performClick();
        // On the phone the record button opens a RecordMenuDialog that offers a single recording.
        Dialog menu = nextDialog(RecordMenuDialog.class, null);
        assertTrue(menu.findViewById(R.id.text_single_record).isShown());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void padPastPlaysAsCatchUpFutureOffersReminderAndRecording() {
        BaseMainActivity main = openLiveTv();
        ViewGroup rows = PadLiveTvTest.channelRows(main);
        // The test server has six channels; the grid is ready once all six rows are there.
        waitFor("channels", () -> rows.getChildCount() == 6);
        PadGuideTest.tapDate(main, 1);
        // Tapping a date reloads the grid, so the wait for six rows is repeated.
        waitFor("yesterday's grid", () -> rows.getChildCount() == 6);
        Program[] past = new Program[1];
        // The array keeps the programme chosen in the callback, so its id can be compared with
        // what the player reports.
        PadLiveTvTest.tapProgramme(rows.getChildAt(0), p -> (past[0] = p) != null);
        PadTVProgramActivity tv = launchNext(PadTVProgramActivity.class);
        waitForPlayer(tv, "catch-up play", () -> past[0].getId().equals(watching()));
        assertEquals(past[0].getName(), text(tv.findViewById(R.id.livemediaplayer), R.id.textview_vod_title));

        PadGuideTest.tapDate(main, 3);
        waitFor("tomorrow's grid", () -> rows.getChildCount() == 6);
        // A callback that always returns true accepts the first programme of channel 0's strip.
        PadLiveTvTest.tapProgramme(rows.getChildAt(0), p -> true);
        PadTVProgramActivity future = launchNext(PadTVProgramActivity.class);
        assertTrue(future.findViewById(R.id.reminder_layout).isShown());
        future.findViewById(R.id.record_layout).performClick();
        // On the pad the record menu is a PopListMenu popup instead of a dialog.
        waitFor("record menu", () -> latestPopup() instanceof PopListMenu && latestPopup().isShowing());
    }
}
