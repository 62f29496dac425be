package com.huawei.ott.module.setting;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.search.UiTestBase;
import com.huawei.ott.module.setting.activity.SettingsActivity;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.cache.SettingLanguageUtil;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;

/** Opens settings from My TV; keeps the app's language and locale, which outlive a test, as they were. */
public abstract class SettingsTestBase extends UiTestBase {
    private Locale locale;
    private String language;

    @Before
    public void keepLanguage() {
        locale = Locale.getDefault();
        language = SettingLanguageUtil.getLanguage();
    }

    @After
    public void restoreLanguage() {
        SettingLanguageUtil.setLanguage(language);
        Locale.setDefault(locale);
    }

    /** Opens My TV from the bottom bar, then its settings button. */
    protected SettingsActivity openSettings(BaseMainActivity main) {
        tapItem(main.findViewById(R.id.gridview_main_bottom), 3);
        int button = DeviceInfo.isPad() ? R.id.mytv_setting_layout : R.id.mytv_btn_setting;
        await("My TV", () -> main.findViewById(button) != null);
        main.findViewById(button).performClick();
        return launchNext(SettingsActivity.class);
    }

    protected static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    protected static String tabLabel(BaseMainActivity main) {
        GridView bottom = main.findViewById(R.id.gridview_main_bottom);
        return ((TextView) bottom.getAdapter().getView(0, null, bottom).findViewById(R.id.textview_menubar_name))
                .getText().toString();
    }
}
