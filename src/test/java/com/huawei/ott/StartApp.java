/*
 * Starts a MiddlewareServer, passes its port to the Robolectric run through the start.port system
 * property, and runs the Screens class with JUnitCore. Screens drives the app from its launch
 * intent through the first-run guide and login to the main screen. Runner feeds start.qualifiers
 * into every test's config, so the same command can create either a phone or a pad. Screens prints
 * the visible texts of each screen and writes PNGs of the login and main screens. main exits with
 * 0 only when that run succeeded.
 */
package com.huawei.ott;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.base.PadMainActivity;
import com.huawei.ott.module.base.PhoneMainActivity;
import com.huawei.ott.module.login.activity.LoginActivity;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import middleware.MiddlewareServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;

/**
 * The README's start command: the replacement server on a free port, then the app under Robolectric
 * from its launcher activity to the main screen, printing the texts shown and saving screenshots.
 * System properties: start.qualifiers (e.g. sw600dp for a pad), build.dir (where the PNGs go).
 */
public final class StartApp {
    private StartApp() {
    }

    public static void main(String[] args) throws IOException {
        // The port is read back with getPort rather than assumed, and it must be in start.port
        // before JUnitCore runs Screens, because startServer reads it there.
        MiddlewareServer server = MiddlewareServer.start(0);
        System.setProperty("start.port", String.valueOf(server.getPort()));
        System.out.println("middleware listening on http://127.0.0.1:" + server.getPort());
        Result result = new JUnitCore().run(Screens.class);
        // Only failure traces are printed; a passing run prints nothing here.
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The server is stopped only after the whole run, so the app can reach it at every step.
        server.stop();
        // An exit status of 1 on any failure lets a script detect a failed start; System.exit also
        // ends any threads still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs with the qualifiers given on the command line, so the app is created as a phone or a pad. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            // The GlobalConfigProvider bound into Robolectric's injector makes these qualifiers
            // the default config for every test the runner runs, in place of an annotation fixed
            // in the source.
            super(testClass, defaultInjector().bind(GlobalConfigProvider.class, (GlobalConfigProvider) () ->
                    new Config.Builder().setQualifiers(qualifiers()).build()).build());
        }

        /** The pad screens are landscape only: a pad gets a landscape tablet's size unless one is named. */
        private static String qualifiers() {
            String qualifiers = System.getProperty("start.qualifiers", "");
            // For example, start.qualifiers=sw600dp becomes sw600dp-w960dp-h600dp-land. A value
            // such as sw600dp-w1280dp already names a width and is kept as is. An empty value or a
            // phone value is passed through unchanged.
            return qualifiers.startsWith("sw600dp") && !qualifiers.contains("-w") ? qualifiers + "-w960dp-h600dp-land"
                    : qualifiers;
        }
    }

    @RunWith(Runner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screens extends AppTestBase {
        @Override
        public void startServer() {
            app = (OTTApplication) RuntimeEnvironment.getApplication();
            pointAppAt(Integer.getInteger("start.port"));
            // Granted up front on the shadow application, so checks for these permissions pass
            // without any prompt.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        @Override
        public void stopServer() {
        }

        @org.junit.Test
        public void start() throws IOException {
            // Taken from the package manager, as a launcher tap would be, so the manifest's
            // launcher entry decides where the app starts.
            Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            LoginActivity login = launch(LoginActivity.class, start);
            View startButton = login.findViewById(R.id.start_button);
            // One second of looper time, moving with real time, lets the cover screen's delayed
            // steps run before the guide is expected.
            settle(1000);
            waitFor("first-run guide", () -> login.findViewById(R.id.login_guide_layout).isShown());
            show("First-run guide", login.findViewById(R.id.login_guide_layout), null);
            // Tapping start dismisses the guide and reveals the login form.
            startButton.performClick();
            View name = login.findViewById(R.id.login_name_edt);
            waitFor("login form", name::isShown);
            show("Login screen", login.getWindow().getDecorView(), "start-login.png");

            ((EditText) name).setText("alice");
            ((EditText) login.findViewById(R.id.login_pwd_edt)).setText("alice123");
            login.findViewById(R.id.login_login_btn).performClick();
            // A one-element array lets the lambda keep the intent it finds, since a lambda may
            // capture only effectively final locals.
            Intent[] main = new Intent[1];
            // Each poll takes the next started intent; any intent whose class name does not end in
            // MainActivity is passed over until the main screen's intent arrives.
            waitFor("main screen", () -> (main[0] = nextStarted()) != null
                    && main[0].getComponent().getClassName().endsWith("MainActivity"));
            hostBoundServices();
            // Picked with the app's own DeviceInfo.isPad check, so the launched class follows the
            // same phone-or-pad decision the app made.
            Class<? extends BaseMainActivity> cls = DeviceInfo.isPad() ? PadMainActivity.class : PhoneMainActivity.class;
            BaseMainActivity home = launch(cls, main[0]);
            // Three seconds give the main screen time to load its pages before it is printed and
            // captured.
            settle(3000);
            show("Main screen (" + cls.getSimpleName() + ")", home.getWindow().getDecorView(), "start-main.png");
        }

        /** Runs the main looper for a while, its clock moving with real time, so delayed steps happen. */
        private static void settle(long millis) {
            // For example, settle(1000) runs about twenty rounds, each advancing the looper clock
            // by 50 ms and then pausing 50 ms. Work posted with a delay and work finishing on
            // other threads both get their turn.
            long end = System.currentTimeMillis() + millis;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                pause(50);
            }
        }

        /**
         * Texts are always printed; a screenshot is written only when png is non-null, under
         * build.dir or, by default, target.
         */
        private static void show(String title, View root, String png) throws IOException {
            System.out.println("== " + title);
            printTexts(root);
            if (png != null) {
                // Measuring and laying out at the view's current size forces a fresh layout pass
                // before drawing, so the bitmap matches the screen. A zero width or height would
                // make createBitmap throw.
                root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
                root.layout(0, 0, root.getWidth(), root.getHeight());
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File file = new File(System.getProperty("build.dir", "target"), png);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("(screenshot " + file.getAbsolutePath() + ")");
            }
        }

        private static void printTexts(View view) {
            // A hidden view is skipped together with all its children, so only what a user would
            // see is printed.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                // An empty field falls back to its hint, so a blank name field still prints its
                // placeholder. EditText values are wrapped in brackets to mark them as input.
                CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
                if (shown != null && shown.length() > 0) {
                    System.out.println("  " + (view instanceof EditText ? "[" + shown + "]" : shown));
                }
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    // Depth-first over the children in their order; leaf views that are not
                    // TextViews print nothing.
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
