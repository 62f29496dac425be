package com.huawei.ott.module.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.AppTestBase;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshListView;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.tv.activity.TVProgramActivity;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.vpe.vpenode.Program;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/** Steps a user takes on the Live TV screens, shared by the phone and pad tests. */
public abstract class TvTestBase extends AppTestBase {
    @Before
    public void userPace() {
        // taps follow each other faster than a hand would, so the app's double-tap guard is off
        DealSecondClickUtil.setInterval(0);
    }

    @After
    public void handPace() {
        DealSecondClickUtil.setInterval(500);
    }

    /** Waits while standing in for the window's compositor: the player's texture view gets a surface once shown. */
    static void waitForPlayer(Activity screen, String what, BooleanSupplier condition) {
        TextureView view = screen.findViewById(R.id.surfaceview_play);
        waitFor(what, () -> {
            if (view.isShown() && view.getSurfaceTexture() == null) {
                SurfaceTexture surface = new SurfaceTexture(0);
                view.setSurfaceTexture(surface);
                view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 360);
            }
            return condition.getAsBoolean();
        });
    }

    /** Logs in as alice and opens the Live TV tab of the bottom bar. */
    BaseMainActivity openLiveTv() {
        BaseMainActivity main = loginAs("alice", "alice123");
        GridView bottom = main.findViewById(R.id.gridview_main_bottom);
        bottom.performItemClick(bottom.getChildAt(1), 1, 1);
        waitFor("live tv", () -> main.findViewById(R.id.listview_schedule) != null
                || main.findViewById(R.id.listview_channel_list_pad) != null);
        return main;
    }

    /** Logs in as alice, opens the Live TV tab and the channel of the given row. */
    TVProgramActivity openChannel(int row) {
        BaseMainActivity main = openLiveTv();
        ListView list = listIn(main.getWindow().getDecorView(), R.id.listview_schedule);
        waitFor("channels", () -> rows(list) > row);
        tapRow(list, row);
        return launch(TVProgramActivity.class, nextStartedOf(TVProgramActivity.class));
    }

    /** The next activity the app started, checked to be of the given class. */
    Intent nextStartedOf(Class<?> cls) {
        Intent[] next = new Intent[1];
        waitFor(cls.getSimpleName(), () -> (next[0] = nextStarted()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Lets the main looper's clock run on, for animations and delayed posts. */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static ListView listIn(View parent, int pullToRefreshId) {
        return ((PullToRefreshListView) parent.findViewById(pullToRefreshId)).getRefreshableView();
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps a row of a list as a user would, whether or not the row has been laid out. */
    static void tapRow(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row != null ? row : list.getAdapter().getView(position, null, list), position, position);
    }

    static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String rowText(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /** Picks a row of the category pop-up under the title: All, Favourites, Subscribed, then the server's. */
    static void pickCategory(BaseMainActivity main, int position) {
        main.findViewById(R.id.layout_livetv_titlebar).findViewById(R.id.center_text).performClick();
        waitFor("categories", () -> latestPopup(main) != null && latestPopup(main).isShowing());
        tapRow(latestPopup(main).getContentView().findViewById(R.id.listview_tv_category), position);
    }

    static PopupWindow latestPopup(Activity activity) {
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    /** Opens the full-screen player's channel drawer and taps the channel in the given row. */
    static void zapFromDrawer(Activity tv, int row) {
        tv.findViewById(R.id.imageview_screen_change_small).performClick();
        tv.findViewById(R.id.linearlayout_panel).performClick();
        pass(1000);
        ListView drawer = listIn(tv.findViewById(R.id.livemediaplayer), R.id.listview_schedule);
        waitFor("channel drawer", () -> rows(drawer) == 6);
        tapRow(drawer, row);
    }

    /** What the server has alice's device watching, from the app's viewing records (PlayRecord). */
    String watching() {
        Object sub = ((Map<?, ?>) field(field(server, "store"), "subs")).get("alice");
        for (Object device : ((Map<?, ?>) field(sub, "devices")).values()) {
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
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static boolean onNow(Program p) {
        return Long.parseLong(p.getStartTime()) <= now() && now() < Long.parseLong(p.getEndTime());
    }
}
