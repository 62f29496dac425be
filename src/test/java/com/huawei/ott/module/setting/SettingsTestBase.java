/*
 * Shared navigation for the settings tests, built on UiTestBase. openSettings goes from a
 * logged-in main screen to SettingsActivity, and tabLabel reads the first bottom-bar tab, whose
 * text shows which language is in effect.
 */
package com.huawei.ott.module.setting;

import android.widget.GridView;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.search.UiTestBase;
import com.huawei.ott.module.setting.activity.SettingsActivity;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

/** Opens settings from My TV. */
public abstract class SettingsTestBase extends UiTestBase {
    /** Opens My TV from the bottom bar, then its settings button. */
    protected SettingsActivity openSettings(BaseMainActivity main) {
        // Bottom tab 3 is My TV; its settings control has a different view id on pads and phones.
        openTab(main, 3);
        int button = DeviceInfo.isPad() ? R.id.mytv_setting_layout : R.id.mytv_btn_setting;
        // My TV's content appears only after the tab switch, so the button is polled for before it
        // is clicked.
        await("My TV", () -> main.findViewById(button) != null);
        main.findViewById(button).performClick();
        return launchNext(SettingsActivity.class);
    }

    protected static String tabLabel(BaseMainActivity main) {
        GridView bottom = main.findViewById(R.id.gridview_main_bottom);
        // Builds a fresh view for position 0 from the adapter rather than reading a laid-out
        // child, so the label can be read even before the grid is laid out.
        return ((TextView) bottom.getAdapter().getView(0, null, bottom).findViewById(R.id.textview_menubar_name))
                .getText().toString();
    }
}
