/*
 * Walks the settings screen after login by clicking rows and launching each started screen by
 * hand, then checks what each screen sends back or changes. One test renames the device, opens
 * about and feedback, and switches the language; the other shows that an emptied device name is
 * not saved. Each launched activity is built from the intent that settings started, so results and
 * extras follow the real request.
 */
package com.huawei.ott.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.setting.activity.AboutActivity;
import com.huawei.ott.module.setting.activity.DeviceNameActivity;
import com.huawei.ott.module.setting.activity.FeedBackActivity;
import com.huawei.ott.module.setting.activity.LanguageActivity;
import com.huawei.ott.module.setting.activity.SettingsActivity;
import com.huawei.ott.vpe.cache.SettingLanguageUtil;
import com.huawei.ott.vpe.http.SessionService;

import org.junit.Test;

public class SettingsTest extends SettingsTestBase {
    @Test
    public void renameSwitchLanguageAboutAndFeedback() {
        BaseMainActivity main = loginAs("alice", "alice123");
        // The Spanish label here and the English one after the switch below are how the test sees
        // the language take effect.
        assertEquals("Recomendados", tabLabel(main));
        SettingsActivity settings = openSettings(main);
        ListView items = settings.findViewById(R.id.items_listView);
        assertEquals(5, items.getAdapter().getCount());
        assertEquals("Spanish", rowText(items, 1, R.id.item_content));

        tapItem(items, 0);
        Intent rename = nextStarted();
        // Launched from the intent that settings started, so the result can be delivered back
        // against that same request.
        DeviceNameActivity device = launch(DeviceNameActivity.class, rename);
        EditText name = device.findViewById(R.id.text_deviceName);
        // pasted into the emptied field, a name with a space is kept
        name.setText("");
        name.setText("Kitchen tablet");
        device.onBackPressed();
        await("renamed", device::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(device).getResultCode());
        // The rename result is handed to settings explicitly; the row then shows the new name.
        shadowOf(settings).receiveResult(rename, Activity.RESULT_OK, shadowOf(device).getResultIntent());
        assertEquals("Kitchen tablet", rowText(items, 0, R.id.item_content));

        tapItem(items, 2);
        AboutActivity about = launchNext(AboutActivity.class);
        assertFalse(((TextView) about.findViewById(R.id.text_version)).getText().toString().isEmpty());

        tapItem(items, 4);
        FeedBackActivity feedback = launchNext(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.text_feedback)).setText("Subtitles are late");
        pause(600);
        feedback.findViewById(R.id.text_send).performClick();
        // The started intent carries the mail intent as its EXTRA_INTENT extra, the way a chooser
        // wraps its target.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
        assertEquals("Subtitles are late", mail.getStringExtra(Intent.EXTRA_TEXT));

        tapItem(items, 1);
        LanguageActivity languages = launchNext(LanguageActivity.class);
        ListView list = languages.findViewById(R.id.rating_list);
        assertEquals("English", rowText(list, 0, R.id.level_item_text));
        View ok = ((TitleBar) languages.findViewById(R.id.profile_level_top)).getRight_text_layout();
        // OK before any row is tapped keeps the language in effect
        ok.performClick();
        // The loading overlay staying gone shows that no language change was begun.
        assertEquals(View.GONE, languages.findViewById(R.id.loading_forground).getVisibility());
        tapItem(list, 0);
        ok.performClick();
        // Choosing English restarts the main screen: a new instance of the same class starts and
        // the old one finishes, and the tab label, stored language and session profile all follow.
        BaseMainActivity again = launchNext(main.getClass());
        assertTrue(main.isFinishing());
        assertEquals("Recommended", tabLabel(again));
        assertEquals("en", SettingLanguageUtil.getLanguage());
        assertEquals(1, SessionService.getInstance().getSession().getProfile().getLang());
    }

    @Test
    public void emptyDeviceNameIsRefused() {
        SettingsActivity settings = openSettings(loginAs("alice", "alice123"));
        ListView items = settings.findViewById(R.id.items_listView);
        // Read before the rename attempt so the end check compares against the name in effect
        // then.
        String name = SessionService.getInstance().getSession().getDeviceName();
        tapItem(items, 0);
        DeviceNameActivity device = launch(DeviceNameActivity.class, nextStarted());
        // The clear button empties the field; backing out then finishes without RESULT_OK and
        // leaves the session name unchanged.
        device.findViewById(R.id.clear_layout).performClick();
        assertEquals("", ((EditText) device.findViewById(R.id.text_deviceName)).getText().toString());
        device.onBackPressed();
        assertTrue(device.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(device).getResultCode());
        assertEquals(name, SessionService.getInstance().getSession().getDeviceName());
    }
}
