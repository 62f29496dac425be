/*
 * Exercises profile management on the phone and pad layouts: adding a profile, editing name,
 * avatar, level and credit limit, switching the default flag, and deleting with a PIN. Each change
 * is made on an add or edit screen, saved with right_text_layout and answered back to the list,
 * and then names(list) is compared as a comma-joined "name rating" string. Changes the list cannot
 * show are read from SessionService's session. Finally a fresh login shows what the profile
 * chooser or the My TV header now presents.
 */
package com.huawei.ott.module.mytv;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.huawei.megacable.R;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.login.activity.SelectProfileActivity;
import com.huawei.ott.module.mytv.activity.AddProfileActivity;
import com.huawei.ott.module.mytv.activity.ProfileAvatarActivity;
import com.huawei.ott.module.mytv.activity.ProfileEditActivity;
import com.huawei.ott.module.mytv.activity.ProfileLevelActivity;
import com.huawei.ott.module.mytv.activity.ProfileLimitActivity;
import com.huawei.ott.module.mytv.activity.ProfileManagementActivity;
import com.huawei.ott.vpe.http.SessionService;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Profiles: list, add with level and limit from the server's ranges, edit, default, delete. */
public class ProfileTest extends MyTvScreens {
    @Test
    public void addEditDefaultAndDeleteOnPhone() {
        BaseMainActivity main = loginAs("alice", "alice123");
        ProfileManagementActivity list = management(main, R.id.mytv_layout_profile_management);
        // Two profiles exist at the start: Alice rated 18+ and Leo rated 7+.
        assertEquals("Alice 18+,Leo 7+", names(list));

        AddProfileActivity add = add(list, R.id.add_profile);
        add.findViewById(R.id.right_text_layout).performClick();
        answer(list, add);
        assertEquals("Alice 18+,Leo 7+,Mia 12+", names(list));

        ProfileEditActivity leo = edit(list, 1);
        name(leo, "Leon");
        // Grid and list positions 5, 3 and 2 are chosen. The checks below show them as avatar
        // "avatar6", rating 16+ and a limit of 100.00.
        choose(leo, R.id.avatar_layout, ProfileAvatarActivity.class, R.id.avatar_gridview, 5);
        choose(leo, R.id.level_layout, ProfileLevelActivity.class, R.id.rating_list, 3);
        choose(leo, R.id.credit_limit_layout, ProfileLimitActivity.class, R.id.credit_limit_list, 2);
        // Everything but digits and the point is stripped, so a currency sign or grouping around
        // the shown limit does not matter. The session then stores the quota as "10000".
        assertEquals("100.00", text(leo, R.id.show_current_limit).replaceAll("[^0-9.]", ""));
        leo.findViewById(R.id.right_text_layout).performClick();
        answer(list, leo);
        assertEquals("Alice 18+,Leon 16+,Mia 12+", names(list));
        waitFor("Leon's avatar and limit stored", () -> SessionService.getInstance().getSession().getProfileList()
                .stream().anyMatch(p -> "avatar6".equals(p.getAvatar()) && "10000".equals(p.getQuota())));

        ProfileEditActivity alice = edit(list, 0);
        View isDefault = alice.findViewById(R.id.default_user_switch);
        // Touching the switch clears Alice's default flag, after which the session's default
        // profile id is an empty string.
        touch(isDefault, 1, 1);
        alice.findViewById(R.id.right_text_layout).performClick();
        answer(list, alice);
        assertEquals("", SessionService.getInstance().getSession().getDefaultProfileId());

        ProfileEditActivity mia = edit(list, 2);
        mia.findViewById(R.id.delete_profile).performClick();
        // "1234" is the PIN that the delete dialog accepts in this test.
        enterPin(ShadowDialog.getLatestDialog(), "1234");
        answer(list, mia);
        assertEquals("Alice 18+,Leon 16+", names(list));

        // Only two profiles remain, so next_image stops at the last one and a second press still
        // shows Leon.
        SelectProfileActivity choice = profileChoice("alice", "alice123");
        assertEquals("Alice", text(choice, R.id.profile_name));
        choice.findViewById(R.id.next_image).performClick();
        assertEquals("Leon", text(choice, R.id.profile_name));
        choice.findViewById(R.id.next_image).performClick();
        assertEquals("Leon", text(choice, R.id.profile_name));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void addAsDefaultAndEditOnPad() {
        BaseMainActivity main = loginAs("alice", "alice123");
        ProfileManagementActivity list = management(main, R.id.mytv_btn_profile_management);
        // On the pad, the add entry is right_text rather than add_profile.
        AddProfileActivity add = add(list, R.id.right_text);
        // Mia is added as the default, so a fresh login shows her name in the My TV header instead
        // of Alice's.
        touch(add.findViewById(R.id.default_user_switch), 1, 1);
        add.findViewById(R.id.right_text_layout).performClick();
        answer(list, add);
        assertEquals("Alice 18+,Leo 7+,Mia 12+", names(list));

        ProfileEditActivity leo = edit(list, 1);
        name(leo, "Leon");
        leo.findViewById(R.id.right_text_layout).performClick();
        answer(list, leo);
        // Only the name was changed, so Leon keeps the 7+ rating.
        assertEquals("Alice 18+,Leon 7+,Mia 12+", names(list));

        BaseMainActivity next = loginAs("alice", "alice123");
        openMyTv(next);
        assertEquals("Mia", text(next, R.id.mytv_text_profile_name));
    }
}
