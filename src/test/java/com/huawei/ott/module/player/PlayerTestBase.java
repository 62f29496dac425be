/*
 * Opens VOD detail screens the way the VOD list does and drives their player as a user would,
 * building on AppTestBase's login, waiting and clock helpers. Every screen built by openDetail is
 * kept with its ActivityController. leave takes a screen through pause, stop and destroy, and
 * closeScreens does the same after each test for any screen still open. Clicks are spaced by
 * pauseBetweenClicks while the main looper keeps running. callback makes any app callback
 * interface into a proxy that records the first answer's arguments in a one-slot array, which
 * tests poll with waitFor.
 */
package com.huawei.ott.module.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.AppTestBase;
import com.huawei.ott.composite.player.view.BasePlayViewVOD;
import com.huawei.ott.module.player.activity.PlayActivity;
import com.huawei.ott.module.vod.activity.PadVODDetailActivity;
import com.huawei.ott.module.vod.activity.VODDetailActivity;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens VOD details as the VOD list does and drives their player as a user would. */
public abstract class PlayerTestBase extends AppTestBase {
    /**
     * Keys are the activities handed to tests. leave removes an entry as it destroys it, so
     * closeScreens never destroys a screen twice.
     */
    private final Map<Activity, ActivityController<? extends Activity>> shown = new HashMap<>();

    /** Ends the screens a test left open, as the system does when the app goes. */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> controller : shown.values()) {
            // This runs after every test, so a screen a test did not leave is still taken down
            // before the next test.
            controller.pause().stop().destroy();
        }
    }

    /** The app ignores a click within a second of the last one; answers keep coming meanwhile. */
    protected static void pauseBetweenClicks() {
        // The second is measured on the real clock. Idling the main looper every 20 ms meanwhile
        // keeps server answers and posted work running during the wait.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            pause(20);
        }
    }

    /** The detail screen of a VOD (phone or pad), loaded. */
    protected PlayActivity openDetail(String vodId) {
        // The class is chosen by DeviceInfo.isPad, so the same test body serves the phone and pad
        // (sw600dp) configurations. Both classes receive the VOD id under the extra key
        // "VODDetailActivity".
        Class<? extends PlayActivity> cls = DeviceInfo.isPad() ? PadVODDetailActivity.class : VODDetailActivity.class;
        ActivityController<? extends PlayActivity> controller =
                Robolectric.buildActivity(cls, new Intent(app, cls).putExtra("VODDetailActivity", vodId)).setup();
        PlayActivity detail = controller.get();
        shown.put(detail, controller);
        View middle = detail.findViewById(R.id.imageview_middle);
        // The middle image is the play button that pressPlay clicks, so its being shown is what
        // the tests need before pressing it.
        waitFor("detail of " + vodId, middle::isShown);
        return detail;
    }

    /** Leaves a screen with the player's back button, as far as the system destroying it. */
    protected void leave(Activity activity) {
        activity.findViewById(R.id.imageview_back).performClick();
        // The back button must finish the activity. shown.remove returns null for a screen not
        // opened with openDetail, and the following pause() would then throw a
        // NullPointerException.
        assertTrue(activity.isFinishing());
        shown.remove(activity).pause().stop().destroy();
    }

    /** Drags the player's time bar to a position. */
    protected static void seekTo(Activity activity, int seconds) {
        SeekBar seek = activity.findViewById(R.id.seekBar_play_time);
        // The listener is called around setProgress as a drag would call it, so the player treats
        // the change as a user seek. Progress is in milliseconds, so seekTo(activity, 3600) sets
        // 3,600,000.
        SeekBar.OnSeekBarChangeListener user = shadowOf(seek).getOnSeekBarChangeListener();
        user.onStartTrackingTouch(seek);
        seek.setProgress(seconds * 1000);
        user.onStopTrackingTouch(seek);
    }

    /** Lets the given seconds (and a half, for the player's 1 s ticker) pass on the device's clock. */
    protected static void advance(int seconds) {
        // For example, advance(2) passes 2500 ms, so two whole ticks of a 1 s ticker fit in it
        // even if the first tick lands late.
        pass(seconds * 1000L + 500);
    }

    protected static BasePlayViewVOD player(Activity activity) {
        return activity.findViewById(R.id.livemediaplayer);
    }

    /** Presses the play button in the middle of the player, a second after the last click (see below). */
    protected static void pressPlay(Activity activity) {
        // Waiting first keeps a click made just before, such as a pause or an earlier play, from
        // swallowing this one.
        pauseBetweenClicks();
        activity.findViewById(R.id.imageview_middle).performClick();
    }

    /** Waits until the player shows an episode and has prepared it. */
    protected static void waitEpisode(Activity activity, String title) {
        TextView shown = activity.findViewById(R.id.textview_vod_title);
        // All three conditions must hold: the title can change before the new episode is prepared,
        // and the buffering bar is still shown until it can play.
        waitFor(title, () -> title.equals(shown.getText().toString()) && player(activity).isPlaySuccess()
                && !activity.findViewById(R.id.progressbar_buffer).isShown());
    }

    /** Waits until the player plays, drawing the screen's new texture views meanwhile. */
    protected static void waitPlaying(Activity activity) {
        waitForPlayer(activity, "playing", () -> player(activity).isPlaySuccess());
    }

    /** One of the app's callback interfaces, keeping the arguments of the first answer that comes (none: empty). */
    protected static <T> T callback(Class<T> type, Object[][] answer) {
        // The proxy answers every method of the interface with null. It therefore suits methods
        // returning void or an object; a primitive return type would throw a NullPointerException
        // on unboxing.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Once the slot is set, later answers are ignored, and a call without arguments stores
            // an empty array. A non-null slot therefore always means that an answer came.
            answer[0] = answer[0] != null ? answer[0] : args == null ? new Object[0] : args;
            return null;
        }));
    }
}
