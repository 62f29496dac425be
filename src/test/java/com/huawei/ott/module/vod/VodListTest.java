/*
 * Checks the VOD list screen reached from the VOD tab: paging, sort orders, pull-to-refresh and
 * the filter pop-up. openList starts the list, either from a sub-category tile or from a section's
 * "more" button. shown then waits until a given number of real titles has loaded with no refresh
 * or load running. choose keeps one filter pop-up open across successive picks, so filters
 * combine. shown is static because VodDetailTest reads lists with it too.
 */
package com.huawei.ott.module.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshGridView;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.vod.activity.VODListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class VodListTest extends VodTestBase {
    /** Opens the list of a category from the VOD tab: a sub-category of Movies, or a row's "more". */
    private VODListActivity openList(String name) {
        BaseMainActivity main = loginAs("alice", "alice123");
        openVod(main);
        // Classics is the fourth tile, at grid position 3, of the Movies sub-categories. Every
        // other name opens through its section's "more".
        if ("Classics".equals(name)) {
            tapItem(section(main, "Movies"), R.id.category_gridview, 3);
        } else {
            section(main, name).findViewById(R.id.vod_list_more).performClick();
        }
        return launch(VODListActivity.class, nextStarted());
    }

    /** The names the list's grid shows once a load has come back with the count. */
    static List<String> shown(VODListActivity list, int count) {
        GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.vod_list_listview)).getRefreshableView();
        waitFor(count + " titles", () -> {
            int n = 0;
            // Entries whose view type is ITEM_VIEW_TYPE_IGNORE are left out of the count. Only
            // that count and an idle pull view end the wait, so a count of 0 also works for an
            // empty result.
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                n += grid.getAdapter().getItemViewType(i) != AdapterView.ITEM_VIEW_TYPE_IGNORE ? 1 : 0;
            }
            return n == count && !refreshing(list);
        });
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Item views are built from the adapter, so titles not laid out on screen are read
            // too.
            View item = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) item.findViewById(R.id.vod_name_text)).getText().toString());
        }
        return names;
    }

    private static boolean refreshing(VODListActivity list) {
        PullToRefreshGridView view = list.findViewById(R.id.vod_list_listview);
        return view.isPullRefreshing() || view.isPullLoading();
    }

    /** Picks an entry of a row of the filter pop-up, opening it first. */
    private static void choose(VODListActivity list, int row, String entry) {
        PopupWindow popup = latestPopup();
        // A pop-up that is already showing is reused. Otherwise the filter bar opens it.
        if (popup == null || !popup.isShowing()) {
            list.findViewById(R.id.filter_layout).performClick();
            popup = latestPopup();
        }
        ((View) findText(popup.getContentView().findViewById(row), entry).getParent()).performClick();
    }

    @Test
    public void pagesSortsAndRefreshes() {
        VODListActivity list = openList("Classics");
        PullToRefreshGridView view = list.findViewById(R.id.vod_list_listview);
        // The whole first page fits on the screen, so reaching its end loads the next one.
        assertEquals("Harvest Moon Waltz", shown(list, 13).get(12));
        // All 13 titles loaded, so the view turned off loading further pages.
        assertFalse(view.isPullLoadEnabled());

        // Each order button reloads the same 13 titles with a different first title.
        list.findViewById(R.id.order_top_layout).performClick();
        assertEquals("Violets in Spring", shown(list, 13).get(0));
        list.findViewById(R.id.order_hot_layout).performClick();
        assertEquals("Harvest Moon Waltz", shown(list, 13).get(0));
        // Scrolls to the top and lets the main looper settle, because the pull only starts a
        // refresh from the top.
        view.getRefreshableView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(view, 50, 50, 600);
        assertTrue(view.isPullRefreshing());
        // A refresh reloads only the first page, 12 titles, so loading further pages is turned
        // back on.
        assertEquals("Harvest Moon Waltz", shown(list, 12).get(0));
        assertTrue(view.isPullLoadEnabled());
    }

    @Test
    public void filterChoicesReachTheServer() {
        VODListActivity list = openList("Kids");
        assertEquals(3, shown(list, 3).size());
        // "before" keeps the two older titles, and "2021" then replaces it as the year filter.
        choose(list, R.id.vod_year_layout, "before");
        assertEquals(List.of("Kid Detectives", "Little Comet"), shown(list, 2));
        choose(list, R.id.vod_year_layout, "2021");
        assertEquals(List.of("Robo Garden"), shown(list, 1));
        // Setting the year back to all leaves area as the only active filter.
        choose(list, R.id.vod_year_layout, list.getString(R.string.menu_all));
        choose(list, R.id.vod_area_layout, "Latin America");
        assertEquals(List.of("Kid Detectives"), shown(list, 1));
        // Adding a genre on top of the area filter matches nothing. The list must then show its
        // no-data text and count zero titles.
        choose(list, R.id.vod_genre_layout, "Comedy");
        waitFor("no data view", () -> findText(list.findViewById(R.id.vod_list_listview), "No data") != null);
        shown(list, 0);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void padTakesAllInOnePage() {
        VODListActivity list = openList("Classics");
        // On the pad all 13 titles arrive in one page, so loading more stays off.
        assertEquals(13, shown(list, 13).size());
        assertFalse(((PullToRefreshGridView) list.findViewById(R.id.vod_list_listview)).isPullLoadEnabled());
    }
}
