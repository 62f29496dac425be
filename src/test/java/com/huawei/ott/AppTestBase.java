/*
 * Gives Robolectric tests a running copy of the app wired to a local MiddlewareServer, plus
 * helpers that drive its screens as a user and the system would. Before each test, startServer
 * resets the app's static state, starts the server on a free port and rewrites the app's config so
 * every URL points at it. After each test, stopServer drains pending tasks, destroys the services
 * this class created and stops the server. The helpers share the services list and the main
 * looper: waitFor idles the looper until a condition holds, and the login helpers chain loginForm,
 * submit and openMain, which must run before main-screen helpers such as openTab.
 */
package com.huawei.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.base.PadMainActivity;
import com.huawei.ott.module.base.PhoneMainActivity;
import com.huawei.ott.module.login.activity.LoginActivity;
import com.huawei.ott.module.mytv.control.SwitchProfileCallback;
import com.huawei.ott.module.mytv.control.SwitchProfileController;
import com.huawei.ott.module.search.constant.DealClickUtil;
import com.huawei.ott.module.service.HeartBitService;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.module.service.ReminderSerivce;
import com.huawei.ott.module.setting.activity.ImprovementActivity;
import com.huawei.ott.module.vod.activity.PadVODDetailActivity;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.config.AppConfig;
import com.huawei.ott.vpe.http.AsyncTaskPool;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.vpenode.Profile;
import com.huawei.ott.vpe.vpenode.Program;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import middleware.MiddlewareServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The app as the host creates it, pointed at a replacement server of its own on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MiddlewareServer server;
    /**
     * The Robolectric application, cast to the app's own class so tests can reach its members.
     */
    protected OTTApplication app;
    /**
     * Controllers for the services made by hostBoundServices; stopServer destroys them so none
     * outlive the test.
     */
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Clears statics left over from anything run before the first test; the call in stopServer
        // does the same for every later test before its application is built.
        freshProcess();
        // Run with -DshowLogs=true to send the app's log output to standard output.
        if (Boolean.getBoolean("showLogs")) {
            ShadowLog.stream = System.out;
        }
        // Port 0 lets the server take any free port; getPort then reports the port it actually
        // bound.
        server = MiddlewareServer.start(0);
        app = (OTTApplication) RuntimeEnvironment.getApplication();
        // Must come after app is set, because pointAppAt reads and writes the config through it.
        pointAppAt(server.getPort());
        // Grants storage permissions up front, so the app's storage permission checks succeed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        // requests still running answer now, not in the next test
        long end = System.currentTimeMillis() + 5000;
        // Repeats until the AsyncTaskPool task map is found empty on five checks in a row, 20 ms
        // apart, or five seconds pass. A task that starts another resets the count: empty, empty,
        // busy puts quiet back to 0.
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; pause(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = AsyncTaskPool.getInstance().getTaskTreeMap().isEmpty() ? quiet + 1 : 0;
        }
        // Services are torn down while the server is still running.
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        server.stop();
        freshProcess();
    }

    /** Each test starts as a fresh app process: the app's statics are reset, also before the next app's onCreate. */
    private static void freshProcess() {
        // Clears the static instance field, so an instance made in one test is not carried into
        // the next.
        ReflectionHelpers.setStaticField(SharedPreferenceUtil.class, "mSharedPreferenceUtil", null);
        // Restores the 500 ms double-tap interval in case a test changed it.
        DealSecondClickUtil.setInterval(500);
        forgetLastTap();
        // Zeroes the last-click times these classes keep, so no earlier test's tap time carries
        // over.
        ReflectionHelpers.setStaticField(DealClickUtil.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(ImprovementActivity.class, "lastClickTime", 0L);
        PadVODDetailActivity.isShowPadVod = false;
    }

    /** Forgets the last tap, so the app's double-tap guard lets the next one through. */
    protected static void forgetLastTap() {
        // Called by freshProcess and openMain; subclasses can call it between taps instead of
        // pausing 500 ms.
        ReflectionHelpers.setStaticField(DealSecondClickUtil.class, "lastClickTime", 0L);
    }

    /** Saves the app's config with every server address on 127.0.0.1 at the given port. */
    protected void pointAppAt(int port) {
        // Reads the current config from the app, changes only the URLs and writes it back, so
        // every other setting in it is kept.
        AppConfig config = ConfigUtil.getConfig(app);
        // Every path below is appended to this same host, so the local server has to answer on all
        // of them.
        String host = "http://127.0.0.1:" + port;
        config.setEdsURL(host + "/EPG/JSON/Login");
        config.setToolBoxURL(host + "/v0/");
        config.setIdpmURL(host + "/idpm");
        config.setThirdLoginURL(host + "/otta");
        ConfigUtil.saveToFile(app, config);
    }

    /** Runs the main looper until the condition holds: background tasks answer through it. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Allows 15 seconds of wall-clock time. The check runs before each idle, so a condition
        // that already holds returns at once without idling.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends both the loop and the test.
                fail("timed out waiting for " + what);
            }
            // Idling runs the main-looper messages that are already due; the 20 ms sleep after it
            // gives background threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            pause(20);
        }
    }

    /** Lets wall-clock time pass: the app drops a second tap within 500 ms of the last one. */
    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again instead of swallowing it, so the calling thread still
            // sees the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper for the given time of its clock, so delayed steps happen. */
    public static void pass(long millis) {
        // Advances Robolectric's looper clock rather than wall time, so messages delayed by up to
        // millis run; pause, by contrast, sleeps without running the looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        // Each call removes the intent it returns from the app's queue of started activities, so
        // each intent is seen only once.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next activity the app starts, waited for. */
    protected Intent started() {
        // A one-element array lets the lambda keep the intent it consumed; calling nextStarted
        // again afterwards would skip past it.
        Intent[] next = new Intent[1];
        waitFor("started activity", () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** The next activity the app starts, checked to be of the given class. */
    protected Intent started(Class<?> cls) {
        Intent next = started();
        // Compares class names, so an intent for another screen fails the test with both names
        // shown.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The next activity the app starts, checked to be of the given class and created as the system does. */
    protected <T extends Activity> T launchNext(Class<T> cls) {
        // Goes through started(cls), so any other activity started first fails the assertion.
        return launch(cls, started(cls));
    }

    /** Waits for the app to start an activity that matches, passing over others it starts first. */
    protected Intent firstStarted(String what, Predicate<Intent> match) {
        Intent[] found = new Intent[1];
        waitFor(what, () -> {
            // Drains every queued intent on each try until one matches. Intents that do not match
            // are consumed and lost: a queue of [Guide, Main] with a Main match drops Guide and
            // returns Main.
            for (Intent next; found[0] == null && (next = nextStarted()) != null; ) {
                found[0] = match.test(next) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected Intent firstStarted(Class<?> cls) {
        // Matches on the full class name and skips intents that have no component.
        return firstStarted(cls.getSimpleName(), i -> i.getComponent() != null
                && cls.getName().equals(i.getComponent().getClassName()));
    }

    /** The first activity of the given class that the app starts, created as the system does. */
    protected <T extends Activity> T launchFirst(Class<T> cls) {
        // Unlike launchNext, passes over any other activities started before cls instead of
        // failing.
        return launch(cls, firstStarted(cls));
    }

    /** Launches the app as the launcher does and waits for its login form, past the first-run guide. */
    protected LoginActivity loginForm() {
        // The package manager's launch intent names the app's launcher activity, which is created
        // here as LoginActivity.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginActivity login = launch(LoginActivity.class, start);
        // Looked up once before the wait, so the field must exist in the layout from the moment
        // the activity is created.
        View name = login.findViewById(R.id.login_name_edt);
        waitFor("login form", () -> {
            View guideStart = login.findViewById(R.id.start_button);
            // Taps the guide's start button whenever it is shown, so a first run walks past the
            // guide and later runs skip this step.
            if (guideStart != null && guideStart.isShown()) {
                guideStart.performClick();
            }
            return name.isShown();
        });
        return login;
    }

    /** Fills the login form and taps the login button. */
    protected static void submit(Activity form, String user, String password) {
        ((EditText) form.findViewById(R.id.login_name_edt)).setText(user);
        ((EditText) form.findViewById(R.id.login_pwd_edt)).setText(password);
        // Both fields are filled before the click.
        form.findViewById(R.id.login_login_btn).performClick();
    }

    /** Logs in through the launcher's login form and returns the main screen it opens. */
    protected BaseMainActivity loginAs(String user, String password) {
        LoginActivity login = loginForm();
        // Sleeps 600 ms, longer than the 500 ms double-tap interval, so the login tap is not
        // dropped as a repeat of an earlier tap.
        pause(600);
        submit(login, user, password);
        return openMain();
    }

    /** Logs in as a guest through the launcher's login form and returns the main screen it opens. */
    protected BaseMainActivity loginAsGuest() {
        loginForm().findViewById(R.id.login_as_guest).performClick();
        return openMain();
    }

    /** Waits for the main screen the app starts and creates it, with the services it binds. */
    protected BaseMainActivity openMain() {
        // Matches the intent by the MainActivity name suffix, while the class actually created
        // below is chosen from DeviceInfo.isPad.
        Intent main = firstStarted("main screen", i -> i.getComponent() != null
                && i.getComponent().getClassName().endsWith("MainActivity"));
        // Registered before the launch, so any bind the activity makes while it is created finds a
        // binder.
        hostBoundServices();
        // a hand's next tap comes later than the double-tap guard after the login tap
        forgetLastTap();
        // Creates the pad or phone main activity from the matched intent, according to
        // DeviceInfo.isPad.
        Class<? extends BaseMainActivity> cls = DeviceInfo.isPad() ? PadMainActivity.class : PhoneMainActivity.class;
        return launch(cls, main);
    }

    /** Binding creates the app's services as the system does (Robolectric hands out only registered binders). */
    protected void hostBoundServices() {
        // Each call builds new instances of the three services and adds them to services, so
        // calling it twice leaves two sets to destroy.
        for (Class<? extends Service> cls : List.of(HeartBitService.class, NtpTimeService.class, ReminderSerivce.class)) {
            // create() runs each service's onCreate before onBind is called on it.
            ServiceController<? extends Service> controller = Robolectric.buildService(cls).create();
            services.add(controller);
            Service service = controller.get();
            Intent bind = new Intent(app, cls);
            // Registers the binder for an intent equal to bind, so a bindService call from the app
            // with an intent for the same class receives it.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, cls),
                    service.onBind(bind));
        }
    }

    /** Creates, starts and resumes the activity that an intent names, as the system would. */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // setup drives create, start, post-create, resume and visible, so the returned activity is
        // resumed and shown.
        return controller.setup().get();
    }

    /** Taps a tab of the main screen's bottom bar: 0 home, 1 live TV, 2 VOD, 3 My TV. */
    protected static void openTab(BaseMainActivity main, int position) {
        // Goes through tapItem, so the tab's item-click listener runs with a freshly made row
        // view.
        tapItem(main.findViewById(R.id.gridview_main_bottom), position);
        // Idles once so work posted by the click runs before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens My TV from the bottom bar and returns its tab bar. */
    protected static View openMyTv(BaseMainActivity main) {
        openTab(main, 3);
        // Waits because the My TV screen may build its tab bar after the tap has returned.
        waitFor("My TV", () -> main.findViewById(R.id.my_tv_hor_scrollview) != null);
        return main.findViewById(R.id.my_tv_hor_scrollview);
    }

    /** Taps an item of a list or grid, in the view its adapter makes. */
    protected static void tapItem(AdapterView<?> list, int position) {
        // The view passed in is built anew by the adapter, not one attached to the list, and
        // position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A finger's tap at a point of the view. */
    protected static void touch(View view, float x, float y) {
        // Both events share the down time t; the up is stamped 50 ms later, short enough to count
        // as a tap rather than a long press.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger's drag over the view at x, from one height to another. */
    protected static void drag(View view, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Ten moves split the distance evenly, 10 ms apart: from 100 to 300 they land at 120, 140
        // and so on up to 300, and the up at 120 ms ends on toY.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** The first shown text view under the root that reads the text, or null. */
    protected static TextView findText(View root, String text) {
        // Searches depth-first in child order. contentEquals compares the characters of the view's
        // CharSequence, so styled text still matches, and a hidden match is skipped while the
        // search goes on through its siblings.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView hit = findText(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    protected static String text(View parent, int id) {
        // Casts to TextView, so an id naming another kind of view fails with ClassCastException,
        // and an absent id fails with NullPointerException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of a view in a row of a list, as the adapter makes the row. */
    protected static String rowText(ListView list, int position, int id) {
        // Builds the row fresh from the adapter, so it works even for rows that are not on screen.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /** The list or grid inside a pull-to-refresh view under the parent, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T refreshable(View parent, int id) {
        View v = parent.findViewById(id);
        // The id must name a PullToRefreshBase; the inner view is cast without a check to whatever
        // type the caller assigns it to.
        return v == null ? null : (T) ((PullToRefreshBase<?>) v).getRefreshableView();
    }

    protected static <T extends View> T refreshable(Activity activity, int id) {
        return refreshable(activity.getWindow().getDecorView(), id);
    }

    /** Text of the latest toast, or null (the app's toasts carry their own view). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns only the newest toast, so earlier toasts from the same step are not seen.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The dialog of the class shown last, once it shows and is not the previous one. */
    protected static <T extends Dialog> T nextDialog(Class<T> cls, Dialog previous) {
        // Passing the dialog seen before makes a reopened screen wait for a new instance instead
        // of matching the old one; the condition reads the latest dialog again on every try.
        waitFor(cls.getSimpleName(), () -> cls.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return cls.cast(ShadowDialog.getLatestDialog());
    }

    protected static Dialog nextDialog(Dialog previous) {
        return nextDialog(Dialog.class, previous);
    }

    /** Types a PIN into a PIN dialog and confirms it. */
    protected static void enterPin(Dialog pin, String value) {
        ((EditText) pin.findViewById(R.id.edit_text)).setText(value);
        // Clicks OK straight after setting the text, without waiting for anything in between.
        pin.findViewById(R.id.ok_button).performClick();
    }

    /** Hands each shown texture view its surface, as the window's compositor does when it first draws one. */
    protected static void hostSurface(View view) {
        // Acts only on a shown texture view that has no surface yet, so repeated calls from
        // waitForPlayer give each view a surface once.
        if (view instanceof TextureView && view.isShown() && ((TextureView) view).getSurfaceTexture() == null) {
            TextureView texture = (TextureView) view;
            SurfaceTexture surface = new SurfaceTexture(0);
            texture.setSurfaceTexture(surface);
            // Calls the listener the view already holds, so the player's onSurfaceTextureAvailable
            // runs with a size of 640 by 360.
            texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 360);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                hostSurface(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Waits while standing in for the compositor, so the screen's player gets its surface once shown. */
    protected static void waitForPlayer(Activity screen, String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Walks the window again on every try, so a player shown later in the wait still gets
            // its surface before the condition is checked.
            hostSurface(screen.getWindow().getDecorView());
            return condition.getAsBoolean();
        });
    }

    /** Whether a programme is on the air now. */
    protected static boolean onNow(Program p) {
        long now = System.currentTimeMillis();
        // Times are epoch-millisecond strings. The start is inclusive and the end exclusive, so a
        // programme from 1000 to 2000 is on at 1000 and at 1999 but not at 2000.
        return Long.parseLong(p.getStartTime()) <= now && now < Long.parseLong(p.getEndTime());
    }

    /** Switches the session to another profile of the account, as the profile screens do. */
    protected void switchProfile(Activity activity, String profileId, String pin) {
        Profile target = null;
        // Scans the whole profile list: with duplicate ids the last one wins, and an unknown id
        // leaves target null.
        for (Profile p : SessionService.getInstance().getSession().getProfileList()) {
            if (profileId.equals(p.getId())) {
                target = p;
            }
        }
        // The one-element array is a flag that the anonymous callback sets and the wait lambda
        // reads.
        boolean[] done = new boolean[1];
        new SwitchProfileController(activity, new SwitchProfileCallback() {
            @Override
            public void switchProfileSuccess(int result) {
                done[0] = true;
            }

            // The failure and exception callbacks do nothing, so a failed switch shows up as a
            // timeout in waitFor.
            @Override
            public void switchProfileFail(ErrorMessage errorNode) {
            }

            @Override
            public void switchProfileException(int reason) {
            }
        }).switchProfile(target, pin, "0");
        waitFor("profile " + profileId, () -> done[0]);
        // Checks that the session itself reports the new profile, not only that the success
        // callback ran.
        assertEquals(profileId, SessionService.getInstance().getSession().getProfileId());
    }
}
