/*
 * Runs the settings flow on a large-screen configuration (sw600dp), where each sub-page opens as
 * its own activity: the device is renamed, feedback is sent by mail and the language is switched.
 * Unlike the phone test, the rename is saved through the pad's own back button and checked on the
 * session, with no activity result passed back. Switching the language restarts the main screen as
 * PadMainActivity and finishes the old one.
 */
package com.huawei.ott.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.megacable.R;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.base.PadMainActivity;
import com.huawei.ott.module.setting.activity.DeviceNameActivity;
import com.huawei.ott.module.setting.activity.FeedBackActivity;
import com.huawei.ott.module.setting.activity.LanguageActivity;
import com.huawei.ott.module.setting.activity.SettingsActivity;
import com.huawei.ott.vpe.http.SessionService;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "sw600dp")
public class PadSettingsTest extends SettingsTestBase {
    @Test
    public void renameFeedbackAndSwitchLanguageInFloatingWindows() {
        BaseMainActivity main = loginAs("alice", "alice123");
        SettingsActivity settings = openSettings(main);
        ListView items = settings.findViewById(R.id.items_listView);

        tapItem(items, 0);
        DeviceNameActivity device = launchNext(DeviceNameActivity.class);
        ((EditText) device.findViewById(R.id.text_deviceName)).setText("Study pad");
        // Lets 600 ms of app time pass between typing and tapping, as the phone feedback step
        // does.
        pause(600);
        device.findViewById(R.id.button_back_pad).performClick();
        // Saving happens as the window closes, so the session's device name is checked only once
        // the page is finishing.
        await("renamed", device::isFinishing);
        assertEquals("Study pad", SessionService.getInstance().getSession().getDeviceName());

        tapItem(items, 4);
        FeedBackActivity feedback = launchNext(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.text_feedback)).setText("Guide is slow");
        pause(600);
        feedback.findViewById(R.id.button_send_log).performClick();
        // The started intent is a chooser whose EXTRA_INTENT is the mailto intent to support.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@example.com", mail.getDataString());

        tapItem(items, 1);
        LanguageActivity languages = launchNext(LanguageActivity.class);
        // Row 0 is English, so after OK the new main screen's first bottom tab must read
        // "Recommended".
        tapItem(languages.findViewById(R.id.rating_list), 0);
        ((TitleBar) languages.findViewById(R.id.profile_level_top)).getRight_text_layout().performClick();
        PadMainActivity again = launchNext(PadMainActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("Recommended", tabLabel(again));
    }
}
