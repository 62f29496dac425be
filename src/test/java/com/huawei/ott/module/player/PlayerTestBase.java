package com.huawei.ott.module.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.megacable.R;
import com.huawei.ott.AppTestBase;
import com.huawei.ott.composite.player.view.BasePlayViewVOD;
import com.huawei.ott.module.mytv.control.SwitchProfileCallback;
import com.huawei.ott.module.mytv.control.SwitchProfileController;
import com.huawei.ott.module.player.activity.PlayActivity;
import com.huawei.ott.module.vod.activity.PadVODDetailActivity;
import com.huawei.ott.module.vod.activity.VODDetailActivity;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.vpenode.Profile;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Opens VOD details as the VOD list does and drives their player as a user would. */
public abstract class PlayerTestBase extends AppTestBase {
    private final Map<Activity, ActivityController<? extends Activity>> shown = new HashMap<>();

    /** Ends the screens a test left open, as the system does when the app goes (the pad detail allows one at a time). */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> controller : shown.values()) {
            controller.pause().stop().destroy();
        }
        pauseBetweenClicks();
    }

    /** The app ignores a click within a second of the last one, and that time outlives a test; answers keep coming meanwhile. */
    protected static void pauseBetweenClicks() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The detail screen of a VOD (phone or pad), loaded. */
    protected PlayActivity openDetail(String vodId) {
        Class<? extends PlayActivity> cls = DeviceInfo.isPad() ? PadVODDetailActivity.class : VODDetailActivity.class;
        ActivityController<? extends PlayActivity> controller =
                Robolectric.buildActivity(cls, new Intent(app, cls).putExtra("VODDetailActivity", vodId)).setup();
        PlayActivity detail = controller.get();
        shown.put(detail, controller);
        View middle = detail.findViewById(R.id.imageview_middle);
        waitFor("detail of " + vodId, middle::isShown);
        return detail;
    }

    /** Leaves a screen with the player's back button, as far as the system destroying it. */
    protected void leave(Activity activity) {
        activity.findViewById(R.id.imageview_back).performClick();
        assertTrue(activity.isFinishing());
        shown.remove(activity).pause().stop().destroy();
    }

    /** Drags the player's time bar to a position. */
    protected static void seekTo(Activity activity, int seconds) {
        SeekBar seek = activity.findViewById(R.id.seekBar_play_time);
        SeekBar.OnSeekBarChangeListener user = shadowOf(seek).getOnSeekBarChangeListener();
        user.onStartTrackingTouch(seek);
        seek.setProgress(seconds * 1000);
        user.onStopTrackingTouch(seek);
    }

    /** Lets the given seconds (and a half, for the player's 1 s ticker) pass on the device's clock. */
    protected static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L + 500));
    }

    /** Hands each shown texture view its surface, as the window's compositor does when it first draws one. */
    protected static void hostSurface(View view) {
        if (view instanceof TextureView && view.isShown() && ((TextureView) view).getSurfaceTexture() == null) {
            TextureView texture = (TextureView) view;
            SurfaceTexture surface = new SurfaceTexture(0);
            texture.setSurfaceTexture(surface);
            texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 360);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                hostSurface(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    protected static BasePlayViewVOD player(Activity activity) {
        return activity.findViewById(R.id.livemediaplayer);
    }

    /** Presses the play button in the middle of the player, a second after the last click (see below). */
    protected static void pressPlay(Activity activity) {
        pauseBetweenClicks();
        activity.findViewById(R.id.imageview_middle).performClick();
    }

    /** Waits until the player shows an episode and has prepared it. */
    protected static void waitEpisode(Activity activity, String title) {
        TextView shown = activity.findViewById(R.id.textview_vod_title);
        waitFor(title, () -> title.equals(shown.getText().toString()) && player(activity).isPlaySuccess()
                && !activity.findViewById(R.id.progressbar_buffer).isShown());
    }

    /** Waits until the player plays, drawing the screen's new texture views meanwhile. */
    protected static void waitPlaying(Activity activity) {
        waitFor("playing", () -> {
            hostSurface(activity.getWindow().getDecorView());
            return player(activity).isPlaySuccess();
        });
    }

    /** Text of the latest toast (the app's toasts carry their own view). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    /** Waits for a new dialog and returns it. */
    protected static Dialog nextDialog(Dialog previous) {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Types a PIN into the PIN dialog and confirms it. */
    protected static void enterPin(Dialog pin, String value) {
        ((EditText) pin.findViewById(R.id.edit_text)).setText(value);
        pin.findViewById(R.id.ok_button).performClick();
    }

    /** One of the app's callback interfaces, keeping the arguments of the first answer that comes (none: empty). */
    protected static <T> T callback(Class<T> type, Object[][] answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            answer[0] = answer[0] != null ? answer[0] : args == null ? new Object[0] : args;
            return null;
        }));
    }

    /** Switches the session to another profile of the account, as the profile screens do. */
    protected void switchProfile(Activity activity, String profileId, String pin) {
        Profile target = null;
        for (Profile p : SessionService.getInstance().getSession().getProfileList()) {
            if (profileId.equals(p.getId())) {
                target = p;
            }
        }
        boolean[] done = new boolean[1];
        new SwitchProfileController(activity, new SwitchProfileCallback() {
            @Override
            public void switchProfileSuccess(int result) {
                done[0] = true;
            }

            @Override
            public void switchProfileFail(ErrorMessage errorNode) {
            }

            @Override
            public void switchProfileException(int reason) {
            }
        }).switchProfile(target, pin, "0");
        waitFor("profile " + profileId, () -> done[0]);
        assertEquals(profileId, SessionService.getInstance().getSession().getProfileId());
    }
}
