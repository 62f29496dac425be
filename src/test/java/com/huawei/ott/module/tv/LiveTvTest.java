/*
 * Phone live-TV tests against the server's six channels. The channel list filters by category, and
 * marking a channel favourite on its screen makes it show up under the favourites category with a
 * mark. Opening a channel shows its current and next programmes in the list, plays it live, and
 * zapping from the drawer switches to the next channel.
 */
package com.huawei.ott.module.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.huawei.megacable.R;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.tv.activity.TVProgramActivity;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;

import org.junit.Test;

/** Phone: the channel list and a channel's screen with live play and zapping. */
public class LiveTvTest extends TvTestBase {
    @Test
    public void channelsByCategoryAndFavourites() {
        BaseMainActivity main = openLiveTv();
        ListView list = refreshable(main, R.id.listview_schedule);
        waitFor("channels", () -> rows(list) == 6);
        assertEquals("006 Radio Wave", rowText(list, 5, R.id.textview_schedule_name));

        // Category 5 holds the two movie channels.
        pickCategory(main, 5);
        waitFor("movie channels", () -> rows(list) == 2);
        assertEquals("003 Cinema One", rowText(list, 0, R.id.textview_schedule_name));
        assertEquals("005 Late Movies", rowText(list, 1, R.id.textview_schedule_name));

        tapRow(list, 0);
        TVProgramActivity tv = launchNext(TVProgramActivity.class);
        View favourite = tv.findViewById(R.id.live_channel_detail_favour);
        assertFalse(favourite.isSelected());
        favourite.performClick();
        // Marking goes through the server, so the test waits for the button to show as selected.
        waitFor("marked favourite", favourite::isSelected);

        // Category 1 is favourites, which now holds only the channel just marked.
        pickCategory(main, 1);
        waitFor("favourite channels", () -> rows(list) == 1);
        assertEquals("003 Cinema One", rowText(list, 0, R.id.textview_schedule_name));
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.imageview_favorited).getVisibility());
    }

    @Test
    public void openChannelPlaysLiveThenZaps() {
        BaseMainActivity main = openLiveTv();
        ListView list = refreshable(main, R.id.listview_schedule);
        waitFor("channels", () -> rows(list) == 6);
        Schedule cinema = (Schedule) list.getItemAtPosition(2);
        // get() fails if no programme of the channel is on air; the next-programme check below
        // also needs the on-air one not to be the last in the list.
        Program now = cinema.getProgramList().stream().filter(TvTestBase::onNow).findFirst().get();
        int at = cinema.getProgramList().indexOf(now);
        assertEquals(now.getName(), rowText(list, 2, R.id.textview_current_program_name));
        assertEquals(cinema.getProgramList().get(at + 1).getName(), rowText(list, 2, R.id.textview_next_program_name));

        tapRow(list, 2);
        TVProgramActivity tv = launchNext(TVProgramActivity.class);
        // Row 2 is channel "3"; the player reports it once live play has started.
        waitForPlayer(tv, "live play, recorded by the server", () -> "3".equals(watching()));
        View player = tv.getPlayer();
        assertEquals("003 Cinema One", text(player, R.id.textview_channel_name));

        // Drawer position 3 is the next channel, 004, which the player reports as "4".
        zapFromDrawer(tv, 3);
        waitForPlayer(tv, "next channel", () -> "4".equals(watching()));
        assertEquals("004 Toon Town", text(player, R.id.textview_channel_name));
    }
}
