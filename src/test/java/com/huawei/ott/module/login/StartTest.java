/*
 * Checks the app's entry path and its screens before login with Robolectric: the launcher intent
 * reaching LoginActivity, the cover and three-page first-run guide, a second launch skipping the
 * guide, the version dialog behind ten logo taps, the configuration screen saving the server
 * address and resource version, and the register button opening a browser. firstRun walks the
 * cover and the guide and returns the login form for the later steps. Tests that need app info
 * wait for OTTApplication.getAppInfo to be non-null instead of assuming it is ready.
 */
package com.huawei.ott.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.module.config.activity.ConfigActiviy;
import com.huawei.ott.module.login.activity.LoginActivity;
import com.huawei.ott.module.setting.activity.ImprovementActivity;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.config.ConfigUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Start and first-run guide, version info, developer configuration, register. */
public class StartTest extends LoginTestBase {

    /** Cover, then on a first run the three guide pages with the start button on the last, then the form. */
    private LoginActivity firstRun() {
        // The launcher intent must resolve to LoginActivity, so this is the screen a home-screen
        // start opens.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = launch(LoginActivity.class, launch);
        assertTrue(login.findViewById(R.id.login_cover_layout).isShown());
        pass(600);
        assertFalse(login.findViewById(R.id.login_cover_layout).isShown());
        assertTrue(login.findViewById(R.id.login_guide_layout).isShown());
        ViewPager pages = login.findViewById(R.id.guide_view_pager);
        assertEquals(3, pages.getAdapter().getCount());
        // The start button appears only on the last of the three pages, so it is checked hidden on
        // pages 0 and 1 before moving to page 2.
        assertFalse(login.findViewById(R.id.start_button).isShown());
        pages.setCurrentItem(1);
        assertFalse(login.findViewById(R.id.start_button).isShown());
        pages.setCurrentItem(2);
        assertEquals(login.getString(R.string.tips_welcome_record),
                ((TextView) login.findViewById(R.id.guide_message)).getText().toString());
        login.findViewById(R.id.start_button).performClick();
        assertFalse(login.findViewById(R.id.login_guide_layout).isShown());
        assertTrue(login.findViewById(R.id.login_name_edt).isShown());
        return login;
    }

    @Test
    public void firstRunShowsGuideThenLoginForm() {
        // The default configuration is a phone; the pad variant below turns this around with the
        // sw600dp qualifier.
        assertFalse(DeviceInfo.isPad());
        firstRun();
        // Once app info is set the first run has done its setup, so the second launch must go
        // straight to the login form with the guide hidden.
        waitFor("app info", () -> OTTApplication.getAppInfo() != null);
        LoginActivity again = launch(LoginActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertFalse(again.findViewById(R.id.login_guide_layout).isShown());
        assertTrue(again.findViewById(R.id.login_name_edt).isShown());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void firstRunOnPadShowsGuideThenLoginForm() {
        assertTrue(DeviceInfo.isPad());
        firstRun();
    }

    @Test
    public void tenTapsOnLogoShowVersionInfo() {
        LoginActivity login = firstRun();
        waitFor("app info", () -> OTTApplication.getAppInfo() != null);
        for (int i = 0; i < 10; i++) {
            login.findViewById(R.id.login_top_logo).performClick();
        }
        String info = messageOf(dialog());
        // The dialog text is passed as the assertion message, so a failure shows what the dialog
        // actually held.
        assertTrue(info, info.contains("packageName:" + app.getPackageName()));
        assertTrue(info, info.contains("DMPPlayer:"));
    }

    @Test
    public void configScreenSavesServerAddress() throws Exception {
        ConfigActiviy config = launch(ConfigActiviy.class, new Intent(app, ConfigActiviy.class));
        EditText eds = config.findViewById(R.id.cfg_eds);
        assertEquals(ConfigUtil.getConfig(app).getEdsURL(), eds.getText().toString());
        // The test server's address with an extra query string, so the saved value differs from
        // the default and can also be found in the written file.
        String moved = "http://127.0.0.1:" + server.getPort() + "/EPG/JSON/Login?x=1";
        eds.setText(moved);
        EditText version = config.findViewById(R.id.cfg_resource_package_version);
        version.setText("");
        // Types 2, '.', 'x' as key events rather than setText, so the field's own key handling
        // applies; the save must come out as resource version 2.0, with the trailing 'x' not
        // counted.
        for (int key : new int[] {KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_X}) {
            version.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        config.findViewById(R.id.cfg_save_btn).performClick();
        assertTrue(config.isFinishing());
        assertEquals(moved, ConfigUtil.getConfig(app).getEdsURL());
        assertEquals(2f, ConfigUtil.getConfig(app).getResourceVersion(), 0f);
        // Reads config.json from the app's files directory to show the address was written to
        // disk, not only kept in memory.
        assertTrue(new String(Files.readAllBytes(new File(app.getFilesDir(), "config.json").toPath()), "UTF-8")
                .contains(moved));

        // A fresh configuration screen's image button must start ImprovementActivity.
        config = launch(ConfigActiviy.class, new Intent(app, ConfigActiviy.class));
        config.findViewById(R.id.button_img).performClick();
        assertEquals(ImprovementActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void registerOpensPortalInBrowser() {
        LoginActivity login = firstRun();
        // The register button must start a VIEW intent whose address begins with https, which a
        // browser handles.
        login.findViewById(R.id.login_new_btn).performClick();
        Intent browse = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertTrue(browse.getDataString().startsWith("https://"));
    }
}
