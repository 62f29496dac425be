/*
 * Drives channel locking end to end on phone and pad layouts. A tap on the lock icon of a channel
 * screen asks for the PIN and leaves the icon selected. Reopening that channel then shows a PIN
 * dialog before anything plays. The My TV locked-channel tab (tab 4) lists the channel and drops
 * it once it is unlocked with the PIN. Every step goes through the PvrTestBase helpers, and the
 * tests rely on "1234" being accepted while other PINs are refused.
 */
package com.huawei.ott.module.pvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.dialog.PINDialog;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.tv.activity.PadTVProgramActivity;
import com.huawei.ott.module.tv.activity.TVProgramActivity;
import com.huawei.ott.vpe.vpenode.LockedChannel;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Channel locks set with the PIN on the channel screen, asked for before play, listed and unlocked in My TV. */
public class LockTest extends PvrTestBase {
    @Test
    public void phoneLockAskPinToPlayListAndUnlock() {
        BaseMainActivity main = loginAs("alice", "alice123");
        TVProgramActivity guide = openGuide(main, 0);
        View lock = guide.findViewById(R.id.live_channel_detail_lock);
        lock.performClick();
        enterPin("1234");
        // The selected state of the lock icon is the screen's sign that the lock was stored, so
        // the test waits on it instead of assuming the click finished the request.
        waitFor("channel locked", lock::isSelected);
        // Finishing this guide and opening a new one makes the PIN prompt come from the stored
        // lock, not from state held by this activity.
        guide.finish();

        TVProgramActivity locked = openGuide(main, 0);
        // With no earlier dialog to skip, this waits for the first PIN dialog; the assertion after
        // it proves playback is held back until the PIN is given.
        nextDialog(PINDialog.class, null);
        assertFalse(locked.getPlayer().isPlaySuccess());
        enterPin("1234");
        waitForPlay(locked);

        myTvTab(main, 4);
        ListView list = refreshable(main, R.id.pulltorefreshlistview_lock_channel_list);
        // data() leaves out header rows, so exactly one entry means only the channel locked above
        // is listed.
        waitFor("locked channel listed", () -> data(list).getCount() == 1);
        assertEquals("ch101", ((LockedChannel) data(list).getItem(0)).getId());
        // row() builds a fresh view for position 0 from the adapter, so the tap reaches that row's
        // listener without depending on layout.
        row(list, 0).findViewById(R.id.imageview_locked).performClick();
        enterPin("1234");
        waitFor("unlocked", () -> data(list).getCount() == 0);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void padLockAskPinToPlayListAndUnlock() {
        BaseMainActivity main = loginAs("alice", "alice123");
        // Day 2 is today on the pad date bar, and the predicate picks the programme on air in the
        // first channel.
        PadTVProgramActivity detail = openPadDetail(main, 2, RecordingTest::onNow);
        View lock = detail.findViewById(R.id.live_channel_detail_lock);
        lock.performClick();
        enterPin("1234");
        waitFor("channel locked", lock::isSelected);
        detail.finish();

        PadTVProgramActivity locked = openPadDetail(main, 2, RecordingTest::onNow);
        nextDialog(PINDialog.class, null);
        enterPin("1234");
        waitForPlay(locked);
        // The detail screen is finished so that My TV on the main screen receives the next taps.
        locked.finish();

        myTvTab(main, 4);
        GridView grid = refreshable(main, R.id.pulltorefreshGridview_lock_channel_list);
        waitFor("locked channel listed", () -> data(grid).getCount() == 1);
        View tabs = main.findViewById(R.id.padMyTVLockTabBar);
        // On the pad, unlocking goes through the tab bar's edit mode, which asks for the PIN
        // first; the per-row select boxes only become visible after that.
        tabs.findViewById(R.id.edit_button).performClick();
        enterPin("1234");
        waitFor("edit mode", () -> row(grid, 0).findViewById(R.id.unlock_select).getVisibility() == View.VISIBLE);
        row(grid, 0).findViewById(R.id.unlock_select).performClick();
        tabs.findViewById(R.id.delete_button).performClick();
        waitFor("unlocked", () -> data(grid).getCount() == 0);
    }

    /** A wrong PIN neither locks nor unlocks; the PIN is asked again. */
    @Test
    public void wrongPinIsRefused() {
        BaseMainActivity main = loginAs("alice", "alice123");
        TVProgramActivity guide = openGuide(main, 0);
        View lock = guide.findViewById(R.id.live_channel_detail_lock);
        lock.performClick();
        Dialog first = enterPin("9999");
        // Passing the dialog just answered makes nextDialog wait for a new PIN dialog, so the
        // re-prompt is seen rather than the refused one.
        nextDialog(PINDialog.class, first);
        assertFalse(lock.isSelected());
        enterPin("1234");
        waitFor("channel locked", lock::isSelected);

        myTvTab(main, 4);
        ListView list = refreshable(main, R.id.pulltorefreshlistview_lock_channel_list);
        waitFor("locked channel listed", () -> data(list).getCount() == 1);
        row(list, 0).findViewById(R.id.imageview_locked).performClick();
        Dialog unlock = enterPin("0000");
        // The second PIN dialog shows that the unlock was refused, and the count staying at 1
        // shows that the lock was kept.
        nextDialog(PINDialog.class, unlock);
        assertEquals(1, data(list).getCount());
    }
}
