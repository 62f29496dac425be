/*
 * Login-screen helpers on top of AppTestBase: a launch that copies the launcher and gets past the
 * first-run guide, plus polls for toasts and message dialogs. Dialogs are found through
 * Robolectric's ShadowDialog record of the latest one shown.
 */
package com.huawei.ott.module.login;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.AppTestBase;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.login.activity.LoginActivity;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the start and login screens shared by this module's tests. */
public abstract class LoginTestBase extends AppTestBase {

    /** Taps in a test come faster than a hand's: the double-tap guard would drop them. */
    @Before
    public void userPace() {
        // With a zero interval, no tap is treated as a repeat of the previous one, in every test
        // of this module.
        DealSecondClickUtil.setInterval(0);
    }

    /** Launches the app as the launcher does and goes past the cover and first-run guide to the form. */
    protected LoginActivity openLoginForm() {
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginActivity login = launch(LoginActivity.class, start);
        // 600 ms lets the cover screen give way. The guide shows only on a first run, so start is
        // tapped only when the guide is visible.
        pass(600);
        if (login.findViewById(R.id.login_guide_layout).isShown()) {
            login.findViewById(R.id.start_button).performClick();
        }
        return login;
    }

    /** Waits for a toast with the given text. */
    protected static void assertToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** The message dialog shown last, waiting for one. */
    protected static Dialog dialog() {
        waitFor("dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog counts only while it is showing and only if it has a message view; any
            // other dialog keeps the poll waiting.
            return d != null && d.isShowing() && d.findViewById(R.id.message) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The page the main screen shows now. */
    protected static Class<?> shownTab(BaseMainActivity main) {
        // Returns the class of the first visible fragment, or null when no fragment is visible.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getClass();
            }
        }
        return null;
    }

    protected static String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }
}
