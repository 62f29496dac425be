/*
 * Shared ways into the VOD screens. openVod opens the VOD tab and waits for sections. section
 * finds a section row by its title text in any screen that has the same list id. tapItem clicks a
 * tile of that row's grid.
 */
package com.huawei.ott.module.vod;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.huawei.megacable.R;
import com.huawei.ott.AppTestBase;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.vod.view.NoRepeatListView;

/** Ways into the VOD screens as a user takes them, from the main screen's VOD tab. */
public abstract class VodTestBase extends AppTestBase {
    /** Opens the VOD tab of the bottom bar and waits for its sections. */
    static NoRepeatListView openVod(BaseMainActivity main) {
        // Tab index 2 is the VOD tab. The list only exists once the tab's fragment is shown, so
        // the wait comes before findViewById.
        openTab(main, 2);
        waitFor("vod tab", () -> main.findViewById(R.id.listview_vod_main) != null);
        NoRepeatListView list = main.findViewById(R.id.listview_vod_main);
        waitFor("sections", () -> list.getChildCount() > 0);
        return list;
    }

    /** The section row of a list whose title reads the name. */
    static ViewGroup section(Activity activity, String name) {
        NoRepeatListView list = activity.findViewById(R.id.listview_vod_main);
        // Sections load asynchronously, so the title is awaited before the climb.
        waitFor("section " + name, () -> findText(list, name) != null);
        View row = findText(list, name);
        // Climbs from the title text to the list's direct child, which is the whole section row.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return (ViewGroup) row;
    }

    /** Taps the item of a section's grid. */
    static void tapItem(ViewGroup section, int grid, int position) {
        AdapterView<?> view = section.findViewById(grid);
        // getChildAt counts laid-out children, so the position must be a tile already on screen.
        view.performItemClick(view.getChildAt(position), position, position);
    }
}
