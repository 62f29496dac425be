/*
 * Checks reminders set on programmes on phone and pad, their listing and cancelling in My TV's
 * reminder tab (tab 2), and the reminder dialog the service opens when reminders are due. Some
 * reminders are set through the screens, from the bell of a detail. Others are added straight
 * through ReminderController with a chosen reminder time, one a minute in the past and one an hour
 * ahead, and then minuteTick runs the service's refetch-and-check step so ReminderActivity shows
 * only the due ones. After the dialog, the My TV list shows which reminders were removed.
 */
package com.huawei.ott.module.pvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.huawei.megacable.R;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.common.control.ReminderCallbackInterface;
import com.huawei.ott.module.common.control.ReminderController;
import com.huawei.ott.module.tv.activity.DialogProgramDetailActivity;
import com.huawei.ott.module.tv.activity.PadTVProgramActivity;
import com.huawei.ott.module.tv.activity.ReminderActivity;
import com.huawei.ott.module.tv.activity.TVProgramActivity;
import com.huawei.ott.module.tv.reminder.ReminderCacheData;
import com.huawei.ott.module.tv.reminder.ReminderNotifier;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.memnode.MEMReminderContent;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Reminder;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Reminders set on a programme, listed and removed in My TV, and fired by the reminder service when due. */
public class ReminderTest extends PvrTestBase {
    @Test
    public void phoneReminderFromGuideShowsInMyTvAndIsRemoved() {
        BaseMainActivity main = loginAs("alice", "alice123");
        TVProgramActivity guide = openGuide(main, 0);
        guideDay(guide, 3);
        // Tomorrow's day page is opened first, so there are programmes that start after now to set
        // a reminder on.
        waitFor("programmes to come", () -> !futureRows(guide).isEmpty());
        Object[] row = futureRows(guide).get(0);
        DialogProgramDetailActivity detail = openDetail(row);
        View bell = detail.findViewById(R.id.img_bottom_reminder);
        bell.performClick();
        waitFor("reminder set", bell::isSelected);

        // The wait is for exactly one reminder, the one just set.
        AbsListView list = reminders(main, 1);
        View item = row(list, 0);
        assertEquals(((Program) row[2]).getName(), text(item, R.id.reminder_program_name));
        item.findViewById(R.id.reminder_cancel_button).performClick();
        waitFor("reminder removed", () -> data(list).getCount() == 0);
    }

    /** Due at or before now: the service's check opens the dialog with only those, which are removed; later ones stay. */
    @Test
    public void dueReminderOpensDialogAndLaterOneStays() {
        BaseMainActivity main = loginAs("alice", "alice123");
        TVProgramActivity guide = openGuide(main, 0);
        guideDay(guide, 3);
        // Two future programmes are needed: the earliest gets the due reminder and the next gets
        // the later one.
        waitFor("programmes to come", () -> futureRows(guide).size() > 1);
        List<Object[]> rows = futureRows(guide);
        Program due = (Program) rows.get(0)[2];
        Program later = (Program) rows.get(1)[2];
        long now = System.currentTimeMillis();
        // now - 60000 is one minute ago, so the reminder is due; now + 3600000 is one hour ahead,
        // so it is not.
        addReminder(main, due.getId(), "ch101", now - 60000);
        addReminder(main, later.getId(), "ch101", now + 3600000);

        minuteTick();
        ReminderActivity dialog = launchFirst(ReminderActivity.class);
        ListView list = dialog.findViewById(R.id.listview_reminder1);
        // The dialog lists only the reminder that was due.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(due.getName(), text(row(list, 0), R.id.textview_reminder_item_program));
        tapItem(list, 0);
        dialog.findViewById(R.id.button_switch).performClick();
        TVProgramActivity channel = launchFirst(TVProgramActivity.class);
        // The quotes around the channel id make the match exact, so "ch1010" in the extra would
        // not pass.
        assertTrue(channel.getIntent().getStringExtra("Schedule").contains("\"ch101\""));

        AbsListView left = reminders(main, 1);
        // The due reminder was removed when it fired, so the only one left is the later reminder.
        assertEquals(later.getId(), ((Reminder) data(left).getItem(0)).getId());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void padReminderFromDetailShowsInMyTvAndFires() {
        BaseMainActivity main = loginAs("alice", "alice123");
        // Any programme of tomorrow will do for the pad reminder.
        PadTVProgramActivity detail = openPadDetail(main, 3, p -> true);
        View bell = detail.findViewById(R.id.img_bottom_reminder);
        detail.findViewById(R.id.reminder_layout).performClick();
        waitFor("reminder set", bell::isSelected);
        detail.finish();

        AbsListView grid = reminders(main, 1);
        // The reminder is saved before cancelling so that its id, channel and name can be used to
        // add it again as a due reminder.
        Reminder set = (Reminder) data(grid).getItem(0);
        row(grid, 0).findViewById(R.id.reminder_cancel_button).performClick();
        waitFor("reminder removed", () -> data(grid).getCount() == 0);

        // It is added back with a time one minute in the past, so the next check treats it as due.
        addReminder(main, set.getId(), set.getChannelId(), System.currentTimeMillis() - 60000);
        minuteTick();
        ReminderActivity dialog = launchFirst(ReminderActivity.class);
        ListView list = dialog.findViewById(R.id.listview_reminder1);
        assertEquals(set.getName(), text(row(list, 0), R.id.textview_reminder_item_program));
        dialog.findViewById(R.id.button_cancel).performClick();
        assertTrue(dialog.isFinishing());
        // Cancel closes the dialog, and the notifier then no longer reports a reminder dialog as
        // created.
        assertFalse(ReminderNotifier.getInstance().isReminderDialogCreate());
    }

    /** What the reminder service's timer does each minute (off the main thread): refetch, then check what is due. */
    private static void minuteTick() {
        // The thread is not joined; callers move on at once and rely on launchFirst to pick up the
        // dialog the check starts.
        new Thread(() -> ReminderCacheData.getInstance().fetchAllReminer()).start();
    }

    /** My TV's reminder list (phone list, pad grid), once it holds the given number of reminders. */
    private static AbsListView reminders(BaseMainActivity main, int count) {
        myTvTab(main, 2);
        waitFor(count + " reminders listed", () -> {
            AbsListView l = refreshable(main, R.id.mytv_reminder_list);
            // The list and its adapter may not exist until the tab has loaded, so their absence
            // counts as not ready yet.
            return l != null && l.getAdapter() != null && data(l).getCount() == count;
        });
        return refreshable(main, R.id.mytv_reminder_list);
    }

    /** Adds a reminder with its own reminder time (device-zone yyyyMMddHHmmss, as the app formats them). */
    private static void addReminder(BaseMainActivity main, String programId, String channelId, long at) {
        MEMReminderContent c = new MEMReminderContent();
        c.setType("1");
        c.setContentId(programId);
        c.setReminderContentType("PROGRAM");
        // The time is formatted in the device zone; 9:05:07 in the morning, for example, ends the
        // string with 090507.
        c.setReminderTime(DateCalendarUtils.getSimpleFormat("yyyyMMddHHmmss").format(at));
        // A one-element array lets the anonymous callback set a flag; only success sets it, so a
        // failure leaves the wait unfulfilled.
        boolean[] done = new boolean[1];
        new ReminderController(main, new ReminderCallbackInterface() {
            @Override
            public void onReminderManagementSuccess() {
                done[0] = true;
            }

            @Override
            public void onException(int code) {
            }

            @Override
            public void onReminderManagementFailed(ErrorMessage error) {
            }

            @Override
            public void onQueryReminderSuccess(int total, List<Reminder> reminders) {
            }

            @Override
            public void onQueryReminderFailed(ErrorMessage error) {
            }
        }).reminderManagement("ADD", c, channelId, false);
        waitFor("reminder added", () -> done[0]);
    }
}
