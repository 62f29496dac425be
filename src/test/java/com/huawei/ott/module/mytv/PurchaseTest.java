/*
 * Buys two titles through MEMService, opens the My TV purchases tab, and checks that it lists two
 * rows with the later purchase first and that tapping the older row starts that title's detail
 * screen. The phone and pad variants differ only in the list id and in the detail activity class
 * expected to start.
 */
package com.huawei.ott.module.mytv;

import static org.junit.Assert.assertEquals;

import android.widget.AbsListView;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.vod.activity.PadVODDetailActivity;
import com.huawei.ott.module.vod.activity.VODDetailActivity;
import com.huawei.ott.vpe.http.MEMService;
import com.huawei.ott.vpe.request.SubscribeAndPlayRequest;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The purchases tab lists what the subscriber bought, newest first; a row opens the title. */
public class PurchaseTest extends MyTvScreens {
    private static void buy(String vod, String product) {
        SubscribeAndPlayRequest order = new SubscribeAndPlayRequest();
        order.setContentId(vod);
        order.setProductId(product);
        order.setContentType("VOD");
        // Any return code other than "0" fails the test here, before any screen is opened.
        assertEquals("0", MEMService.getInstance().subscribeAndPlay(order).getRetCode());
    }

    private void purchases(int list, Class<?> detail) {
        BaseMainActivity main = loginAs("alice", "alice123");
        buy("v1001", "RENT-48");
        buy("v1005", "RENT-24");
        // Tag 5 is the view that opens the purchases tab inside My TV.
        openMyTv(main).findViewWithTag(5).performClick();
        AbsListView orders = rows(main, list, 2);
        // v1005 was bought last, so its title heads the list.
        assertEquals("Winter Letters", ((TextView) page(main).findViewById(R.id.textview_vod_name)).getText().toString());
        tapRow(orders, 1);
        // Row 1 is the older purchase, v1001. Its id travels in the extra keyed
        // "VODDetailActivity" on both phone and pad.
        assertEquals("v1001", started(detail).getStringExtra("VODDetailActivity"));
    }

    @Test
    public void purchasesOnPhone() {
        purchases(R.id.pulltorefreshlistview_purchase_list, VODDetailActivity.class);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void purchasesOnPad() {
        purchases(R.id.mytv_purchase_list, PadVODDetailActivity.class);
    }
}
