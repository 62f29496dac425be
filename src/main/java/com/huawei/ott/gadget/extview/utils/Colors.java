/*
 * Singleton holding a name-to-colour map: parse reloads it from the package's colour file, and
 * getColor looks up the resource's entry name there before falling back to the packaged colour.
 * Both lock the instance, so a lookup never sees a half-filled map.
 */
package com.huawei.ott.gadget.extview.utils;

import android.content.res.Resources;
import android.graphics.Color;

import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.resourcecustomized.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Colours of the app. Once a downloaded resource package is in use, a colour named in its
 * resource.rc file (resource entry name = #AARRGGBB or #RRGGBB) replaces the packaged one.
 */
public final class Colors {

    private static final String TAG = "Colors";

    private static final Colors INSTANCE = new Colors();

    private final Map<String, Integer> customized = new HashMap<String, Integer>();

    private Colors() {
    }

    public static Colors getInstance() {
        return INSTANCE;
    }

    public synchronized void parse() {
        // Cleared first, so when there is no file (readProperties returns an empty map) every
        // colour goes back to its packaged value.
        customized.clear();
        for (Map.Entry<String, String> entry
                : Strings.readProperties(Constant.RESOURCE_COLOR_PATH).entrySet()) {
            try {
                // A value parseColor rejects is logged and skipped, so that name keeps its
                // packaged colour.
                customized.put(entry.getKey(), Color.parseColor(entry.getValue().trim()));
            } catch (IllegalArgumentException e) {
                DebugLog.warn(TAG, "not a colour: " + entry.getKey() + "=" + entry.getValue());
            }
        }
    }

    @SuppressWarnings("deprecation")
    public int getColor(Resources res, int id) {
        Integer color;
        synchronized (this) {
            // An empty map skips the entry-name lookup entirely when nothing is customised.
            color = customized.isEmpty() ? null : customized.get(res.getResourceEntryName(id));
        }
        return (color != null) ? color : res.getColor(id);
    }
}
