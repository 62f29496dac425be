package com.huawei.ott.module.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.AppTestBase;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.login.activity.LoginActivity;

import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.http.AsyncTaskPool;

import java.time.Duration;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps of the start and login screens shared by this module's tests. */
public abstract class LoginTestBase extends AppTestBase {

    /**
     * Starts as a fresh install: the preferences object lives on from earlier tests. Taps in a test
     * come faster than a hand's: the double-tap guard would drop them.
     */
    @Before
    public void freshInstall() {
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance();
        prefs.setAccount("");
        prefs.setPassword("");
        prefs.setAutoLogin(false);
        prefs.setRememberMe(true);
        prefs.saveIsFirstStartup(true);
        prefs.saveIsFirstRequest(true);
        DealSecondClickUtil.setInterval(0);
    }

    /** Lets requests still under way finish while the server runs, so none answers into the next test. */
    @After
    public void finishRequests() {
        DealSecondClickUtil.setInterval(500);
        long end = System.currentTimeMillis() + 5000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = AsyncTaskPool.getInstance().getTaskTreeMap().isEmpty() ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs the main looper for the given time of its clock, so delayed steps happen. */
    protected static void pass(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Launches the app as the launcher does and goes past the cover and first-run guide to the form. */
    protected LoginActivity openLoginForm() {
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginActivity login = launch(LoginActivity.class, start);
        pass(600);
        if (login.findViewById(R.id.login_guide_layout).isShown()) {
            login.findViewById(R.id.start_button).performClick();
        }
        return login;
    }

    /** Fills the form and taps the login button. */
    protected static void submit(Activity form, String user, String password) {
        ((EditText) form.findViewById(R.id.login_name_edt)).setText(user);
        ((EditText) form.findViewById(R.id.login_pwd_edt)).setText(password);
        form.findViewById(R.id.login_login_btn).performClick();
    }

    /** Waits for the app to start an activity of the given class and returns its intent. */
    protected Intent started(Class<? extends Activity> cls) {
        return started(cls.getSimpleName(), i -> i.getComponent() != null
                && cls.getName().equals(i.getComponent().getClassName()));
    }

    protected Intent started(String what, Predicate<Intent> match) {
        Intent[] found = new Intent[1];
        waitFor(what, () -> {
            for (Intent next = nextStarted(); next != null && found[0] == null; next = nextStarted()) {
                if (match.test(next)) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for a toast with the given text. */
    protected static void assertToast(String text) {
        waitFor("toast " + text, () -> ShadowToast.getLatestToast() != null && text.equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString()));
    }

    /** The message dialog shown last, waiting for one. */
    protected static Dialog dialog() {
        waitFor("dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.message) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The page the main screen shows now. */
    protected static Class<?> shownTab(BaseMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getClass();
            }
        }
        return null;
    }

    protected static void clickTab(BaseMainActivity main, int position) {
        GridView tabs = main.findViewById(R.id.gridview_main_bottom);
        tabs.performItemClick(tabs.getAdapter().getView(position, null, tabs), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }
}
