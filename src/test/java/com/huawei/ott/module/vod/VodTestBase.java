package com.huawei.ott.module.vod;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.AppTestBase;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.vod.view.NoRepeatListView;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;

import org.robolectric.util.ReflectionHelpers;

/** Ways into the VOD screens as a user takes them, from the main screen's VOD tab. */
public abstract class VodTestBase extends AppTestBase {
    @Override
    protected BaseMainActivity loginAs(String user, String password) {
        forgetLastTap();
        return super.loginAs(user, password);
    }

    /** Opens the VOD tab of the bottom bar and waits for its sections. */
    static NoRepeatListView openVod(BaseMainActivity main) {
        GridView bottom = main.findViewById(R.id.gridview_main_bottom);
        bottom.performItemClick(bottom.getChildAt(2), 2, 2);
        waitFor("vod tab", () -> main.findViewById(R.id.listview_vod_main) != null);
        NoRepeatListView list = main.findViewById(R.id.listview_vod_main);
        waitFor("sections", () -> list.getChildCount() > 0);
        return list;
    }

    /** The section row of a list whose title reads the name. */
    static ViewGroup section(Activity activity, String name) {
        NoRepeatListView list = activity.findViewById(R.id.listview_vod_main);
        waitFor("section " + name, () -> find(list, name) != null);
        View row = find(list, name);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return (ViewGroup) row;
    }

    /** The first text view under the root showing the text. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView hit = find(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Forgets the last tap time with which the app drops a second tap: it is static, so it may come
     * from an earlier test in the same sandbox, on Robolectric's clock that starts again each test.
     */
    static void forgetLastTap() {
        ReflectionHelpers.setStaticField(DealSecondClickUtil.class, "lastClickTime", 0L);
    }

    /** Taps the item of a section's grid. */
    static void tapItem(ViewGroup section, int grid, int position) {
        AdapterView<?> view = section.findViewById(grid);
        view.performItemClick(view.getChildAt(position), position, position);
    }
}
