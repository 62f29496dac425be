/*
 * Drives the My TV password screens as a logged-in subscriber and checks both the messages shown
 * and what the server accepts afterwards. Each test logs in, opens profile management and then a
 * profile's edit screen, and launches a password screen from it. The password screen is filled
 * with type, and answer(caller, screen) is called before the caller is clicked again. Toasts are
 * read with nextToast so that each assertion sees only the message from the last click. check
 * queries MEMService directly, so the final asserts show that a change reached the server and not
 * just the screen.
 */
package com.huawei.ott.module.mytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.huawei.megacable.R;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.login.activity.SelectProfileActivity;
import com.huawei.ott.module.mytv.activity.AddProfileActivity;
import com.huawei.ott.module.mytv.activity.CreateNewPwdActivity;
import com.huawei.ott.module.mytv.activity.PasswordActivity;
import com.huawei.ott.module.mytv.activity.ProfileEditActivity;
import com.huawei.ott.module.mytv.activity.ProfileManagementActivity;
import com.huawei.ott.vpe.http.MEMService;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.request.CheckPasswordRequest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Passwords (change with the old one checked, purchase password reset, new password) and the screens' checks. */
public class PasswordTest extends MyTvScreens {
    /** Waits for a toast and returns its text, forgetting it for the next one. */
    static String nextToast() {
        // The reset lets the next call wait for a new toast; without it, the text just read would
        // satisfy the wait again and a stale message could pass an assert.
        waitFor("toast", () -> toast() != null);
        String text = toast();
        ShadowToast.reset();
        return text;
    }

    /**
     * A null old leaves the old-password field alone, which is how screens without that field are
     * driven (CreateNewPwdActivity for a new profile). The fields are filled in order, and the
     * done click comes last so it sees all three values.
     */
    static void type(Activity screen, String old, String fresh, String confirm) {
        if (old != null) {
            ((EditText) screen.findViewById(R.id.old_password_edit)).setText(old);
        }
        ((EditText) screen.findViewById(R.id.new_password_edit)).setText(fresh);
        ((EditText) screen.findViewById(R.id.confirm_password_edit)).setText(confirm);
        screen.findViewById(R.id.modify_password_done).performClick();
    }

    /** The server's answer to a password of the current profile: "0" when right. */
    static String check(String password, String type) {
        CheckPasswordRequest request = new CheckPasswordRequest();
        request.setPassword(password);
        request.setType(type);
        return MEMService.getInstance().checkPassword(request).getErrorCode();
    }

    /**
     * management is the id of the entry that opens profile management, which differs between the
     * phone layout and the pad (sw600dp) layout, so one body serves both. Both of Alice's
     * passwords are entered with "1234" as the old value. The login password becomes "4321", the
     * purchase password becomes "9999", and the profile is saved before the server is asked.
     */
    private void changePasswords(int management) {
        BaseMainActivity main = loginAs("alice", "alice123");
        ProfileManagementActivity list = management(main, management);
        ProfileEditActivity alice = edit(list, 0);
        alice.findViewById(R.id.pwd_layout).performClick();
        PasswordActivity login = launchNext(PasswordActivity.class);
        type(login, "1234", "4321", "4321");
        // Each password screen is answered back to the edit screen before the next row on that
        // screen is clicked.
        answer(alice, login);
        alice.findViewById(R.id.purchase_pwd_layout).performClick();
        PasswordActivity purchase = launchNext(PasswordActivity.class);
        type(purchase, "1234", "9999", "9999");
        answer(alice, purchase);
        alice.findViewById(R.id.right_text_layout).performClick();
        answer(list, alice);
        assertEquals("0", check("4321", "0"));
        assertEquals("0", check("9999", "1"));
        // The old login password is now refused with "1", so the change replaced it rather than
        // adding a second one.
        assertEquals("1", check("1234", "0"));
    }

    @Test
    public void changeAndResetPasswordsOnPhone() {
        changePasswords(R.id.mytv_layout_profile_management);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void changeAndResetPasswordsOnPad() {
        changePasswords(R.id.mytv_btn_profile_management);
    }

    /** The password created for a new profile is the one that profile is entered with. */
    @Test
    public void newProfilePasswordOpensTheProfile() {
        BaseMainActivity main = loginAs("alice", "alice123");
        ProfileManagementActivity list = management(main, R.id.mytv_layout_profile_management);
        // The profile added here becomes the third, Mia. Below, "1234" is refused for her and
        // "5555" lets her in.
        AddProfileActivity add = add(list, R.id.add_profile);
        add.findViewById(R.id.right_text_layout).performClick();
        answer(list, add);
        // The switch screen reads the session's profile list, so the test waits until the list
        // holds three profiles before opening it.
        waitFor("profiles refreshed", () -> SessionService.getInstance().getSession().getProfileList().size() == 3);
        main.findViewById(R.id.mytv_head_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mytv_layout_profile_switch).performClick();
        SelectProfileActivity choice = launchNext(SelectProfileActivity.class);
        // Two steps through the chooser move from the first profile to the third.
        choice.findViewById(R.id.next_image).performClick();
        choice.findViewById(R.id.next_image).performClick();
        assertEquals("Mia", text(choice, R.id.profile_name));
        ((EditText) choice.findViewById(R.id.login_pwd_edt)).setText("1234");
        choice.findViewById(R.id.login_login_btn).performClick();
        assertEquals("The password is wrong.", nextToast());
        ((EditText) choice.findViewById(R.id.login_pwd_edt)).setText("5555");
        choice.findViewById(R.id.login_login_btn).performClick();
        // Success is seen only as a started intent whose class name ends in MainActivity, which
        // matches whichever main screen variant is launched.
        waitFor("main screen as Mia", () -> {
            Intent next = nextStarted();
            return next != null && next.getComponent().getClassName().endsWith("MainActivity");
        });
    }

    @Test
    public void screensRefuseBadInput() {
        BaseMainActivity main = loginAs("alice", "alice123");
        ProfileManagementActivity list = management(main, R.id.mytv_layout_profile_management);
        list.findViewById(R.id.add_profile).performClick();
        AddProfileActivity add = launchNext(AddProfileActivity.class);
        // An empty new profile is refused for its name first. Once the name is set, it is refused
        // for its password, so the order of the checks is part of what is tested.
        add.findViewById(R.id.right_text_layout).performClick();
        assertEquals("Enter a name.", nextToast());
        name(add, "Mia");
        add.findViewById(R.id.right_text_layout).performClick();
        assertEquals("Enter a password.", nextToast());
        add.findViewById(R.id.pwd_layout).performClick();
        CreateNewPwdActivity created = launchNext(CreateNewPwdActivity.class);
        // New and confirm differ ("5555" against "5556"), and the screen must stay open.
        type(created, null, "5555", "5556");
        assertEquals("The passwords do not match.", nextToast());
        assertFalse(created.isFinishing());

        ProfileEditActivity leo = edit(list, 1);
        leo.findViewById(R.id.pwd_layout).performClick();
        PasswordActivity pwd = launchNext(PasswordActivity.class);
        // With differing new values, the mismatch message is expected. Then, with matching new
        // values and the wrong old password "0000", the wrong-password message is expected and the
        // screen stays open.
        type(pwd, "1234", "4321", "4322");
        assertEquals("The passwords do not match.", nextToast());
        type(pwd, "0000", "4321", "4321");
        assertEquals("The password is wrong.", nextToast());
        assertFalse(pwd.isFinishing());

        leo.findViewById(R.id.delete_profile).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        // A wrong PIN must show the message and leave a new showing dialog in place of the first,
        // with Leo's edit screen still open.
        enterPin(pin, "0000");
        assertEquals("The password is wrong.", nextToast());
        assertTrue(ShadowDialog.getLatestDialog() != pin && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(leo.isFinishing());
    }
}
