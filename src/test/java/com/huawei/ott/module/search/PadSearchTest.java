/*
 * Runs the tablet search flows. On this screen the search box opens inside the home page, lists
 * hot words and typed-ahead suggestions, and keeps a search history for each profile. A search
 * starts PadSearchActivity with the word and a type. There, the VOD, channel and programme tabs
 * each open their own page. Every tap on a list item comes after idleClicks, which waits out the
 * app's guards against quick repeated taps, and await moves the clock while it polls.
 */
package com.huawei.ott.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.composite.movielist.MovieList;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshGridView;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.search.activity.PadSearchActivity;
import com.huawei.ott.module.search.activity.SearchView;
import com.huawei.ott.module.tv.activity.PadTVProgramActivity;
import com.huawei.ott.module.vod.activity.PadVODDetailActivity;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.vpenode.Schedule;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The sw600dp qualifier makes the app pick its tablet layouts.
 */
@Config(qualifiers = "sw600dp")
public class PadSearchTest extends UiTestBase {

    /** Logs in and opens the search box from the home page's title bar. */
    private SearchView openSearchView(BaseMainActivity main) {
        ((TitleBar) main.findViewById(R.id.recommend_titlebar)).getRight_text_layout().performClick();
        // The box is a view within the home page, not a new activity, so it must be shown right
        // after the tap.
        assertTrue(main.findViewById(R.id.searchview_linearLayout).isShown());
        // recommend_search_edit is the SearchView itself, and callers find the input, the hot list
        // and the history inside it.
        return main.findViewById(R.id.recommend_search_edit);
    }

    /** Types a word into the search box and presses the keyboard's search key. */
    private PadSearchActivity search(SearchView box, String word) {
        EditText input = box.findViewById(R.id.et_search_input);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search key starts PadSearchActivity, and launchNext returns it for the result
        // checks.
        return launchNext(PadSearchActivity.class);
    }

    @Test
    public void hotWordsSuggestionsAndHistory() {
        BaseMainActivity main = loginAs("alice", "alice123");
        SearchView box = openSearchView(main);
        ListView hot = box.findViewById(R.id.listview_hot_search);
        await("hot keywords", () -> hot.getAdapter().getCount() == 6);

        EditText input = box.findViewById(R.id.et_search_input);
        input.setText("Met");
        // Moving the clock 300 ms lets any delayed suggestion lookup run before the list is
        // checked.
        pass(300);
        ListView auto = box.findViewById(R.id.autokey_listview);
        await("suggestions", () -> auto.getAdapter().getCount() > 0 && auto.isShown());
        assertEquals("Metro News", auto.getAdapter().getItem(0));

        idleClicks();
        // Hot word 1 starts a VOD search. Its word heads both the history grid and the stored
        // history string of profile 101.
        tapItem(hot, 1);
        Intent intent = started(PadSearchActivity.class);
        assertEquals("Harbour Lights", intent.getStringExtra("SEARCH_WORD"));
        assertEquals("VOD", intent.getStringExtra("type"));
        GridView history = box.findViewById(R.id.gridview_history_search);
        assertEquals("Harbour Lights", history.getAdapter().getItem(0));
        assertTrue(SharedPreferenceUtil.getInstance().getSearchHistory("101").startsWith("Harbour Lights"));
        // Profile 102 has no history, and going back to 101 brings Harbour Lights back, since
        // history is stored under the profile id. The same history view is reused after each
        // reopen.
        switchProfile(main, "102", "0000");
        openSearchView(main);
        assertEquals(0, history.getAdapter().getCount());
        switchProfile(main, "101", "1234");
        openSearchView(main);
        assertEquals("Harbour Lights", history.getAdapter().getItem(0));

        // Clearing hides the history title and empties the stored string of profile 101.
        box.findViewById(R.id.clear_history_img).performClick();
        assertEquals(View.GONE, box.findViewById(R.id.search_history_title).getVisibility());
        assertEquals("", SharedPreferenceUtil.getInstance().getSearchHistory("101"));
    }

    @Test
    public void resultsInThreeKindsOpenTheirItem() {
        // The word met matches all three kinds of result; the first VOD is Little Comet, whose id
        // is v1009.
        PadSearchActivity results = search(openSearchView(loginAs("alice", "alice123")), "met");
        MovieList vods = results.findViewById(R.id.vod_gridview);
        await("results", () -> !vods.getVODList().isEmpty());
        assertEquals("Little Comet", vods.getVODList().get(0).getName());
        idleClicks();
        tapItem(vods.getPullToRefreshGridView().getRefreshableView(), 0);
        assertEquals("v1009", started(PadVODDetailActivity.class).getStringExtra("VODDetailActivity"));

        // Tab 1 lists channels as Schedule items, and opening one passes a schedule string and a
        // programme string to the channel page.
        results.findViewById(R.id.button_tab1).performClick();
        GridView channels = ((PullToRefreshGridView) results.findViewById(R.id.livetv_gridView)).getRefreshableView();
        assertTrue(channels.isShown());
        assertEquals("Metro News", ((Schedule) channels.getAdapter().getItem(0)).getName());
        assertEquals("Metro Sports", ((Schedule) channels.getAdapter().getItem(1)).getName());
        idleClicks();
        tapItem(channels, 0);
        Intent channel = started(PadTVProgramActivity.class);
        assertTrue(channel.getStringExtra("schedule").contains("Metro News"));
        assertNotNull(channel.getStringExtra("program"));

        results.findViewById(R.id.button_tab2).performClick();
        GridView programmes = ((PullToRefreshGridView) results.findViewById(R.id.downloaded_pullGridView))
                .getRefreshableView();
        // The first row is built straight from the adapter. getView with no recycled view works
        // whether or not the grid has laid the row out.
        View row = programmes.getAdapter().getView(0, null, programmes);
        assertEquals("Comet Cartoons", ((TextView) row.findViewById(R.id.program_name)).getText().toString());
        idleClicks();
        tapItem(programmes, 0);
        Intent programme = started(PadTVProgramActivity.class);
        // The programme page gets a schedule string naming Toon Town and a programme string naming
        // Comet Cartoons.
        assertTrue(programme.getStringExtra("schedule").contains("Toon Town"));
        assertTrue(programme.getStringExtra("program").contains("Comet Cartoons"));
    }

    @Test
    public void noMatchShowsEmptyView() {
        // zebra matches nothing. The no-data text must become the no-results string, its layout
        // must be shown, and the tab buttons must be gone.
        PadSearchActivity results = search(openSearchView(loginAs("alice", "alice123")), "zebra");
        TextView message = results.findViewById(R.id.mytv_text_no_data);
        String none = results.getString(R.string.message_search_no_results);
        await("empty view", () -> none.equals(message.getText().toString()));
        assertTrue(results.findViewById(R.id.linearLayout_search_no_data).isShown());
        assertEquals(View.GONE, results.findViewById(R.id.tab_buttons_search).getVisibility());
    }
}
