/*
 * Walks the VOD tab's sections and the screens they start. It checks three sections with their
 * item counts, the Movies sub-category screen with its Comedy row, and which activity each tap
 * starts, read from the next started intent.
 */
package com.huawei.ott.module.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.huawei.megacable.R;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.vod.activity.VODCategoryListActivity;
import com.huawei.ott.module.vod.activity.VODDetailActivity;
import com.huawei.ott.module.vod.activity.VODListActivity;
import com.huawei.ott.module.vod.view.NoRepeatListView;

import org.junit.Test;

public class VodMainTest extends VodTestBase {
    @Test
    public void sectionsAndSubCategories() {
        BaseMainActivity main = loginAs("alice", "alice123");
        NoRepeatListView list = openVod(main);
        // Three sections: Kids has three titles and Movies four sub-category tiles.
        assertEquals(3, list.getAdapter().getCount());
        GridView kids = section(main, "Kids").findViewById(R.id.vod_list_gridview);
        assertEquals(3, kids.getAdapter().getCount());
        GridView movies = section(main, "Movies").findViewById(R.id.category_gridview);
        assertEquals(4, movies.getAdapter().getCount());

        section(main, "Movies").findViewById(R.id.category_more).performClick();
        Intent more = nextStarted();
        assertEquals(VODCategoryListActivity.class.getName(), more.getComponent().getClassName());
        VODCategoryListActivity subCategories = launch(VODCategoryListActivity.class, more);
        ViewGroup comedy = section(subCategories, "Comedy");
        // The Comedy row on the sub-category screen lists its titles, among them Paper Crowns.
        assertNotNull(findText(comedy, "Paper Crowns"));

        comedy.findViewById(R.id.vod_list_more).performClick();
        Intent leaf = nextStarted();
        assertEquals(VODListActivity.class.getName(), leaf.getComponent().getClassName());

        // The main screen stays usable after other screens were started from it.
        tapItem(section(main, "Movies"), R.id.category_gridview, 0);
        assertEquals(VODListActivity.class.getName(), nextStarted().getComponent().getClassName());

        tapItem(comedy, R.id.vod_list_gridview, 0);
        // The detail start may come only after the tap's request returns, so the test waits until
        // a detail intent carrying its VODDetailActivity extra appears.
        waitFor("detail", () -> {
            Intent next = nextStarted();
            return next != null && next.getComponent().getClassName().equals(VODDetailActivity.class.getName())
                    && next.getStringExtra("VODDetailActivity") != null;
        });
    }
}
