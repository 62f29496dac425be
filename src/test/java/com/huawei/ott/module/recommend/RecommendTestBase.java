/*
 * Helpers for the recommended tests: centred finger drags, text checks and row and tile lookups,
 * built on AppTestBase's drag, findText and waitFor.
 */
package com.huawei.ott.module.recommend;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.AppTestBase;
import com.huawei.ott.module.base.BaseMainActivity;

/** Helpers for driving the recommended screens as a user does. */
public abstract class RecommendTestBase extends AppTestBase {

    /** A finger drag over the view, from its middle by dy pixels. */
    static void drag(View v, int dy) {
        // The drag starts at the view's centre, so a positive dy drags down and a negative dy
        // drags up. For a 1000-pixel-tall view with dy 600, it runs from y 500 to y 1100.
        drag(v, v.getWidth() / 2f, v.getHeight() / 2f, v.getHeight() / 2f + dy);
    }

    /** Whether a shown text view under root reads text. */
    static boolean shows(View root, String text) {
        return findText(root, text) != null;
    }

    /**
     * Indexes count laid-out children, so a row or tile that is not laid out gives a null child
     * and a NullPointerException.
     */
    static String tileName(ListView rows, int row, int tile) {
        GridView grid = rows.getChildAt(row).findViewById(R.id.vod_list_gridview);
        return ((TextView) grid.getChildAt(tile).findViewById(R.id.vod_name_text)).getText().toString();
    }

    ListView rowsOf(BaseMainActivity main) {
        ListView rows = main.findViewById(R.id.listview_category);
        // Returns only after at least one row exists, so callers can index the children at once.
        waitFor("category rows", () -> rows.getChildCount() > 0);
        return rows;
    }
}
