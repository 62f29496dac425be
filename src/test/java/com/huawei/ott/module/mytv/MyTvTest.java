/*
 * Exercises the My TV area on phone and pad layouts with the MyTvScreens steps. favouriteAndWatch
 * seeds the server through MEMService with a favourite and a bookmark for a VOD, so history and
 * favourites have rows; the list test then checks that a row opens the right detail screen and
 * that the remaining tabs behave as each layout expects. The profile menu test switches profile
 * with a PIN by delivering the selection's intent to the existing main screen and then logs out,
 * and the guest tests check that the sign-in prompt replaces the tabs.
 */
package com.huawei.ott.module.mytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.huawei.megacable.R;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.login.activity.GuestLoginDialog;
import com.huawei.ott.module.login.activity.LoginActivity;
import com.huawei.ott.module.login.activity.SelectProfileActivity;
import com.huawei.ott.module.mytv.activity.MyTVHelpTipsDialog;
import com.huawei.ott.module.mytv.activity.ProfileDialog;
import com.huawei.ott.module.vod.activity.PadVODDetailActivity;
import com.huawei.ott.module.vod.activity.VODDetailActivity;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.http.MEMService;
import com.huawei.ott.vpe.memnode.MEMUserBookmark;
import com.huawei.ott.vpe.request.AddBookmarkRequest;
import com.huawei.ott.vpe.request.FavoriteManagementRequest;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My TV: tabs, history and favourites, help tips, profile menu (switch, logout), guest prompt. */
public class MyTvTest extends MyTvScreens {
    static void favouriteAndWatch(String vod) {
        FavoriteManagementRequest fav = new FavoriteManagementRequest();
        fav.setAction("ADD");
        fav.setContentId(vod);
        fav.setFavoriteContentType("VOD");
        // Both seeding calls must return "0", so a failed seed stops the test here rather than
        // showing up later as a missing row.
        assertEquals("0", MEMService.getInstance().manageFavorite(fav).getRetCode());
        AddBookmarkRequest bm = new AddBookmarkRequest();
        bm.setBookmarkList(List.of(new MEMUserBookmark("0", vod, "600")));
        assertEquals("0", MEMService.getInstance().addBookmark(bm).getRetCode());
    }

    /** History and favourites list what the subscriber watched and liked; a row opens its detail page. */
    private void listsAndTabs(BaseMainActivity main, Class<?> detail) {
        // Two seeded VODs give two rows in history; tapping row 1 must open v1001, the first one
        // seeded, so the later v1004 is listed at row 0.
        favouriteAndWatch("v1001");
        favouriteAndWatch("v1004");
        View tabs = openMyTv(main);
        AbsListView history = rows(main, R.id.mytv_refresh_abslistview, 2);
        tapRow(history, 1);
        Intent opened = nextStarted();
        assertEquals(detail.getName(), opened.getComponent().getClassName());
        assertEquals("v1001", opened.getStringExtra("VODDetailActivity"));

        // rows is polled until it returns a list other than the history one, which shows the
        // favourites list has replaced it and also holds two rows.
        tabs.findViewWithTag(1).performClick();
        waitFor("favourites", () -> rows(main, R.id.mytv_refresh_abslistview, 2) != history);
        // Reminders, recordings, locks, purchases: pads page through them, phones edit recordings only.
        ViewPager pager = main.findViewById(R.id.mytv_viewpager);
        for (int tab = 2; tab < 6; tab++) {
            tabs.findViewWithTag(tab).performClick();
            if (DeviceInfo.isPad()) {
                assertEquals(tab, pager.getCurrentItem());
            } else {
                assertEquals(tab == 3, main.findViewById(R.id.mytv_text_edit).getVisibility() == View.VISIBLE);
            }
        }
    }

    /** The menu under the profile name: switch to Leo with his PIN, then log out. */
    private void profileMenu(BaseMainActivity main, int switchId, int logoutId) {
        main.findViewById(R.id.mytv_head_layout).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof ProfileDialog);
        menu.findViewById(switchId).performClick();
        Intent choose = nextStarted();
        assertEquals(SelectProfileActivity.class.getName(), choose.getComponent().getClassName());
        SelectProfileActivity select = launch(SelectProfileActivity.class, choose);
        select.findViewById(R.id.next_image).performClick();
        assertEquals("Leo", ((TextView) select.findViewById(R.id.profile_name)).getText().toString());
        ((EditText) select.findViewById(R.id.login_pwd_edt)).setText("0000");
        select.findViewById(R.id.login_login_btn).performClick();
        // The main screen is not relaunched here; the intent it started after the profile choice
        // is delivered to it through onNewIntent by hand.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, started(main.getClass()));
        openMyTv(main);
        TextView name = main.findViewById(R.id.mytv_text_profile_name);
        // The profile name is filled in after the switch completes, so it is waited for rather
        // than read once.
        waitFor("Leo's name", () -> "Leo".contentEquals(name.getText()));

        main.findViewById(R.id.mytv_head_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(logoutId).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsTipsAndProfileMenuOnPhone() {
        BaseMainActivity main = loginAs("alice", "alice123");
        listsAndTabs(main, VODDetailActivity.class);
        tabsTipsOnce(main);
        profileMenu(main, R.id.mytv_layout_profile_switch, R.id.mytv_text_profile_logout);
    }

    /** The help tips come once, over the first list with rows, and a tap closes them. */
    private void tabsTipsOnce(BaseMainActivity main) {
        // Looks at every dialog shown during the test; exactly one tips dialog proves the tips did
        // not return on later tabs.
        List<Dialog> tips = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MyTVHelpTipsDialog).toList();
        assertEquals(1, tips.size());
        tips.get(0).findViewById(R.id.linearlayout_help_tips).performClick();
        assertFalse(tips.get(0).isShowing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabsAndProfileMenuOnPad() {
        BaseMainActivity main = loginAs("alice", "alice123");
        listsAndTabs(main, PadVODDetailActivity.class);
        profileMenu(main, R.id.mytv_btn_profile_switch, R.id.mytv_btn_profile_logout);
    }

    /** A guest gets the sign-in prompt instead of the tabs and no profile menu. */
    private void guestPrompt(Class<?> signIn) {
        // The header click must not open the profile menu; whichever dialog was shown last must
        // not be a ProfileDialog. The sign-in target differs by layout, but both must carry
        // LOGIN_TYPE notAutoLogin.
        BaseMainActivity main = loginAsGuest();
        openMyTv(main);
        View button = main.findViewById(R.id.mytv_login_btn);
        assertTrue(button.isShown());
        assertFalse(main.findViewById(R.id.my_tv_hor_scrollview).isShown());
        main.findViewById(R.id.mytv_head_layout).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProfileDialog);
        button.performClick();
        Intent next = nextStarted();
        assertEquals(signIn.getName(), next.getComponent().getClassName());
        assertEquals("notAutoLogin", next.getStringExtra("LOGIN_TYPE"));
    }

    @Test
    public void guestPromptOnPhone() {
        guestPrompt(LoginActivity.class);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void guestPromptOnPad() {
        guestPrompt(GuestLoginDialog.class);
    }
}
