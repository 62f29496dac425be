/*
 * Runs the phone search screen: it opens from the home title bar, lists hot keywords and
 * suggestions, searches from the keyboard, and has result tabs for VODs, channels and programmes,
 * plus the blank and no-match cases. Unlike the tablet flow, a search stays in SearchActivity and
 * fills its own result views. Each step therefore awaits the view it needs, with await moving the
 * clock and idleClicks waiting out the tap guards before item taps.
 */
package com.huawei.ott.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.composite.movielist.MovieList;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshListView;
import com.huawei.ott.module.search.activity.SearchActivity;
import com.huawei.ott.module.tv.activity.TVProgramActivity;
import com.huawei.ott.module.vod.activity.VODDetailActivity;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.vpenode.Schedule;

import org.junit.Test;

public class SearchTest extends UiTestBase {
    /** Logs in and opens search from the home page's title bar. */
    private SearchActivity openSearch() {
        // Tapping the right part of the title bar starts SearchActivity, which launchNext returns.
        View home = loginAs("alice", "alice123").findViewById(R.id.recommend_titlebar);
        ((TitleBar) home).getRight_text_layout().performClick();
        return launchNext(SearchActivity.class);
    }

    /**
     * The null check is needed because findViewById can give null here. An empty list also counts
     * as not found yet.
     */
    private static boolean vodsFound(SearchActivity search) {
        MovieList vods = search.findViewById(R.id.vod_gridview);
        return vods != null && !vods.getVODList().isEmpty();
    }

    @Test
    public void hotWordsSuggestionsAndHistory() {
        SearchActivity search = openSearch();
        ListView hot = search.findViewById(R.id.listview_hot_search);
        await("hot keywords", () -> hot.getAdapter().getCount() == 6);
        // Ocean must head the six hot keywords from the test server.
        assertEquals("Ocean", hot.getAdapter().getItem(0));

        EditText input = search.findViewById(R.id.et_search_input);
        // The input is focused before typing, and the suggestion list must then be both filled and
        // shown.
        input.requestFocus();
        input.setText("Met");
        pass(300);
        ListView auto = search.findViewById(R.id.autokey_listview);
        await("suggestions", () -> auto.getAdapter().getCount() > 0 && auto.isShown());
        assertEquals("Metro News", auto.getAdapter().getItem(0));

        // Tapping hot word 3 searches at once. Its word, Comet, fills the input and heads the
        // history grid, and the history title becomes visible.
        tapItem(hot, 3);
        await("results", () -> vodsFound(search));
        assertEquals("Comet", input.getText().toString());
        GridView history = search.findViewById(R.id.gridview_history_search);
        assertEquals("Comet", history.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_history_title).getVisibility());
        // The stored history of profile 102 stays empty, since the search ran under another
        // profile.
        assertEquals("", SharedPreferenceUtil.getInstance().getSearchHistory("102"));

        // Clearing hides the history title and leaves the stored history of profile 101 empty.
        search.findViewById(R.id.clear_history_img).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.search_history_title).getVisibility());
        assertEquals("", SharedPreferenceUtil.getInstance().getSearchHistory("101"));
    }

    @Test
    public void resultsInThreeKindsOpenTheirItem() {
        SearchActivity search = openSearch();
        EditText input = search.findViewById(R.id.et_search_input);
        input.setText("met");
        // The keyboard's search key runs the search in place, so the test waits for VOD results in
        // the same activity.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("results", () -> vodsFound(search));
        MovieList vods = search.findViewById(R.id.vod_gridview);
        assertEquals("Little Comet", vods.getVODList().get(0).getName());
        idleClicks();
        tapItem(vods.getPullToRefreshGridView().getRefreshableView(), 0);
        assertEquals("v1009", started(VODDetailActivity.class).getStringExtra("VODDetailActivity"));

        // The children of search_category_layout are the tabs: 0 for channels, 1 for programmes.
        // Each tab's list is awaited until findViewById finds it.
        ViewGroup tabs = search.findViewById(R.id.search_category_layout);
        idleClicks();
        tabs.getChildAt(0).performClick();
        await("channels", () -> search.findViewById(R.id.livetv_list) != null);
        ListView channels = ((PullToRefreshListView) search.findViewById(R.id.livetv_list)).getRefreshableView();
        assertEquals("Metro News", ((Schedule) channels.getAdapter().getItem(0)).getName());
        assertEquals("Metro Sports", ((Schedule) channels.getAdapter().getItem(1)).getName());
        idleClicks();
        tapItem(channels, 0);
        // The phone channel page reads the schedule under the key Schedule, capitalised, where the
        // tablet page uses schedule.
        assertTrue(started(TVProgramActivity.class).getStringExtra("Schedule").contains("Metro News"));

        idleClicks();
        tabs.getChildAt(1).performClick();
        await("programmes", () -> search.findViewById(R.id.program_list) != null);
        ListView programmes = ((PullToRefreshListView) search.findViewById(R.id.program_list)).getRefreshableView();
        // The first programme row is built from the adapter, and its number text must end with
        // Toon Town.
        View row = programmes.getAdapter().getView(0, null, programmes);
        assertEquals("Comet Cartoons", ((TextView) row.findViewById(R.id.program_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.program_num)).getText().toString().endsWith("Toon Town"));
        idleClicks();
        tapItem(programmes, 0);
        Intent page = started(TVProgramActivity.class);
        // A programme opened from search carries isFromSearch set to true.
        assertTrue(page.getBooleanExtra("isFromSearch", false));
        assertTrue(page.getStringExtra("Schedule").contains("Toon Town"));
    }

    @Test
    public void blankKeywordSendsNothingAndNoMatchShowsEmptyView() {
        SearchActivity search = openSearch();
        // Profile 101's stored history is read first, so the test can show that a blank search
        // leaves it unchanged.
        String history = SharedPreferenceUtil.getInstance().getSearchHistory("101");
        EditText input = search.findViewById(R.id.et_search_input);
        // Three spaces count as blank. The search key then clears the input, keeps the start
        // layout shown and the result layout gone, and stores nothing.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_result_layout).getVisibility());
        assertEquals("", input.getText().toString());
        assertEquals(history, SharedPreferenceUtil.getInstance().getSearchHistory("101"));

        // zebra matches nothing. The no-data layout must appear with the no-results string while
        // the result layout stays gone.
        input.setText("zebra");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View empty = search.findViewById(R.id.linearLayout_search_no_data);
        await("empty view", empty::isShown);
        assertEquals(View.GONE, search.findViewById(R.id.search_result_layout).getVisibility());
        TextView message = empty.findViewById(R.id.mytv_text_no_data);
        assertEquals(search.getString(R.string.message_search_no_results), message.getText().toString());
    }
}
