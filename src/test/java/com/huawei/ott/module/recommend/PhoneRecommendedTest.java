/*
 * Drives the phone home page's recommended screen against the test server, as a user would. Each
 * test logs in, waits for the category rows to be laid out, taps a tile, a banner, the history
 * button or a row's more link, and checks the intent that gets started. RecommendTestBase supplies
 * the row, tile, drag and text helpers, and fragmentOf and openHistory reach the recommended
 * fragment's history popup. A test that stops the server does so as its last phase, because every
 * request after that fails.
 */
package com.huawei.ott.module.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.composite.movielist.MovieList;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshGridView;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.base.PhoneMainActivity;
import com.huawei.ott.module.player.control.BookMarkController;
import com.huawei.ott.module.recommend.activity.PhoneRecmMoreActivity;
import com.huawei.ott.module.recommend.activity.PhoneRecommendedFragment;
import com.huawei.ott.module.vod.activity.VODDetailActivity;
import com.huawei.ott.module.vod.activity.VODListActivity;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.QueryVODFromCategoryRequest;
import com.huawei.ott.vpe.vpenode.History;

import org.junit.Test;

public class PhoneRecommendedTest extends RecommendTestBase {

    @Test
    public void homeShowsBannerAndRowsAndOpensTappedTitle() {
        BaseMainActivity main = loginAs("alice", "alice123");
        ListView rows = rowsOf(main);
        // Five rows is tied to the categories the test server returns for this user, so changing
        // that data changes this count.
        assertEquals(5, rows.getChildCount());
        assertEquals(app.getString(R.string.menu_recommend_youmaylike),
                ((TextView) rows.getChildAt(0).findViewById(R.id.vod_list_title)).getText().toString());
        View row = rows.getChildAt(2);
        assertEquals("Action", ((TextView) row.findViewById(R.id.vod_list_title)).getText().toString());
        GridView grid = row.findViewById(R.id.vod_list_gridview);
        assertEquals("Ocean Run", tileName(rows, 2, 0));
        // performItemClick on the first child, at position 0, runs the grid's item listener as a
        // tap would. The detail activity gets the VOD id under the extra key VODDetailActivity.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent detail = started();
        assertEquals(VODDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v1001", detail.getStringExtra("VODDetailActivity"));

        // The pause gives the banner time to become visible before its visibility is asserted.
        pause(600);
        View banner = main.findViewById(R.id.adsbanner_poster);
        assertEquals(View.VISIBLE, banner.getVisibility());
        Gallery gallery = banner.findViewById(R.id.poster_gallery);
        // the second banner is a series: its season list opens
        gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition() + 1, 0);
        Intent season = started();
        assertEquals(VODListActivity.class.getName(), season.getComponent().getClassName());
        assertTrue(season.getBooleanExtra("is_season", false));
        // The series id is matched with its quotes so that contains accepts only the whole id
        // s2000, not an id that merely starts with it.
        assertTrue(season.getStringExtra("VODListActivity").contains("\"s2000\""));
    }

    @Test
    public void pullDownReloadsAndKeepsRowsWhenServerFails() {
        BaseMainActivity main = loginAs("alice", "alice123");
        ListView rows = rowsOf(main);
        // The first "you may like" tile is recorded and opened to learn its VOD id. It is then
        // bookmarked at position 60000, so the reload below can drop it.
        String liked = tileName(rows, 0, 0);
        GridView grid = rows.getChildAt(0).findViewById(R.id.vod_list_gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        String id = started().getStringExtra("VODDetailActivity");
        new BookMarkController(main).addBookmark(60000, id, null, 0);
        // The pull to refresh waits for a broadcast with the history-management action, taken as
        // the sign that the bookmark was kept.
        waitFor("bookmark kept", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.huawei.ott.history.management".equals(i.getAction())));

        // The first child of content_layout is the pull container, and dragging 600 pixels down
        // from its middle starts the reload.
        View pull = ((ViewGroup) main.findViewById(R.id.content_layout)).getChildAt(0);
        drag(pull, 600);
        // what was watched is no longer offered under "you may like"
        waitFor("reloaded rows", () -> !liked.equals(tileName(rows, 0, 0)));

        // With the server stopped, the refresh must still end, with the container scrolled back to
        // 0. It must leave the five loaded rows in place and not show the data-error text.
        server.stop();
        drag(pull, 600);
        String error = app.getString(R.string.message_get_data_exception);
        waitFor("refresh ended", () -> pull.getScrollY() == 0);
        assertFalse(shows(pull, error));
        assertEquals(5, rows.getChildCount());

        // A new main activity has no loaded rows to keep, so the same failure shows the data-error
        // text in its content view.
        PhoneMainActivity again = launch(PhoneMainActivity.class, new Intent(app, PhoneMainActivity.class));
        View fresh = ((ViewGroup) again.findViewById(R.id.content_layout)).getChildAt(0);
        waitFor("error view", () -> shows(fresh, error));
    }

    /**
     * Takes the first PhoneRecommendedFragment among the support fragments; get() throws
     * NoSuchElementException when there is none.
     */
    PhoneRecommendedFragment fragmentOf(BaseMainActivity main) {
        return (PhoneRecommendedFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PhoneRecommendedFragment).findFirst().get();
    }

    /**
     * Pauses 600 ms, taps the history button and waits until the fragment holds a popup. The wait
     * only checks for non-null, so a popup left by an earlier call already satisfies it.
     */
    PopupWindow openHistory(BaseMainActivity main) {
        PhoneRecommendedFragment fragment = fragmentOf(main);
        pause(600);
        main.findViewById(R.id.recommend_history).performClick();
        waitFor("history popup", () -> fragment.getPopupWindow() != null);
        return fragment.getPopupWindow();
    }

    @Test
    public void historyPopupListsBookmarksOrEmptyOrErrorView() {
        BaseMainActivity main = loginAs("alice", "alice123");
        // With no bookmarks yet, the popup shows the no-data text, and a second tap on the history
        // button must close it.
        PopupWindow none = openHistory(main);
        assertTrue(shows(none.getContentView(), app.getString(R.string.no_data)));
        main.findViewById(R.id.recommend_history).performClick();
        assertFalse(none.isShowing());

        // Two bookmarks are added, v1002 at 600000 and v1001 at 60000. The wait needs exactly two
        // history-management broadcasts, one for each bookmark.
        new BookMarkController(main).addBookmark(600000, "v1002", null, 0);
        new BookMarkController(main).addBookmark(60000, "v1001", null, 0);
        waitFor("bookmarks kept", () -> shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.huawei.ott.history.management".equals(i.getAction())).count() == 2);
        PopupWindow list = openHistory(main);
        ListView items = list.getContentView().findViewById(R.id.reco_history_listview);
        assertEquals(2, items.getAdapter().getCount());
        assertTrue(shows(list.getContentView(), "Ocean Run"));
        assertTrue(shows(list.getContentView(), "Silent Orbit"));
        // The test does not fix the list order, so the row of Ocean Run is looked up from the
        // adapter: 0 if item 0 is named Ocean Run, otherwise 1.
        int ocean = "Ocean Run".equals(((History) items.getAdapter().getItem(0)).getName()) ? 0 : 1;
        items.performItemClick(items.getChildAt(ocean), ocean, ocean);
        Intent detail = started();
        assertEquals(VODDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v1001", detail.getStringExtra("VODDetailActivity"));
        // Choosing an entry opens its detail page and also closes the popup.
        assertFalse(list.isShowing());

        // Once the server is stopped, opening the popup again must show the data-error text
        // instead of a list.
        server.stop();
        PopupWindow error = openHistory(main);
        assertTrue(shows(error.getContentView(), app.getString(R.string.message_get_data_exception)));
    }

    @Test
    public void moreListPagesUntilTotal() {
        BaseMainActivity main = loginAs("alice", "alice123");
        ListView rows = rowsOf(main);
        // Row 1's more link opens PhoneRecmMoreActivity and passes the row index as position 1.
        rows.getChildAt(1).findViewById(R.id.vod_list_more).performClick();
        Intent more = started();
        assertEquals(PhoneRecmMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("position", -1));
        QueryVODFromCategoryRequest all = new QueryVODFromCategoryRequest("1", "0", "1");
        all.setCategoryId("everyoneIsWatching");
        // The category total is read straight from the VPE service, so the paging checks follow
        // the server data. More than 24 items are needed for a third page to exist.
        int total = VPEService.getInstance().queryVODFromCategory(all).getTotal();
        assertTrue(total > 24);

        PhoneRecmMoreActivity activity = launch(PhoneRecmMoreActivity.class, more);
        MovieList list = activity.findViewById(R.id.vod_gridview);
        PullToRefreshGridView pull = list.getPullToRefreshGridView();
        GridView grid = pull.getRefreshableView();
        TitleBar title = activity.findViewById(R.id.titlebar);
        assertEquals(app.getString(R.string.menu_recommend_everyoneiswatching), title.getCenterText().getText().toString());
        // Pages hold 12 items, so the list grows to 12, then 24, then total; a total of 30 gives
        // 12, 24 and 30. After the last page, pull-to-load must be switched off.
        waitFor("first page", () -> list.getVODList().size() == 12);
        // A drag of -600 moves the finger up from the middle, which is the pull that loads the
        // next page.
        drag(pull, -600);
        waitFor("second page", () -> list.getVODList().size() == 24);
        drag(pull, -600);
        waitFor("last page", () -> list.getVODList().size() == total);
        assertFalse(pull.isPullLoadEnabled());

        // the second most watched is a film (the first a series)
        String film = list.getVODList().get(1).getId();
        // The tile at position 1 must open the detail page with the id read from the loaded list
        // at index 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent detail = started();
        assertEquals(VODDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(film, detail.getStringExtra("VODDetailActivity"));

        server.stop();
        // Relaunching from the same intent with the server stopped must show the data-error text
        // inside the grid view.
        PhoneRecmMoreActivity failed = launch(PhoneRecmMoreActivity.class, more);
        waitFor("error view", () -> shows(failed.findViewById(R.id.vod_gridview),
                app.getString(R.string.message_get_data_exception)));
    }
}
