/*
 * Drives recording of programmes and series on phone and pad: the phone schedules from the detail
 * dialog's menu, and the pad from a popup menu on its detail screen. My TV's recordings tab (tab
 * 3) is then checked. Its scheduled list holds the running single recording and the series, and
 * the storage line shows hours left out of 100. Stopping the single recording moves it to the
 * recorded list with status 0, the series opens an episode screen, and each remaining entry is
 * deleted. A tab being loaded disables the other tab, so the phoneTab and padTab helpers wait
 * before each switch; otherwise a switch could be lost or a late answer could overwrite the list.
 */
package com.huawei.ott.module.pvr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.mytv.activity.SubPVRActivity;
import com.huawei.ott.module.mytv.activity.SubPVRActivityPad;
import com.huawei.ott.module.tv.activity.DialogProgramDetailActivity;
import com.huawei.ott.module.tv.activity.PadTVProgramActivity;
import com.huawei.ott.module.tv.activity.TVProgramActivity;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Recording;

import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Recordings of a programme and of a series, stopped, cancelled and deleted; My TV lists by state, episodes, space. */
public class RecordingTest extends PvrTestBase {
    @Test
    public void phoneRecordStopCancelDelete() {
        BaseMainActivity main = loginAs("alice", "alice123");
        TVProgramActivity guide = openGuide(main, 0);
        // Recording starts on today's programme that is on air, chosen from the guide that is
        // already open.
        record(openDetail(guideRow(guide, RecordingTest::onNow)), R.id.text_single_record);
        guideDay(guide, 3);
        // A series programme tomorrow that starts more than an hour ahead stays scheduled for the
        // rest of the test.
        record(openDetail(guideRow(guide, p -> !TextUtils.isEmpty(p.getSeriesId()) && laterThanAnHour(p))),
                R.id.text_series_record);

        myTvTab(main, 3);
        phoneTab(main, R.id.Scheduled_text);
        ListView list = refreshable(main, R.id.mytv_recording_list);
        // Two entries: the single recording and the series scheduled above.
        assertEquals(2, data(list).getCount());
        waitFor("space left", () -> ((TextView) main.findViewById(R.id.recorded_bottom)).getText().toString()
                .contains(" hours / 100 hours"));
        // The server's order is not fixed, so the entry of type 3 is taken as the single recording
        // and the other index as the series.
        int single = ((Recording) data(list).getItem(0)).getType() == 3 ? 0 : 1;
        row(list, single).findViewById(R.id.record_stop_btn).performClick();
        // confirm() presses the positive button of the stop dialog.
        confirm();
        // Once stopped, the single recording leaves the scheduled list, and only the series is
        // left.
        waitFor("stopped one leaves the scheduled tab", () -> data(list).getCount() == 1);

        // A real touch on the series row opens its episode screen, which is checked for entries
        // and then closed.
        tapRow(list, 0);
        SubPVRActivity episodes = launchFirst(SubPVRActivity.class);
        ListView eps = refreshable(episodes, R.id.subpvr_gridview);
        waitFor("episodes", () -> data(eps).getCount() > 0);
        episodes.finish();

        phoneTab(main, R.id.recorded_text);
        assertEquals(1, data(list).getCount());
        // Status 0 is how a recording stopped above is expected to appear in the recorded list.
        assertEquals(0, ((Recording) data(list).getItem(0)).getStatus());
        row(list, 0).findViewById(R.id.mytv_text_item_delete).performClick();
        waitFor("recording deleted", () -> data(list).getCount() == 0);

        // Deleting the series from the scheduled list cancels it and leaves the list empty.
        phoneTab(main, R.id.Scheduled_text);
        assertEquals(1, data(list).getCount());
        row(list, 0).findViewById(R.id.mytv_text_item_delete).performClick();
        waitFor("series cancelled", () -> data(list).getCount() == 0);
    }

    /** A programme to come is recorded under "scheduled" only (status -1) until cancelled from its detail. */
    @Test
    public void futureRecordingIsScheduledUntilCancelled() {
        BaseMainActivity main = loginAs("alice", "alice123");
        TVProgramActivity guide = openGuide(main, 0);
        guideDay(guide, 3);
        // The row is kept so the same programme can be opened again later to cancel it.
        Object[] future = guideRow(guide, RecordingTest::laterThanAnHour);
        record(openDetail(future), R.id.text_single_record);

        myTvTab(main, 3);
        ListView list = refreshable(main, R.id.mytv_recording_list);
        // Scheduled_text becoming clickable marks the recorded tab's load as done, so the empty
        // count is not read too early.
        waitFor("recorded tab loaded", () -> main.findViewById(R.id.Scheduled_text).isClickable());
        assertEquals(0, data(list).getCount());
        phoneTab(main, R.id.Scheduled_text);
        assertEquals(1, data(list).getCount());
        assertEquals(-1, ((Recording) data(list).getItem(0)).getStatus());

        // The guide is still open under My TV, so the stored row still points at its list and
        // position.
        DialogProgramDetailActivity detail = openDetail(future);
        View button = detail.findViewById(R.id.img_bottom_record);
        waitFor("shown as recorded", button::isSelected);
        button.performClick();
        confirm();
        waitFor("cancelled", () -> !button.isSelected());
        // Switching away and back reloads the scheduled list, so the count of 0 reflects the
        // server after the cancel.
        phoneTab(main, R.id.recorded_text);
        phoneTab(main, R.id.Scheduled_text);
        assertEquals(0, data(list).getCount());
    }

    /**
     * Phone: taps the recorded or scheduled tab once the other tab's list has loaded, and waits for its own list
     * (while a tab loads, the other one is disabled).
     */
    private static void phoneTab(BaseMainActivity main, int tab) {
        // The target tab is clickable only once the other tab's list has loaded.
        waitFor("other tab loaded", () -> main.findViewById(tab).isClickable());
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the switch, the other tab is disabled while this tab loads, so waiting for it to
        // be clickable again means this tab's list is in.
        int other = tab == R.id.recorded_text ? R.id.Scheduled_text : R.id.recorded_text;
        waitFor("tab loaded", () -> main.findViewById(other).isClickable());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void padRecordStopCancelDelete() {
        BaseMainActivity main = loginAs("alice", "alice123");
        // In the pad record menu, child 0 records a single programme and child 1 records the
        // series.
        padRecord(openPadDetail(main, 2, RecordingTest::onNow), 0);
        padRecord(openPadDetail(main, 3, p -> !TextUtils.isEmpty(p.getSeriesId())), 1);

        myTvTab(main, 3);
        View tabs = main.findViewById(R.id.mytv_pad_sub_tabbar);
        padTab(main, R.id.button_tab2);
        GridView grid = refreshable(main, R.id.mytv_recording_grid);
        // Sub tab 2 is expected to hold the running single recording and the series.
        waitFor("running and series scheduled", () -> data(grid).getCount() == 2);
        waitFor("space left", () -> ((TextView) tabs.findViewById(R.id.middle_info_text)).getText().toString()
                .contains(" hours / 100 hours"));
        // As on phone, the entry of type 3 is the single recording.
        int single = ((Recording) data(grid).getItem(0)).getType() == 3 ? 0 : 1;
        row(grid, single).findViewById(R.id.recordbtn_layout).performClick();
        confirm();
        waitFor("stopped one leaves the scheduled tab", () -> data(grid).getCount() == 1);

        tapItem(grid, 0);
        SubPVRActivityPad episodes = launchFirst(SubPVRActivityPad.class);
        GridView eps = refreshable(episodes, R.id.subpvr_gridview);
        waitFor("episodes", () -> data(eps).getCount() > 0);
        episodes.finish();

        padTab(main, R.id.button_tab1);
        // The recorded tab must show exactly one entry, the stopped recording, with status 0.
        waitFor("stopped one recorded", () -> data(grid).getCount() == 1
                && ((Recording) data(grid).getItem(0)).getStatus() == 0);
        deleteAllInEditMode(tabs, grid);
        padTab(main, R.id.button_tab2);
        waitFor("series listed", () -> data(grid).getCount() == 1);
        deleteAllInEditMode(tabs, grid);
    }

    /** Pad: taps a sub tab once the shown tab's list has loaded, as a late answer of that list would replace the new one. */
    private static void padTab(BaseMainActivity main, int tab) {
        // The tab switch waits until the grid is no longer pull-refreshing, after idling so a
        // refresh already posted has begun.
        PullToRefreshBase<?> grid = main.findViewById(R.id.mytv_recording_grid);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("shown tab loaded", () -> !grid.isPullRefreshing());
        main.findViewById(R.id.mytv_pad_sub_tabbar).findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only position 0 is selected, so the grid must hold a single item for the wait on an empty
     * grid to pass.
     */
    private static void deleteAllInEditMode(View tabs, GridView grid) {
        tabs.findViewById(R.id.edit_button).performClick();
        tapItem(grid, 0);
        tabs.findViewById(R.id.delete_button).performClick();
        waitFor("deleted", () -> data(grid).getCount() == 0);
    }

    private static void padRecord(PadTVProgramActivity detail, int choice) {
        View button = detail.findViewById(R.id.img_bottom_record);
        detail.findViewById(R.id.record_layout).performClick();
        // The menu is a PopupWindow, reached through the shadow application's latest popup, since
        // it is not a dialog.
        waitFor("record menu", () -> shadowOf(detail.getApplication()).getLatestPopupWindow() != null
                && shadowOf(detail.getApplication()).getLatestPopupWindow().isShowing());
        ViewGroup menu = shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_container);
        // The choice is a child index in menu_container, and its text_menu view holds the click
        // listener.
        menu.getChildAt(choice).findViewById(R.id.text_menu).performClick();
        waitFor("recording added", button::isSelected);
        detail.finish();
    }

    /** The first programme of the guide's loaded days that matches, waited for. */
    private static Object[] guideRow(TVProgramActivity guide, Predicate<Program> which) {
        // guideRows is run once more after the wait, so the row is read from the lists as they are
        // loaded then.
        waitFor("programme in the guide", () -> !guideRows(guide, which).isEmpty());
        return guideRows(guide, which).get(0);
    }

    private static boolean laterThanAnHour(Program p) {
        // 3600000 ms is one hour, so the programme cannot already be on air when it is recorded.
        return start(p) > System.currentTimeMillis() + 3600000;
    }

    private void record(DialogProgramDetailActivity detail, int choice) {
        View button = detail.findViewById(R.id.img_bottom_record);
        button.performClick();
        // The record menu is a dialog, and the choice is the id of one of its entries.
        Dialog menu = nextDialog(null);
        menu.findViewById(choice).performClick();
        waitFor("recording added", button::isSelected);
        // The menu is dismissed after the choice so it does not stay over later steps.
        menu.dismiss();
    }
}
