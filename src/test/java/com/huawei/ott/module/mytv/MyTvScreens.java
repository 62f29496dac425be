/*
 * Shared steps for the My TV tests, walking screens as a user would. A child screen is launched
 * from its parent, filled in and finished, and answer hands its result code and data back to the
 * parent by hand through the Robolectric shadow. shown and find search view trees depth first, for
 * a shown view by id or any view by type; page picks the My TV page in sight, and rows waits until
 * a list on it holds the expected number of real items before tapRow clicks one. The higher-level
 * steps (choose, name, add, edit, management) chain these through the add and edit profile flows.
 */
package com.huawei.ott.module.mytv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.AppTestBase;
import com.huawei.ott.gadget.slidelistview.SwipeListView;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.login.activity.SelectProfileActivity;
import com.huawei.ott.module.mytv.activity.AddProfileActivity;
import com.huawei.ott.module.mytv.activity.CreateNewPwdActivity;
import com.huawei.ott.module.mytv.activity.ProfileAvatarActivity;
import com.huawei.ott.module.mytv.activity.ProfileEditActivity;
import com.huawei.ott.module.mytv.activity.ProfileLevelActivity;
import com.huawei.ott.module.mytv.activity.ProfileLimitActivity;
import com.huawei.ott.module.mytv.activity.ProfileManagementActivity;
import com.huawei.ott.module.mytv.activity.ProfileNameActivity;

import org.robolectric.shadows.ShadowDialog;

/** Steps through the My TV and profile screens as a user does, each child screen answering its parent. */
public abstract class MyTvScreens extends AppTestBase {
    /** The shown view with the id under the root, or null. */
    static View shown(View root, int id) {
        // Depth first, parent before children: the root is returned if its id matches and it is
        // shown; otherwise children are tried in index order and the first hit is returned. A
        // matching view that is hidden is skipped, but its children are still searched.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = shown(((ViewGroup) root).getChildAt(i), id);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first order as shown, but by type and without a visibility check, so it can
     * return a hidden view; the root itself counts as a match.
     */
    static <T> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T hit = find(((ViewGroup) root).getChildAt(i), cls);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Items of a list, without the header, footer and padding cells that wrappers add. */
    static int items(AdapterView<?> list) {
        // Counts the positions whose item is not null, and 0 when there is no adapter; for
        // example, a wrapped adapter with one header whose item is null and three items reports 4
        // from getCount and 3 here. The cast needs the list's adapter to be a ListAdapter.
        ListAdapter a = (ListAdapter) list.getAdapter();
        int n = 0;
        for (int i = 0; a != null && i < a.getCount(); i++) {
            n += a.getItem(i) != null ? 1 : 0;
        }
        return n;
    }

    /** The My TV page in sight: the pager's current page on pads, the shown child fragment on phones. */
    static View page(Activity activity) {
        // On pads a shown pager supplies the view of the fragment at its current item; on phones,
        // or when the pager is absent or hidden, the whole decor view is searched instead.
        ViewPager pager = activity.findViewById(R.id.mytv_viewpager);
        if (pager != null && pager.isShown()) {
            return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        }
        return activity.getWindow().getDecorView();
    }

    /** The list with the id on the page in sight once it holds that many rows. */
    static AbsListView rows(Activity activity, int id, int count) {
        // Each poll finds the page and the list again, because switching tabs can replace either,
        // and keeps the last list found in the array so it can leave the lambda. The list is the
        // first AbsListView inside the shown view with the id, which can be that view itself.
        AbsListView[] list = new AbsListView[1];
        waitFor(count + " rows", () -> {
            View page = page(activity);
            View shown = page == null ? null : shown(page, id);
            list[0] = shown == null ? null : find(shown, AbsListView.class);
            return list[0] != null && items(list[0]) == count;
        });
        return list[0];
    }

    /** Taps a row of a list: swipe lists by touch, grids by item click. */
    static void tapRow(AbsListView list, int position) {
        // After layout, the data position becomes a child index by adding the ListView's header
        // count and subtracting the first visible position; position 1 with one header and nothing
        // scrolled is child 2. A SwipeListView is tapped by a touch at the row's centre, and other
        // lists by performItemClick with that index as both position and id.
        waitFor("row laid out", () -> list.getChildCount() > 0);
        int at = position + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
        View row = list.getChildAt(at - list.getFirstVisiblePosition());
        if (list instanceof SwipeListView) {
            touch(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        } else {
            list.performItemClick(row, at, at);
        }
    }

    /** Hands a finished screen's result back to the screen that started it for one. */
    static void answer(Activity parent, Activity child) {
        // The child's own start intent tells the parent's shadow which request this result
        // answers, so the parent must have started the child with it.
        waitFor(child.getClass().getSimpleName() + " finishes", child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** Picks the row of a choice screen (avatar, level, limit) that its parent opened. */
    <T extends Activity> void choose(Activity parent, int row, Class<T> cls, int list, int position) {
        // The child index goes straight to performItemClick with no header offset, so these choice
        // lists are taken to have no headers.
        parent.findViewById(row).performClick();
        T child = launchNext(cls);
        AbsListView view = child.findViewById(list);
        view.performItemClick(view.getChildAt(position), position, position);
        answer(parent, child);
    }

    void name(Activity parent, String name) {
        parent.findViewById(R.id.name_layout).performClick();
        ProfileNameActivity child = launchNext(ProfileNameActivity.class);
        ((EditText) child.findViewById(R.id.edit_name)).setText(name);
        // Back is how the name screen is left; answer then waits for it to finish and passes its
        // result to the parent.
        child.onBackPressed();
        answer(parent, child);
    }

    /**
     * Opens My TV, the profile menu and the given menu item, then waits until the management list
     * holds two profiles, the count the tests start from.
     */
    ProfileManagementActivity management(BaseMainActivity main, int item) {
        openMyTv(main);
        main.findViewById(R.id.mytv_head_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        ProfileManagementActivity list = launchNext(ProfileManagementActivity.class);
        waitFor("profiles", () -> items(list.findViewById(R.id.profile_management_list)) == 2);
        return list;
    }

    /** Names in the management list, as its rows show them. */
    static String names(ProfileManagementActivity list) {
        // Each row is built afresh from the adapter, so rows off screen count too. Rows are joined
        // with commas as name, a space, and the level text after its first colon; 'Level:12+'
        // gives '12+', and a text with no colon is kept whole since indexOf returns -1 and the
        // substring starts at 0.
        ListView view = list.findViewById(R.id.profile_management_list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            String level = ((TextView) row.findViewById(R.id.account_level)).getText().toString();
            out.append(out.length() == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.account_name)).getText())
                    .append(" ").append(level.substring(level.indexOf(':') + 1));
        }
        return out.toString();
    }

    /** Fills the add screen: name, avatar, level 12+ and limit 50 from the server's lists, a password. */
    AddProfileActivity add(ProfileManagementActivity list, int addButton) {
        list.findViewById(addButton).performClick();
        AddProfileActivity add = launchNext(AddProfileActivity.class);
        // A new profile starts at 'All ages'; after choosing row 2 of the level list it must read
        // '12+'.
        assertEquals("All ages", text(add, R.id.show_current_level));
        name(add, "Mia");
        choose(add, R.id.avatar_layout, ProfileAvatarActivity.class, R.id.avatar_gridview, 2);
        choose(add, R.id.level_layout, ProfileLevelActivity.class, R.id.rating_list, 2);
        // Row 1 of the limit list and item 2 of the avatar grid are positions in the lists the
        // server supplies.
        choose(add, R.id.credit_limit_layout, ProfileLimitActivity.class, R.id.credit_limit_list, 1);
        assertEquals("12+", text(add, R.id.show_current_level));
        add.findViewById(R.id.pwd_layout).performClick();
        // The same PIN goes into both fields before done, and answer then passes the screen's
        // result to the add screen.
        CreateNewPwdActivity pwd = launchNext(CreateNewPwdActivity.class);
        ((EditText) pwd.findViewById(R.id.new_password_edit)).setText("5555");
        ((EditText) pwd.findViewById(R.id.confirm_password_edit)).setText("5555");
        pwd.findViewById(R.id.modify_password_done).performClick();
        answer(add, pwd);
        return add;
    }

    ProfileEditActivity edit(ProfileManagementActivity list, int position) {
        ListView view = list.findViewById(R.id.profile_management_list);
        // The row is built from the adapter rather than taken from the laid-out children, so a
        // position off screen can be clicked as well.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        return launchNext(ProfileEditActivity.class);
    }

    /** Logs in through the login form up to the profile choice that an account without default gets. */
    SelectProfileActivity profileChoice(String user, String password) {
        submit(loginForm(), user, password);
        return launchNext(SelectProfileActivity.class);
    }
}
