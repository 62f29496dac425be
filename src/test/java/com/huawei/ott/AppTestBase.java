package com.huawei.ott;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.widget.EditText;

import com.huawei.megacable.R;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.base.PadMainActivity;
import com.huawei.ott.module.base.PhoneMainActivity;
import com.huawei.ott.module.login.activity.LoginActivity;
import com.huawei.ott.module.service.HeartBitService;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.module.service.ReminderSerivce;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.config.AppConfig;
import com.huawei.ott.vpe.http.AsyncTaskPool;
import com.huawei.ott.vpe.config.ConfigUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import middleware.MiddlewareServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/** The app as the host creates it, pointed at a replacement server of its own on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MiddlewareServer server;
    protected OTTApplication app;
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        if (Boolean.getBoolean("showLogs")) {
            ShadowLog.stream = System.out;
        }
        server = MiddlewareServer.start(0);
        app = (OTTApplication) RuntimeEnvironment.getApplication();
        pointAppAt(server.getPort());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        // requests still running answer now, not in the next test
        long end = System.currentTimeMillis() + 5000;
        while (!AsyncTaskPool.getInstance().getTaskTreeMap().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            pause(20);
        }
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        server.stop();
    }

    /** Saves the app's config with every server address on 127.0.0.1 at the given port. */
    protected void pointAppAt(int port) {
        AppConfig config = ConfigUtil.getConfig(app);
        String host = "http://127.0.0.1:" + port;
        config.setEdsURL(host + "/EPG/JSON/Login");
        config.setToolBoxURL(host + "/v0/");
        config.setIdpmURL(host + "/idpm");
        config.setThirdLoginURL(host + "/otta");
        ConfigUtil.saveToFile(app, config);
    }

    /** Runs the main looper until the condition holds: background tasks answer through it. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets wall-clock time pass: the app drops a second tap within 500 ms of the last one. */
    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Logs in through the launcher's login form and returns the main screen it opens. */
    protected BaseMainActivity loginAs(String user, String password) {
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginActivity login = launch(LoginActivity.class, start);
        View name = login.findViewById(R.id.login_name_edt);
        waitFor("login form", () -> {
            View guideStart = login.findViewById(R.id.start_button);
            if (guideStart != null && guideStart.isShown()) {
                guideStart.performClick();
            }
            return name.isShown();
        });
        ((EditText) name).setText(user);
        ((EditText) login.findViewById(R.id.login_pwd_edt)).setText(password);
        pause(600);
        login.findViewById(R.id.login_login_btn).performClick();
        Intent[] main = new Intent[1];
        waitFor("main screen", () -> {
            Intent next = nextStarted();
            if (next != null && next.getComponent().getClassName().endsWith("MainActivity")) {
                main[0] = next;
            }
            return main[0] != null;
        });
        hostBoundServices();
        Class<? extends BaseMainActivity> cls = DeviceInfo.isPad() ? PadMainActivity.class : PhoneMainActivity.class;
        return launch(cls, main[0]);
    }

    /** Binding creates the app's services as the system does (Robolectric hands out only registered binders). */
    protected void hostBoundServices() {
        for (Class<? extends Service> cls : List.of(HeartBitService.class, NtpTimeService.class, ReminderSerivce.class)) {
            ServiceController<? extends Service> controller = Robolectric.buildService(cls).create();
            services.add(controller);
            Service service = controller.get();
            Intent bind = new Intent(app, cls);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, cls),
                    service.onBind(bind));
        }
    }

    /** Creates, starts and resumes the activity that an intent names, as the system would. */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }
}
