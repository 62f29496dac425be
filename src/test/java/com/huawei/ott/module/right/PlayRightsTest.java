/*
 * Checks each outcome of the right check when play is pressed on a detail page: a region block
 * shows a toast, a parental lock asks for a PIN until it is entered right, an unsubscribed title
 * offers products, and a purchase above a profile's credit is refused. Each test logs in, opens a
 * VOD by id and presses play. nextDialog is given the dialog already handled, or null. Success is
 * judged by waitPlaying or by isPlaySuccess staying false.
 */
package com.huawei.ott.module.right;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.ListView;

import com.huawei.megacable.R;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.mytv.control.PurchaseListCallback;
import com.huawei.ott.module.mytv.control.PurchaseListController;
import com.huawei.ott.module.player.PlayerTestBase;
import com.huawei.ott.module.player.activity.PlayActivity;
import com.huawei.ott.vpe.vpenode.SubscriptionInfo;

import java.util.List;

import org.junit.Test;

/** The branches of the right check before a VOD plays, from the server's data. */
public class PlayRightsTest extends PlayerTestBase {
    @Test
    public void geoBlockedShowsToastAndDoesNotPlay() {
        // v1007 is expected to be region-blocked for this user, so the only outcome is the region
        // toast.
        loginAs("alice", "alice123");
        PlayActivity detail = openDetail("v1007");
        pressPlay(detail);
        waitFor("geo toast", () -> "This content is not available in your region.".equals(toast()));
        assertFalse(player(detail).isPlaySuccess());
    }

    @Test
    public void parentalPinWrongThenRight() {
        BaseMainActivity main = loginAs("alice", "alice123");
        // Under profile 102, playing v1006 brings up a PIN dialog first.
        switchProfile(main, "102", "0000");
        PlayActivity detail = openDetail("v1006");
        pressPlay(detail);
        Dialog pin = nextDialog(null);
        // A wrong PIN shows the wrong-password toast and a new PIN dialog while the player stays
        // stopped; the right PIN 1234 then starts playback.
        enterPin(pin, "9999");
        Dialog again = nextDialog(pin);
        assertEquals("The password is wrong.", toast());
        assertFalse(player(detail).isPlaySuccess());
        enterPin(again, "1234");
        waitPlaying(detail);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void notSubscribedBuysProductThenPlaysAndKeepsIt() {
        loginAs("alice", "alice123");
        PlayActivity detail = openDetail("v1002");
        pressPlay(detail);
        Dialog subscribe = nextDialog(null);
        ListView products = subscribe.findViewById(R.id.listview_subscribe_packagelist);
        // Two products are listed. The second one, Premium films, is checked before OK, and the
        // PIN 1234 confirms the purchase.
        waitFor("products", () -> products.getChildCount() == 2);
        assertEquals("48-hour rental", text(products.getChildAt(0), R.id.textview_suscribe_packagename));
        assertEquals("Price: 3.99", text(products.getChildAt(0), R.id.textview_subscribe_price));
        assertEquals("Premium films", text(products.getChildAt(1), R.id.textview_suscribe_packagename));
        products.getChildAt(1).findViewById(R.id.checkbox_layout).performClick();
        subscribe.findViewById(R.id.textview_subscribe_ok).performClick();
        enterPin(nextDialog(subscribe), "1234");
        waitPlaying(detail);
        // orders[0] becomes non-null once the callback made by callback() has been called. Its
        // second element is read as the subscription list.
        Object[][] orders = new Object[1][];
        new PurchaseListController(app, callback(PurchaseListCallback.class, orders))
                .QueryOrder(10, 0, "20000101000000", "20991231000000", true);
        waitFor("orders", () -> orders[0] != null);
        assertEquals("v1002", ((List<SubscriptionInfo>) orders[0][1]).get(0).getContentid());
        leave(detail);

        // v1005 must then play with no dialog, which shows that the bought product is kept.
        PlayActivity again = openDetail("v1005");
        pressPlay(again);
        waitPlaying(again);
    }

    @Test
    public void purchaseAboveProfileCreditIsRefused() {
        BaseMainActivity main = loginAs("alice", "alice123");
        // Under profile 102, v1005 asks for the PIN 1234 first and then shows the subscribe
        // dialog. That dialog is confirmed as shown with the profile's password 0000, and the
        // refusal arrives as a toast.
        switchProfile(main, "102", "0000");
        PlayActivity detail = openDetail("v1005");
        pressPlay(detail);
        enterPin(nextDialog(null), "1234");
        Dialog subscribe = nextDialog(null);
        subscribe.findViewById(R.id.textview_subscribe_ok).performClick();
        enterPin(nextDialog(subscribe), "0000");
        waitFor("refusal", () -> "The purchase is above the credit limit of this profile.".equals(toast()));
        assertFalse(player(detail).isPlaySuccess());
    }
}
