/*
 * Shared steps that walk the app's main screen under Robolectric for the reminder, recording and
 * lock tests. These steps cover opening live TV on phone or pad, entering a guide or programme
 * detail, switching My TV tabs, answering PIN and confirm dialogs, and reading list contents. Most
 * steps click a view and then idle the main looper so that posted work runs before the caller
 * asserts, and content loaded later is awaited with waitFor. data() and row() are how tests reach
 * list contents: data() strips header and footer wrappers, and row() builds a row view from that
 * inner adapter. guideRows() gathers the programmes of every lv_detail list in a guide, sorted by
 * start time, and futureRows, openDetail and RecordingTest's guideRow build on it.
 */
package com.huawei.ott.module.pvr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.huawei.megacable.R;
import com.huawei.ott.AppTestBase;
import com.huawei.ott.composite.player.view.PlayView;
import com.huawei.ott.gadget.dialog.PINDialog;
import com.huawei.ott.gadget.pulltorefreshex.GridViewWithHeaderAndFooter;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.mytv.adapter.MyTVBaseAdapter;
import com.huawei.ott.module.tv.activity.DialogProgramDetailActivity;
import com.huawei.ott.module.tv.activity.PadTVProgramActivity;
import com.huawei.ott.module.tv.activity.TVProgramActivity;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.vpe.vpenode.Program;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;

/** Steps through the main screen shared by the reminder, recording and lock tests. */
public abstract class PvrTestBase extends AppTestBase {
    /** Taps here come faster than a hand's: the app's 500 ms double-tap guard is off during these tests. */
    @Before
    public void noClickThrottle() {
        // This runs before every test, because the interval is set on the class rather than on one
        // screen; without it, back-to-back performClick calls could be dropped as double taps.
        DealSecondClickUtil.setInterval(0);
    }

    /** The adapter of the view's data, without the headers and footers of lists and grids. */
    protected static Adapter data(AdapterView<?> list) {
        Adapter a = list.getAdapter();
        // The grid's header wrapper is unwrapped by reading its mAdapter field through reflection;
        // a missing or unreadable field fails the test with an AssertionError instead of counting
        // header cells.
        if (a instanceof GridViewWithHeaderAndFooter.HeaderViewGridAdapter) {
            try {
                Field inner = a.getClass().getDeclaredField("mAdapter");
                inner.setAccessible(true);
                return (Adapter) inner.get(a);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // A ListView header wrapper gives its wrapped adapter, and any other adapter is returned
        // as is, so getCount counts only data rows: a list with one header and two items gives 2.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The view of a data row as the adapter makes it (taps on it are not throttled as a double tap). */
    protected static View row(AdapterView<?> list, int position) {
        // Adapters of the MyTVBaseAdapter kind keep their own fast-click interval field, which is
        // zeroed so a tap on the returned row is not ignored as a second quick tap.
        if (data(list) instanceof MyTVBaseAdapter) {
            ((MyTVBaseAdapter) data(list)).FAST_CLICK_INTERVAL = 0;
        }
        // Passing no convertView asks the adapter for a fresh row view with its own listeners,
        // which may differ from the child laid out on screen.
        return data(list).getView(position, null, list);
    }

    /** Taps the laid-out row of a data position with a down and up touch, as a finger does. */
    protected static void tapRow(AbsListView list, int position) {
        // Layout is requested and the looper idled so the rows exist as children before one is
        // looked up by index.
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // Child index = data position + header views (ListView only) - first visible position; for
        // example, position 2 with one header and first visible 1 gives child 2.
        View child = list.getChildAt(position + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0)
                - list.getFirstVisiblePosition());
        // The touch lands in the centre of the child, so the list's own touch handling chooses the
        // item, which performItemClick would bypass.
        touch(list, child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the positive button of the dialog shown last. */
    protected static void confirm() {
        // The single-argument nextDialog gives the dialog now shown, with no earlier dialog to
        // skip.
        Dialog d = nextDialog(null);
        // Platform AlertDialogs are pressed through their positive button; the app's own dialogs
        // are pressed through a view with id positiveButton.
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            d.findViewById(R.id.positiveButton).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen's player plays, its texture getting a surface whenever it is shown. */
    protected static void waitForPlay(Activity screen) {
        PlayView player = screen.findViewById(R.id.livemediaplayer);
        waitForPlayer(screen, "playing", player::isPlaySuccess);
    }

    /** Types a PIN into the PIN dialog shown last and presses OK; returns that dialog. */
    protected static Dialog enterPin(String pin) {
        // The dialog is returned so callers can pass it to nextDialog and wait for a re-prompt
        // after a wrong PIN, as LockTest does.
        Dialog d = nextDialog(PINDialog.class, null);
        enterPin(d, pin);
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    /** Opens My TV and taps one of its tabs: 2 reminders, 3 recordings, 4 locked channels. */
    protected static void myTvTab(BaseMainActivity main, int position) {
        // The tab position is the child index within items_layout, so callers' numbers follow the
        // layout's order of tabs.
        ViewGroup items = openMyTv(main).findViewById(R.id.items_layout);
        items.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pad: live TV tab, a day of the channel grid (2 today, 3 tomorrow), tap a programme of the first channel. */
    protected PadTVProgramActivity openPadDetail(BaseMainActivity main, int day, Predicate<Program> which) {
        openTab(main, 1);
        // The chain goes from the pull-to-refresh view to its ScrollView, then to that view's
        // first child, then to that child's first child, whose children are the channel rows.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ScrollView) ((PullToRefreshBase<?>) main.findViewById(
                R.id.listview_channel_list_pad)).getRefreshableView()).getChildAt(0)).getChildAt(0);
        // The test waits for exactly six channel rows; after a day change the count is checked
        // again alongside a match, so the grid has been rebuilt for that day.
        waitFor("channels", () -> rows.getChildCount() == 6);
        // Day 2 is shown by default, so the date bar is tapped only for another day.
        if (day != 2) {
            ((ViewGroup) main.findViewById(R.id.layout_date).findViewById(R.id.items_layout)).getChildAt(day).performClick();
            waitFor("programmes of the day", () -> rows.getChildCount() == 6 && matching(rows, which) >= 0);
        }
        // Only the first channel's programme strip is searched, both here and in matching().
        AdapterView<?> strip = rows.getChildAt(0).findViewById(R.id.horizontalListView_program);
        waitFor("programme", () -> matching(rows, which) >= 0);
        // matching() is run again at the tap because the strip's adapter can be replaced while the
        // test waits.
        tapItem(strip, matching(rows, which));
        return launchFirst(PadTVProgramActivity.class);
    }

    /**
     * Returns the index of the first Program in the first channel's strip that passes the
     * predicate; items that are not a Program are skipped, and -1 means the strip has no adapter
     * or nothing matches.
     */
    private static int matching(ViewGroup rows, Predicate<Program> which) {
        AdapterView<?> strip = rows.getChildAt(0).findViewById(R.id.horizontalListView_program);
        for (int i = 0; strip.getAdapter() != null && i < strip.getAdapter().getCount(); i++) {
            Object p = strip.getAdapter().getItem(i);
            if (p instanceof Program && which.test((Program) p)) {
                return i;
            }
        }
        return -1;
    }

    /** Phone: live TV tab, tap the channel row, open the channel's programme guide. */
    protected TVProgramActivity openGuide(BaseMainActivity main, int row) {
        openTab(main, 1);
        waitFor("channel list", () -> {
            ListView l = refreshable(main, R.id.listview_schedule);
            // The wait needs more than row + 1 entries, so row 0 needs at least two, and a list or
            // adapter that is not there yet counts as not ready.
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > row + 1;
        });
        tapItem(refreshable(main, R.id.listview_schedule), row);
        // The activity is built from the intent the tap started, so it gets the extras the channel
        // row put into it.
        return launch(TVProgramActivity.class, nextStarted());
    }

    /** Rows of the guide's day pages (list, position, programme) that match, earliest first. */
    protected static List<Object[]> guideRows(Activity guide, Predicate<Program> which) {
        // Each entry is {list, Integer position, Program}, in the order openDetail and the test
        // classes read them back.
        List<Object[]> rows = new ArrayList<>();
        List<View> lists = new ArrayList<>();
        // The whole decor view tree is walked, so lists of day pages that are off screen are found
        // as well.
        collect(guide.getWindow().getDecorView(), lists);
        for (View v : lists) {
            AbsListView l = (AbsListView) v;
            for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
                Object item = l.getAdapter().getItem(i);
                if (item instanceof Program && which.test((Program) item)) {
                    rows.add(new Object[] {l, i, item});
                }
            }
        }
        // Sorting by start time across all lists makes get(0) the earliest match, whichever day
        // page holds it.
        rows.sort((a, b) -> Long.compare(start((Program) a[2]), start((Program) b[2])));
        return rows;
    }

    protected static List<Object[]> futureRows(Activity guide) {
        // A programme counts only if its start is strictly after the clock at the time of the
        // call.
        return guideRows(guide, p -> start(p) > System.currentTimeMillis());
    }

    protected static long start(Program p) {
        // The start time is parsed as a number of milliseconds to compare with currentTimeMillis;
        // a non-numeric value throws NumberFormatException.
        return Long.parseLong(p.getStartTime());
    }

    /** Taps a day of the guide's date bar: 2 today, 3 tomorrow. */
    protected static void guideDay(Activity guide, int day) {
        ViewGroup items = guide.findViewById(R.id.date_items).findViewById(R.id.items_layout);
        items.getChildAt(day).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a programme of the guide and opens the detail screen it starts. */
    protected DialogProgramDetailActivity openDetail(Object[] row) {
        // row[0] and row[1] are the list and position stored by guideRows.
        tapItem((AdapterView<?>) row[0], (Integer) row[1]);
        return launchFirst(DialogProgramDetailActivity.class);
    }

    private static void collect(View v, List<View> out) {
        // Lists are matched by the lv_detail id alone, and the search goes on into every child, so
        // nested matches are added too.
        if (v.getId() == R.id.lv_detail) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
