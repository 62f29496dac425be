/*
 * Drives the pad layout of the Live TV tab through the app's real screens, with the sw600dp
 * qualifier selecting the pad resources. channelRows digs the row column out of the
 * pull-to-refresh scroll view, and tapProgramme opens a channel by clicking one programme in a
 * row's horizontal strip. The category pop-up, login, screen launches and server checks come from
 * TvTestBase. The first test marks a movie channel as favourite and finds it under Favourites. The
 * second opens a channel, waits until the server records the viewing, then zaps from the player's
 * drawer.
 */
package com.huawei.ott.module.tv;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.view.PlayViewTV;
import com.huawei.ott.gadget.listview.HorizontalListView;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshScrollView;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.tv.activity.PadTVProgramActivity;
import com.huawei.ott.vpe.vpenode.Program;

import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Pad: the channel grid and a channel's screen with live play and zapping. */
@Config(qualifiers = "sw600dp")
public class PadLiveTvTest extends TvTestBase {
    /** The channel rows of the pad list (a scroll view holding a column of rows). */
    static ViewGroup channelRows(BaseMainActivity main) {
        // The row column sits two levels inside the scroll view: its single child, then that
        // child's first child. If that nesting changes in the layout, the casts below fail.
        ScrollView scroll = ((PullToRefreshScrollView) main.findViewById(R.id.listview_channel_list_pad)).getRefreshableView();
        return (ViewGroup) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
    }

    /** Taps the programme of a channel row that the test picks from the row's strip. */
    static void tapProgramme(View row, Predicate<Program> which) {
        // The strip's adapter is walked rather than its laid-out children, so programmes scrolled
        // out of view can still be picked.
        HorizontalListView strip = row.findViewById(R.id.horizontalListView_program);
        for (int i = 0; i < strip.getAdapter().getCount(); i++) {
            Program p = (Program) strip.getAdapter().getItem(i);
            // Null items are skipped before the predicate sees them. The first match wins, so a
            // predicate matching several programmes taps the earliest one.
            if (p != null && which.test(p)) {
                // A fresh item view is built from the adapter for the click, with the position
                // also passed as the id.
                strip.performItemClick(strip.getAdapter().getView(i, null, strip), i, i);
                return;
            }
        }
        // The test fails rather than silently tapping nothing when no programme matches.
        throw new AssertionError("no such programme");
    }

    @Test
    public void channelsByCategoryAndFavourites() {
        BaseMainActivity main = openLiveTv();
        ViewGroup rows = channelRows(main);
        // Six channels load under All before any filtering.
        waitFor("channels", () -> rows.getChildCount() == 6);
        assertEquals("Metro News", text(rows.getChildAt(0), R.id.textview_station_name));

        // Position 5 is the third of the server's categories, after All at 0, Favourites at 1 and
        // Subscribed at 2; it holds two channels.
        pickCategory(main, 5);
        waitFor("movie channels", () -> rows.getChildCount() == 2);
        assertEquals("005", text(rows.getChildAt(1), R.id.textview_schedule_num));

        // Row 0 of the movie filter is Cinema One, the channel later found alone under Favourites.
        tapProgramme(rows.getChildAt(0), TvTestBase::onNow);
        PadTVProgramActivity tv = launchNext(PadTVProgramActivity.class);
        View favourite = tv.findViewById(R.id.live_channel_detail_favour);
        favourite.performClick();
        // The favourite button's selected state is the sign that the server accepted the change.
        waitFor("marked favourite", favourite::isSelected);

        // Position 1 is Favourites. Its single row must carry the favourited mark on the
        // still-open main screen.
        pickCategory(main, 1);
        waitFor("favourite channels", () -> rows.getChildCount() == 1);
        assertEquals("Cinema One", text(rows.getChildAt(0), R.id.textview_station_name));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.imageview_favorited).getVisibility());
    }

    @Test
    public void openChannelPlaysLiveThenZaps() {
        BaseMainActivity main = openLiveTv();
        ViewGroup rows = channelRows(main);
        waitFor("channels", () -> rows.getChildCount() == 6);
        // A one-slot array lets the lambda record the programme. Each candidate is stored before
        // onNow tests it, and the loop stops at the first match, so the slot ends up holding the
        // tapped programme.
        Program[] now = new Program[1];
        tapProgramme(rows.getChildAt(2), p -> onNow(now[0] = p));
        PadTVProgramActivity tv = launchNext(PadTVProgramActivity.class);
        assertEquals("Cinema One", text(tv, R.id.textview_station_name));
        assertEquals(now[0].getName(), text(tv, R.id.program_name));
        PlayViewTV player = tv.findViewById(R.id.livemediaplayer);
        // The view can show the channel before the player has reported anything. Waiting on the
        // server's record proves that play actually reached it.
        waitForPlayer(tv, "live play, recorded by the server", () -> "3".equals(watching()));

        // Drawer row 3 is the channel after Cinema One. The player overlay and the activity header
        // must both switch to it.
        zapFromDrawer(tv, 3);
        waitForPlayer(tv, "next channel", () -> "4".equals(watching()));
        assertEquals("004 Toon Town", text(player, R.id.textview_channel_name));
        assertEquals("Toon Town", text(tv, R.id.textview_station_name));
    }
}
