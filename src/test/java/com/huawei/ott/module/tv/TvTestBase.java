/*
 * Shared Live TV steps for the phone and pad test classes, built on AppTestBase's login, tab and
 * wait helpers. openLiveTv waits for whichever channel list the layout provides, and openChannel
 * then uses the phone list. pickCategory and zapFromDrawer drive pop-ups and the player drawer
 * through tapRow. watching reads the embedded server's private state by reflection, so tests can
 * check what play reported.
 */
package com.huawei.ott.module.tv;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.huawei.megacable.R;
import com.huawei.ott.AppTestBase;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.tv.activity.TVProgramActivity;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;

/** Steps a user takes on the Live TV screens, shared by the phone and pad tests. */
public abstract class TvTestBase extends AppTestBase {
    /**
     * Runs before every test of both subclasses, so no tap in them is swallowed as a repeat.
     */
    @Before
    public void userPace() {
        // taps follow each other faster than a hand would, so the app's double-tap guard is off
        DealSecondClickUtil.setInterval(0);
    }

    /** Logs in as alice and opens the Live TV tab of the bottom bar. */
    BaseMainActivity openLiveTv() {
        BaseMainActivity main = loginAs("alice", "alice123");
        openTab(main, 1);
        // Either list id counts as loaded: the phone layout uses listview_schedule and the pad
        // layout uses listview_channel_list_pad.
        waitFor("live tv", () -> main.findViewById(R.id.listview_schedule) != null
                || main.findViewById(R.id.listview_channel_list_pad) != null);
        return main;
    }

    /** Logs in as alice, opens the Live TV tab and the channel of the given row. */
    TVProgramActivity openChannel(int row) {
        BaseMainActivity main = openLiveTv();
        ListView list = refreshable(main, R.id.listview_schedule);
        // Waits until the list holds more than the row index, so that row 2, for example, needs at
        // least three channels.
        waitFor("channels", () -> rows(list) > row);
        tapRow(list, row);
        return launchNext(TVProgramActivity.class);
    }

    static int rows(ListView list) {
        // A null adapter counts as zero rows. Header and footer rows are subtracted, so a count of
        // 8 with one header and one footer gives 6.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps a row of a list as a user would, whether or not the row has been laid out. */
    static void tapRow(ListView list, int position) {
        // Child indexes are relative to the first visible position: position 5 with first visible
        // 4 is child 1. A row scrolled out of view gives null here.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Without a laid-out row, the adapter builds a throwaway view so that the click still
        // reaches the item listener.
        list.performItemClick(row != null ? row : list.getAdapter().getView(position, null, list), position, position);
    }

    /** Picks a row of the category pop-up under the title: All, Favourites, Subscribed, then the server's. */
    static void pickCategory(BaseMainActivity main, int position) {
        // The pop-up opens from the centre text of the Live TV title bar. The test waits until it
        // is showing, because the list inside it only exists then.
        main.findViewById(R.id.layout_livetv_titlebar).findViewById(R.id.center_text).performClick();
        waitFor("categories", () -> latestPopup() != null && latestPopup().isShowing());
        tapRow(latestPopup().getContentView().findViewById(R.id.listview_tv_category), position);
    }

    /** Opens the full-screen player's channel drawer and taps the channel in the given row. */
    static void zapFromDrawer(Activity tv, int row) {
        // The first click switches the player to full screen and the second shows the panel
        // holding the drawer. A one-second pass gives the panel time before its list is looked up.
        tv.findViewById(R.id.imageview_screen_change_small).performClick();
        tv.findViewById(R.id.linearlayout_panel).performClick();
        pass(1000);
        ListView drawer = refreshable(tv.findViewById(R.id.livemediaplayer), R.id.listview_schedule);
        // The drawer lists the same six channels as the main list.
        waitFor("channel drawer", () -> rows(drawer) == 6);
        tapRow(drawer, row);
    }

    /** What the server has alice's device watching, from the app's viewing records (PlayRecord). */
    String watching() {
        // Walks the server's private fields: store, then subs keyed by user name, then that user's
        // devices.
        Object sub = ((Map<?, ?>) field(field(server, "store"), "subs")).get("alice");
        for (Object device : ((Map<?, ?>) field(sub, "devices")).values()) {
            // The first device that has a "watching" node gives the answer; null means no device
            // has reported anything.
            JsonNode last = ((JsonNode) device).get("watching");
            if (last != null) {
                return last.asText();
            }
        }
        return null;
    }

    /** Server state the app can't query back, read as it is kept. */
    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField only looks on the object's own class, not its superclasses. The
            // field must therefore be declared on the runtime class.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            // Reflection failures surface as assertion failures, so callers need no checked
            // exceptions.
            throw new AssertionError(e);
        }
    }
}
