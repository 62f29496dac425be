/*
 * Tests the pad recommend home. Its category tabs fill a grid of titles, a tile opens the pad VOD
 * detail, and the "everyoneIsWatching" tab loads more pages on scroll until it holds the
 * category's total. The history popup shows an empty view with no bookmarks, and lists a bookmark
 * once one is added and its history broadcast is seen. It shows an error view once the stubbed
 * server is stopped, and a fresh home screen then shows the data error message. Taps are spaced by
 * pause(600) so that quick successive taps are not ignored.
 */
package com.huawei.ott.module.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.base.PadMainActivity;
import com.huawei.ott.module.player.control.BookMarkController;
import com.huawei.ott.module.vod.activity.PadVODDetailActivity;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.QueryVODFromCategoryRequest;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The qualifier applies to every test in the class, so the pad layouts and pad activities are
 * used.
 */
@Config(qualifiers = "sw600dp")
public class PadRecommendedTest extends RecommendTestBase {

    /**
     * An empty string for a grid child not laid out yet lets waits compare titles without a null
     * check.
     */
    static String tile(GridView grid, int i) {
        View child = grid.getChildAt(i);
        return child == null ? "" : ((TextView) child.findViewById(R.id.vod_name_text)).getText().toString();
    }

    @Test
    public void tabsShowCategoriesGridLoadsMoreAndOpensTitle() {
        BaseMainActivity main = loginAs("alice", "alice123");
        ViewGroup tabs = main.findViewById(R.id.items_layout);
        GridView grid = main.findViewById(R.id.grid_view);
        // The tabs and the first grid page of 12 tiles must both be shown before any tab is
        // tapped.
        waitFor("category tabs", () -> tabs.getChildCount() == 5 && grid.getChildCount() == 12);
        assertEquals(View.VISIBLE, main.findViewById(R.id.adsbanner_poster).getVisibility());

        // Each 600 ms pause is longer than the app's 500 ms double-tap guard, so the tap that
        // follows is not dropped.
        pause(600);
        tabs.getChildAt(2).performClick();
        waitFor("action titles", () -> "Ocean Run".equals(tile(grid, 0)));
        pause(600);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent detail = started();
        assertEquals(PadVODDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v1001", detail.getStringExtra("VODDetailActivity"));

        QueryVODFromCategoryRequest all = new QueryVODFromCategoryRequest("1", "0", "1");
        all.setCategoryId("everyoneIsWatching");
        // The expected total comes straight from the service for the same category, so the test
        // does not fix a number of titles.
        int total = VPEService.getInstance().queryVODFromCategory(all).getTotal();
        pause(600);
        tabs.getChildAt(1).performClick();
        // The pull-to-refresh view is the first child of content_layout, and its refreshable view
        // is the ScrollView that holds the grid.
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) ((ViewGroup) main.findViewById(R.id.content_layout)).getChildAt(0);
        ScrollView scroll = (ScrollView) pull.getRefreshableView();
        waitFor("watched titles", () -> grid.getChildCount() == 12 && pull.isPullLoadEnabled());
        // Each scroll to the bottom loads 12 more titles, capped at the total; with a total of 30
        // the expected counts are 24, then 30, after which pull loading is turned off and the loop
        // ends.
        for (int page = 24; pull.isPullLoadEnabled(); page += 12) {
            int expected = Math.min(page, total);
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            waitFor("next page", () -> grid.getAdapter().getCount() == expected);
            // Scrolling back to the top lets the next scroll to the bottom count as a fresh one.
            scroll.scrollTo(0, 0);
        }
        assertEquals(total, grid.getAdapter().getCount());
    }

    /**
     * Passing the popup shown before makes the wait skip it, so a popup still held from the last
     * opening is not taken for the new one.
     */
    PopupWindow openHistory(BaseMainActivity main, PopupWindow before) {
        pause(600);
        ((View) main.findViewById(R.id.recommend_history).getParent()).performClick();
        waitFor("history popup", () -> {
            PopupWindow p = latestPopup();
            return p != null && p != before && p.isShowing();
        });
        return latestPopup();
    }

    @Test
    public void historyPopupAndHomeShowBookmarksOrEmptyOrErrorView() {
        BaseMainActivity main = loginAs("alice", "alice123");
        PopupWindow none = openHistory(main, null);
        assertEquals(View.VISIBLE, none.getContentView().findViewById(R.id.root_nodata).getVisibility());
        assertTrue(shows(none.getContentView(), "No data"));
        none.dismiss();

        new BookMarkController(main).addBookmark(60000, "v1001", null, 0);
        // The history management broadcast is the sign that the bookmark was kept before the popup
        // is opened again.
        waitFor("bookmark kept", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.huawei.ott.history.management".equals(i.getAction())));
        PopupWindow list = openHistory(main, none);
        ListView items = list.getContentView().findViewById(R.id.history_listview);
        assertEquals(1, items.getAdapter().getCount());
        assertTrue(shows(list.getContentView(), "Ocean Run"));
        pause(600);
        items.performItemClick(items.getChildAt(0), 0, 0);
        Intent detail = started();
        assertEquals(PadVODDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v1001", detail.getStringExtra("VODDetailActivity"));
        // Tapping a history entry opens the detail screen and also closes the popup.
        assertFalse(list.isShowing());

        // With the server stopped, the next history request fails, so the popup shows its
        // exception view.
        server.stop();
        PopupWindow error = openHistory(main, list);
        assertEquals(View.VISIBLE, error.getContentView().findViewById(R.id.root_exception).getVisibility());

        // A new home activity loads with the server still stopped, so its content shows the data
        // error message.
        PadMainActivity again = launch(PadMainActivity.class, new Intent(app, PadMainActivity.class));
        View home = ((ViewGroup) again.findViewById(R.id.content_layout)).getChildAt(0);
        waitFor("error view", () -> shows(home, app.getString(R.string.message_get_data_exception)));
    }
}
