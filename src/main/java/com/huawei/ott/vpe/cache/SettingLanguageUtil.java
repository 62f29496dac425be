/*
 * Applies the language saved in SharedPreferenceUtil to the default Locale and to the app's
 * resource configuration; setLanguage only saves, so setUserSelectedLanguage must run afterwards
 * for the change to show.
 */
package com.huawei.ott.vpe.cache;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.huawei.ott.sdk.OTTSDK;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

import java.util.Locale;

public final class SettingLanguageUtil {

    private static final String TAG = SettingLanguageUtil.class.getSimpleName();

    private SettingLanguageUtil() {

    }

    public static void setUserSelectedLanguage() {
        String currentLanguage = getLanguage();
        DebugLog.debug(TAG, "currentLanguage = " + currentLanguage);

        Locale locale;
        locale = new Locale(currentLanguage);
        Locale.setDefault(locale);

        Resources resource = OTTSDK.getApplicationContext().getResources();

        Configuration config = resource.getConfiguration();

        // API 17 and above use setLocale; older versions assign the public locale field instead.
        if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(new Locale(currentLanguage));
        } else {
            config.locale = new Locale(currentLanguage);
        }
        resource.updateConfiguration(config, resource.getDisplayMetrics());

    }

    /**
     * Returns "es" when no language has been saved.
     */
    public static String getLanguage() {
        return SharedPreferenceUtil.getInstance().getCurrentLanguage();
    }

    public static void setLanguage(String language) {
        SharedPreferenceUtil.getInstance().setCurrentLanguage(language);
    }

}
