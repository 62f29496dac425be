/*
 * Drives the login module through its real activities, then checks the result in the session held
 * by SessionService. Fixture accounts cover each path: alice has default profile 101, bob must
 * choose the profile Ana (202), and carol hits the device limit. Phone tests use the default
 * configuration. Pad variants add the sw600dp qualifier and share private helpers with the phone
 * tests, so both device kinds go through the same steps.
 */
package com.huawei.ott.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.base.PadMainActivity;
import com.huawei.ott.module.base.PhoneMainActivity;
import com.huawei.ott.module.config.activity.ConfigActiviy;
import com.huawei.ott.module.login.activity.DeviceReplaceActivity;
import com.huawei.ott.module.login.activity.GuestLoginDialog;
import com.huawei.ott.module.login.activity.LoginActivity;
import com.huawei.ott.module.login.activity.SelectProfileActivity;
import com.huawei.ott.module.mytv.activity.MyTVGoFragment;
import com.huawei.ott.gadget.slipbutton.SlipButton;
import com.huawei.ott.vpe.cache.SettingLanguageUtil;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Account login, remember me and auto-login, guest, profile choice, device limit. */
public class LoginTest extends LoginTestBase {
    private static Session session() {
        return SessionService.getInstance().getSession();
    }

    /** Login, Authenticate, GetCustomizeConfig and the ToolBox login (IDPM token, profiles) with alice's default profile. */
    private void assertLoggedInAsAlice(BaseMainActivity main, Class<?> expected) {
        assertEquals(expected, main.getClass());
        assertEquals("101", session().getProfileId());
        waitFor("customize config", () -> session().getCustomConfig() != null
                && session().getCustomConfig().getLanguageList() != null);
        waitFor("ToolBox profile", () -> session().getToolBoxProfile() != null);
    }

    /** Alice's profile is in Spanish (2): with the app in English (1) login sends ModifyProfile. */
    @Test
    public void loginSetsProfileLanguageToAppLanguage() {
        // The language is set before loginAs, because it is compared during login; the poll then
        // waits for the session's profile to show language 1.
        SettingLanguageUtil.setLanguage("en");
        loginAs("alice", "alice123");
        waitFor("profile language", () -> session().getProfile().getLang() == 1);
    }

    @Test
    public void accountLoginOpensPhoneMainScreen() {
        assertLoggedInAsAlice(loginAs("alice", "alice123"), PhoneMainActivity.class);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void accountLoginOpensPadMainScreen() {
        assertLoggedInAsAlice(loginAs("alice", "alice123"), PadMainActivity.class);
    }

    /** Third-party login switched on in the developer screen: the SOAP verify answers before the EDS login. */
    @Test
    public void thirdPartyVerifyPrecedesLogin() {
        // The developer screen is driven through its own save button, so the setting is stored the
        // way the app stores it.
        ConfigActiviy config = launch(ConfigActiviy.class, new Intent(app, ConfigActiviy.class));
        ((SlipButton) config.findViewById(R.id.is_open_thrid)).setChecked(true);
        config.findViewById(R.id.cfg_save_btn).performClick();
        try {
            assertLoggedInAsAlice(loginAs("alice", "alice123"), PhoneMainActivity.class);
        } finally {
            // Runs in finally, so third-party login is switched off even when the login assertion
            // fails.
            ConfigUtil.getConfig(app).setOpenThrid(false);
        }
    }

    @Test
    public void wrongPasswordShowsItsMessage() {
        LoginActivity login = openLoginForm();
        submit(login, "alice", "nope");
        assertToast("The password is wrong.");
        // A failed login keeps the form: the name field stays shown and the activity does not
        // finish.
        assertTrue(login.findViewById(R.id.login_name_edt).isShown());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldKeepsLoginButtonDisabled() {
        LoginActivity login = openLoginForm();
        ((EditText) login.findViewById(R.id.login_name_edt)).setText("alice");
        // The button is clickable only when both fields hold text; the last step shows that a name
        // of only a space counts as empty.
        assertFalse(login.findViewById(R.id.login_login_btn).isClickable());
        ((EditText) login.findViewById(R.id.login_pwd_edt)).setText("alice123");
        assertTrue(login.findViewById(R.id.login_login_btn).isClickable());
        ((EditText) login.findViewById(R.id.login_name_edt)).setText(" ");
        assertFalse(login.findViewById(R.id.login_login_btn).isClickable());
    }

    @Test
    public void rememberMeFillsAccountAndAutoLoginLogsInOnNextLaunch() {
        LoginActivity login = openLoginForm();
        ((CheckBox) login.findViewById(R.id.remember_me_checkbox)).setChecked(true);
        submit(login, "alice", "alice123");
        firstStarted(PhoneMainActivity.class);
        // With only remember me checked, the stored account is not plain alice, yet the next
        // launch fills the name field with alice and leaves the password empty.
        assertNotEquals("alice", SharedPreferenceUtil.getInstance().getAccount().trim());

        login = openLoginForm();
        assertEquals("alice", ((EditText) login.findViewById(R.id.login_name_edt)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.login_pwd_edt)).getText().toString());
        ((CheckBox) login.findViewById(R.id.auto_login_checkbox)).setChecked(true);
        ((EditText) login.findViewById(R.id.login_pwd_edt)).setText("alice123");
        // This second login, with auto-login checked, is what lets the third launch skip the form.
        login.findViewById(R.id.login_login_btn).performClick();
        firstStarted(PhoneMainActivity.class);

        // No input is given here: opening the form alone must start the main screen, which shows
        // that auto-login worked.
        openLoginForm();
        firstStarted(PhoneMainActivity.class);
        assertEquals("alice", session().getUserIdValue());
    }

    @Test
    public void guestLoginOpensMainScreenAsGuest() {
        LoginActivity login = openLoginForm();
        login.findViewById(R.id.login_as_guest).performClick();
        firstStarted(PhoneMainActivity.class);
        assertTrue(session().isGuest());
    }

    /** The sign-in a content page offers a guest: phone login screen, then a refresh of the pages below. */
    @Test
    public void guestSignsInFromContentPageOnPhone() {
        BaseMainActivity main = guestMainScreen(PhoneMainActivity.class);
        // Robolectric does not start activities by itself, so the intent switchLoginPage started
        // is taken and launched by hand.
        main.switchLoginPage();
        Intent intent = firstStarted(LoginActivity.class);
        LoginActivity login = launch(LoginActivity.class, intent);
        // The back arrow is expected on this path, where login is opened from inside the app.
        assertTrue(login.findViewById(R.id.imageview_back).isShown());
        submit(login, "alice", "alice123");
        waitFor("login page closes", login::isFinishing);
        assertFalse(session().isGuest());
        assertEquals("alice", session().getUserIdValue());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void guestSignsInFromContentPageOnPad() {
        BaseMainActivity main = guestMainScreen(PadMainActivity.class);
        main.switchLoginPage();
        // On a pad the same call opens GuestLoginDialog in place of the phone's login screen.
        GuestLoginDialog dialog = launchFirst(GuestLoginDialog.class);
        submit(dialog, "alice", "alice123");
        waitFor("login dialog closes", dialog::isFinishing);
        assertEquals("alice", session().getUserIdValue());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void closingPadSignInStaysGuest() {
        BaseMainActivity main = guestMainScreen(PadMainActivity.class);
        main.switchLoginPage();
        GuestLoginDialog dialog = launchFirst(GuestLoginDialog.class);
        // Closing the dialog without submitting must leave the session a guest.
        dialog.findViewById(R.id.textview_title_close).performClick();
        waitFor("login dialog closes", dialog::isFinishing);
        assertTrue(session().isGuest());
    }

    /** My TV's prompt for a guest: the login screen, then the main screen on the My TV page. */
    @Test
    public void guestSignsInFromMyTv() {
        openLoginForm().findViewById(R.id.login_as_guest).performClick();
        Intent intent = firstStarted(PhoneMainActivity.class);
        hostBoundServices();
        // An ActivityController is kept, unlike with launch, so this same activity can later be
        // handed the intent the login sends.
        ActivityController<PhoneMainActivity> controller = Robolectric.buildActivity(PhoneMainActivity.class, intent);
        PhoneMainActivity main = controller.setup().get();
        openTab(main, 3);
        // The My TV page loads its guest prompt later, so the button may not exist yet; hence the
        // null check before isShown.
        waitFor("guest prompt", () -> main.findViewById(R.id.mytv_login_btn) != null
                && main.findViewById(R.id.mytv_login_btn).isShown());
        main.findViewById(R.id.mytv_login_btn).performClick();
        submit(launchFirst(LoginActivity.class), "alice", "alice123");
        // Moving to tab 0 first means only the new intent can bring the page back to My TV, which
        // the assertion then checks.
        openTab(main, 0);
        // newIntent delivers the main-screen intent to the running activity as the system would;
        // pass(100) gives it time to act.
        controller.newIntent(firstStarted(PhoneMainActivity.class));
        pass(100);
        assertEquals(MyTVGoFragment.class, shownTab(main));
        assertFalse(session().isGuest());
    }

    /**
     * Logs in as a guest from the form and launches the main class the app started, expecting it
     * to be cls.
     */
    private BaseMainActivity guestMainScreen(Class<? extends BaseMainActivity> cls) {
        openLoginForm().findViewById(R.id.login_as_guest).performClick();
        Intent intent = firstStarted(cls);
        hostBoundServices();
        return launch(cls, intent);
    }

    @Test
    public void accountWithoutDefaultProfileChoosesProfile() {
        choosesProfile(PhoneMainActivity.class);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void accountWithoutDefaultProfileChoosesProfileOnPad() {
        choosesProfile(PadMainActivity.class);
    }

    /**
     * bob has no default profile, so login opens profile choice. next_image moves on to Ana, whose
     * password 2222 unlocks her, and the checkbox makes her the default, giving profile id 202.
     */
    private void choosesProfile(Class<? extends BaseMainActivity> mainClass) {
        submit(openLoginForm(), "bob", "bob123");
        SelectProfileActivity select = launchFirst(SelectProfileActivity.class);
        select.findViewById(R.id.next_image).performClick();
        assertEquals("Ana", ((TextView) select.findViewById(R.id.profile_name)).getText().toString());
        ((EditText) select.findViewById(R.id.login_pwd_edt)).setText("2222");
        ((CheckBox) select.findViewById(R.id.default_user_checkbox)).setChecked(true);
        select.findViewById(R.id.login_login_btn).performClick();
        firstStarted(mainClass);
        assertEquals("202", session().getProfileId());
    }

    @Test
    public void deviceLimitReplacesDeviceThenLogsIn() {
        replacesDevice(PhoneMainActivity.class);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void deviceLimitReplacesDeviceThenLogsInOnPad() {
        replacesDevice(PadMainActivity.class);
    }

    /**
     * carol's login hits the device limit. Confirming the message opens the replacement list,
     * which is polled until both devices load. Picking the first one and confirming a second
     * dialog replaces it and finishes the login.
     */
    private void replacesDevice(Class<? extends BaseMainActivity> mainClass) {
        LoginActivity login = openLoginForm();
        submit(login, "carol", "carol123");
        Dialog confirm = dialog();
        assertEquals(login.getString(R.string.device_reached_upper), messageOf(confirm));
        confirm.findViewById(R.id.positiveButton).performClick();
        DeviceReplaceActivity replace = launchFirst(DeviceReplaceActivity.class);
        ListView list = replace.findViewById(R.id.device_list);
        waitFor("device list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // performItemClick needs a row view, so one is built with getView for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        dialog().findViewById(R.id.positiveButton).performClick();
        firstStarted(mainClass);
        assertEquals("carol", session().getUserIdValue());
    }
}
