/*
 * Exercises the VOD detail screen on phone and on pad. Each scenario is a private method run once
 * with the phone activity and once under the sw600dp qualifier with the pad activity. detailOf
 * taps a title on the VOD tab, and detail builds the started screen with Robolectric, waits until
 * it has loaded and remembers its controller in open. closeDetail tears that controller down after
 * each test. Scenarios that reopen a detail destroy the current controller first, because detail
 * overwrites open.
 */
package com.huawei.ott.module.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.huawei.megacable.R;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshGridView;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.login.activity.GuestLoginDialog;
import com.huawei.ott.module.login.activity.LoginActivity;
import com.huawei.ott.module.right.activity.SubscribeDialog;
import com.huawei.ott.module.vod.activity.PadVODDetailActivity;
import com.huawei.ott.module.vod.activity.VODDetailActivity;
import com.huawei.ott.module.vod.activity.VODListActivity;
import com.huawei.ott.module.vod.activity.VODStillBrowseActivity;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class VodDetailTest extends VodTestBase {
    /**
     * Holds only the most recently built detail controller. It is read by closeDetail and by
     * favouriteOnAndOff to reach the reopened screen.
     */
    private ActivityController<?> open;

    /** The detail screen a test opened is closed after it. */
    @After
    public void closeDetail() {
        if (open != null) {
            // Takes the screen through pause, stop and destroy in lifecycle order. An earlier
            // controller already destroyed by the test is no longer referenced here.
            open.pause().stop().destroy();
        }
    }

    /** Taps a VOD of a section on the VOD tab and returns the detail screen it opens. */
    <T extends Activity> T detailOf(BaseMainActivity main, Class<T> cls, String section, int position) {
        openVod(main);
        tapItem(section(main, section), R.id.vod_list_gridview, position);
        return detail(cls, started());
    }

    /** Starts the detail screen that an intent names and waits for its VOD. */
    <T extends Activity> T detail(Class<T> cls, Intent intent) {
        // A tap that started the wrong screen class fails here, before the activity is built.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist before
        // the wait below.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        open = controller;
        T activity = controller.get();
        // A detail counts as shown only when the score text is non-empty and the loading indicator
        // is no longer visible.
        waitFor("detail shown", () -> activity.findViewById(R.id.vod_score_value) != null
                && ((TextView) activity.findViewById(R.id.vod_score_value)).length() > 0 && loaded(activity));
        return activity;
    }

    /** The loading cover (phone) or spinner (pad) is gone. */
    static boolean loaded(Activity activity) {
        // The loading view's id depends on the layout. A layout lacking that id would throw here
        // instead of returning false.
        View loading = activity.findViewById(DeviceInfo.isPad() ? R.id.progress : R.id.loading_forground);
        return loading.getVisibility() != View.VISIBLE;
    }

    static View shown(Activity activity, String text) {
        // Searches the whole window, pop-ups in it included. Once the wait succeeds, the search is
        // repeated to return the view.
        waitFor(text, () -> findText(activity.getWindow().getDecorView(), text) != null);
        return findText(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void phoneDetail() {
        BaseMainActivity main = loginAs("alice", "alice123");
        VODDetailActivity detail = detailOf(main, VODDetailActivity.class, "Kids", 0);
        // The synopsis, cast and languages only become readable after the synopsis arrow expands
        // them.
        detail.findViewById(R.id.vod_synopsis_arrow_layout).performClick();
        shown(detail, "A small comet looks for a place in the sky.");
        shown(detail, "Lia Brun");
        shown(detail, "English, Spanish");

        AdapterView<?> stills = detail.findViewById(R.id.trailler_still_grid_view);
        assertEquals(4, stills.getAdapter().getCount());
        stills.performItemClick(stills.getChildAt(2), 2, 2);
        Intent browse = nextStarted();
        // The extra is one less than the grid position (position 2 gives 1). The browser then
        // reads "2/3", the second of three stills.
        assertEquals(1, browse.getIntExtra("VODStillIndex", -1));
        VODStillBrowseActivity still = launch(VODStillBrowseActivity.class, browse);
        shown(still, "2/3");

        detail.findViewById(R.id.vod_detail_menu_recommendations_title).performClick();
        AdapterView<?> recommended = detail.findViewById(R.id.vod_recom_gridview);
        waitFor("recommendations", () -> recommended.isShown());
        shown(detail, "Robo Garden");
        // A recommended title loads into the same detail activity, so only the loading indicator
        // signals that it has arrived.
        recommended.performItemClick(recommended.getChildAt(1), 1, 1);
        waitFor("next detail", () -> loaded(detail));
        // The detail tab is reselected and the synopsis expanded again before the new title's text
        // is read.
        detail.findViewById(R.id.vod_detail_menu_title).performClick();
        detail.findViewById(R.id.vod_synopsis_arrow_layout).performClick();
        shown(detail, "A robot learns to grow tomatoes.");
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void padDetail() {
        BaseMainActivity main = loginAs("alice", "alice123");
        PadVODDetailActivity detail = detailOf(main, PadVODDetailActivity.class, "Kids", 0);
        shown(detail, "Little Comet");
        shown(detail, "A small comet looks for a place in the sky.");
        shown(detail, "Lia Brun");

        AdapterView<?> stills = detail.findViewById(R.id.trailler_still_grid_view);
        stills.performItemClick(stills.getChildAt(3), 3, 3);
        // As on the phone, grid position 3 yields index 2.
        assertEquals(2, nextStarted().getIntExtra("VODStillIndex", -1));

        AdapterView<?> recommended = detail.findViewById(R.id.vod_recom_gridview);
        shown(detail, "Robo Garden");
        recommended.performItemClick(recommended.getChildAt(1), 1, 1);
        // The pad shows the new synopsis without any expanding tap.
        shown(detail, "A robot learns to grow tomatoes.");
    }

    /** A series opens as its list of seasons; a season opens its detail with its episodes. */
    private void seasonEpisodes(Class<? extends Activity> cls) {
        BaseMainActivity main = loginAs("alice", "alice123");
        openVod(main);
        tapItem(section(main, "Series"), R.id.vod_list_gridview, 0);
        Intent seasons = started();
        // A series tile starts the list screen flagged as seasons, not a detail.
        assertTrue(seasons.getBooleanExtra("is_season", false));
        VODListActivity list = launch(VODListActivity.class, seasons);
        assertEquals(List.of("Season 1", "Season 2"), VodListTest.shown(list, 2));
        AdapterView<?> grid = ((PullToRefreshGridView) list.findViewById(R.id.vod_list_listview)).getRefreshableView();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity detail = detail(cls, nextStarted());
        View episodesMenu = detail.findViewById(R.id.vod_detail_menu_episodes_title);
        // Only a layout with an episodes tab needs that tab tapped. Elsewhere the episode grid is
        // already on the page.
        if (episodesMenu != null) {
            episodesMenu.performClick();
        }
        AdapterView<?> episodes = detail.findViewById(DeviceInfo.isPad() ? R.id.vod_gridview_episode : R.id.vod_gridview_episode_phone);
        waitFor("episodes", () -> episodes.isShown() && episodes.getAdapter() != null);
        // The first season carries four episodes.
        assertEquals(4, episodes.getAdapter().getCount());
    }

    @Test
    public void phoneSeasonEpisodes() {
        seasonEpisodes(VODDetailActivity.class);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void padSeasonEpisodes() {
        seasonEpisodes(PadVODDetailActivity.class);
    }

    /** Renting a title from its detail page shows the rental time left once it plays. */
    private void rentalTimeLeft(Class<? extends Activity> cls) {
        BaseMainActivity main = loginAs("alice", "alice123");
        openVod(main);
        tapItem(section(main, "Movies"), R.id.category_gridview, 0);
        VODListActivity list = launch(VODListActivity.class, nextStarted());
        AdapterView<?> grid = ((PullToRefreshGridView) list.findViewById(R.id.vod_list_listview)).getRefreshableView();
        // The third title of this sub-category is the one rented.
        assertEquals("Silent Orbit", VodListTest.shown(list, 3).get(2));
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Activity detail = detail(cls, started());
        forgetLastTap();
        detail.findViewById(R.id.imageview_middle).performClick();
        Dialog products = nextDialog(SubscribeDialog.class, null);
        AdapterView<?> packages = products.findViewById(R.id.listview_subscribe_packagelist);
        // Every laid-out package row containing the rental text is selected. Rows not laid out are
        // not searched.
        for (int i = 0; i < packages.getChildCount(); i++) {
            if (findText(packages.getChildAt(i), "48-hour rental") != null) {
                packages.performItemClick(packages.getChildAt(i), i, i);
            }
        }
        products.findViewById(R.id.textview_subscribe_ok).performClick();
        // The latest dialog at this point is the PIN prompt that follows confirming the purchase.
        enterPin(ShadowDialog.getLatestDialog(), "1234");
        View page = detail.getWindow().getDecorView();
        // Either reading is accepted, so a minute passing before the check does not fail it.
        waitFor("48 hours left", () -> findText(page, "47:59 hours") != null || findText(page, "48:00 hours") != null);
    }

    @Test
    public void phoneRentalTimeLeft() {
        rentalTimeLeft(VODDetailActivity.class);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void padRentalTimeLeft() {
        rentalTimeLeft(PadVODDetailActivity.class);
    }

    private static boolean favourite(Activity detail) {
        ImageView fav = detail.findViewById(R.id.vod_detail_bottom_fav);
        // Favourite state is read from the resource the button's drawable was created from,
        // through Robolectric's shadow.
        return shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.bt_favorite_active;
    }

    /** A favourite shows on the detail, again when it is opened anew, and in My TV; a second tap removes it. */
    private void favouriteOnAndOff(Class<? extends Activity> cls) {
        BaseMainActivity main = loginAs("alice", "alice123");
        Activity detail = detailOf(main, cls, "Kids", 0);
        assertFalse(favourite(detail));
        detail.findViewById(R.id.vod_detail_bottom_fav).performClick();
        waitFor("favourite on", () -> loaded(detail) && favourite(detail));
        // The same intent reopens the same title. The old controller is destroyed first because
        // detail replaces open.
        Intent again = detail.getIntent();
        open.pause().stop().destroy();
        assertTrue(favourite(detail(cls, again)));

        // The title must also appear in My TV after the favourite is added.
        openMyTv(main).findViewWithTag(1).performClick();
        shown(main, "Little Comet");

        // No detail was built since the reopen, so this is the reopened screen, where the
        // favourite is now removed.
        Activity shown = open.get();
        shown.findViewById(R.id.vod_detail_bottom_fav).performClick();
        waitFor("favourite off", () -> loaded(shown) && !favourite(shown));
    }

    @Test
    public void phoneFavourite() {
        favouriteOnAndOff(VODDetailActivity.class);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void padFavourite() {
        favouriteOnAndOff(PadVODDetailActivity.class);
    }

    /** A rating sent from the stars' pop-up comes back as the server's new average, kept for the next visit. */
    private void rate(Class<? extends Activity> cls) {
        BaseMainActivity main = loginAs("alice", "alice123");
        Activity detail = detailOf(main, cls, "Kids", 0);
        View score = detail.findViewById(R.id.vod_score_value);
        assertEquals("8.0", ((TextView) score).getText().toString());
        forgetLastTap();
        // The score title opens the rating pop-up with its stars.
        detail.findViewById(R.id.vod_score_title).performClick();
        View popup = latestPopup().getContentView();
        View first = popup.findViewById(R.id.s1);
        long t = SystemClock.uptimeMillis();
        // A touch-down one pixel inside the first star's left edge, at height 5, selects one star.
        // The arguments are down time, event time, action, x, y and meta state.
        popup.findViewById(R.id.star_layout).dispatchTouchEvent(
                MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, first.getLeft() + 1, 5, 0));
        popup.findViewById(R.id.vod_rate_send).performClick();
        // A one-star rating moves the shown average from 8.0 to 7.9, as the server returns it.
        waitFor("new score", () -> "7.9".equals(((TextView) score).getText().toString()));
        Intent again = detail.getIntent();
        open.pause().stop().destroy();
        // The reopened screen must show 7.9 as well, proving the server kept it.
        Activity next = detail(cls, again);
        assertEquals("7.9", ((TextView) next.findViewById(R.id.vod_score_value)).getText().toString());
    }

    @Test
    public void phoneRate() {
        rate(VODDetailActivity.class);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void padRate() {
        rate(PadVODDetailActivity.class);
    }

    /** The share pop-up hands the title and the share link to the Facebook and Twitter stand-ins. */
    private void share(Class<? extends Activity> cls) {
        BaseMainActivity main = loginAs("alice", "alice123");
        Activity detail = detailOf(main, cls, "Kids", 0);
        // The expected share link points at the embedded server's port, so it matches whatever
        // port the server was given.
        String link = "http://127.0.0.1:" + server.getPort() + "/share";
        detail.findViewById(R.id.vod_detail_bottom_share).performClick();
        PopupWindow popup = latestPopup();
        popup.getContentView().findViewById(R.id.img_facebook).performClick();
        ShareLinkContent post = ShareDialog.getLastShared();
        assertEquals(link, post.getContentUrl().toString());
        assertEquals("I am watching Little Comet", post.getContentDescription());
        // Choosing a share target closes the pop-up. The Twitter share therefore has to open it
        // again.
        assertFalse(popup.isShowing());

        detail.findViewById(R.id.vod_detail_bottom_share).performClick();
        latestPopup().getContentView().findViewById(R.id.img_twitter).performClick();
        assertEquals("I am watching Little Comet", TweetComposer.getLastShared().getText());
        assertEquals(link, TweetComposer.getLastShared().getUrl().toString());
    }

    @Test
    public void phoneShare() {
        share(VODDetailActivity.class);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void padShare() {
        share(PadVODDetailActivity.class);
    }

    /** A guest's tap on favourite, rate or share opens the sign-in page instead. */
    private void guestSignsIn(Class<? extends Activity> cls, Class<? extends Activity> signIn) {
        Activity detail = detailOf(loginAsGuest(), cls, "Kids", 0);
        // Favourite, rate and share are each tapped on the same detail, with the last-tap record
        // cleared before each one.
        for (int button : new int[] {R.id.vod_detail_bottom_fav, R.id.vod_score_title, R.id.vod_detail_bottom_share}) {
            forgetLastTap();
            detail.findViewById(button).performClick();
            Intent next = nextStarted();
            assertEquals(signIn.getName(), next.getComponent().getClassName());
            // Every redirect carries the detail-page login type in its LOGIN_TYPE extra.
            assertEquals("detailPageLogin", next.getStringExtra("LOGIN_TYPE"));
        }
        // None of the guest's taps changed the favourite state.
        assertFalse(favourite(detail));
    }

    @Test
    public void phoneGuestSignsIn() {
        guestSignsIn(VODDetailActivity.class, LoginActivity.class);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void padGuestSignsIn() {
        // On the pad, sign-in opens as the guest login dialog activity instead of the login page.
        guestSignsIn(PadVODDetailActivity.class, GuestLoginDialog.class);
    }
}
