/*
 * Small view and text helpers that tolerate a null view or text that is not a number.
 */
package com.huawei.ott.sdk.ottutil.android;

import android.view.View;

import java.util.Locale;

public final class ViewUtils {

    private static final String TAG = "ViewUtils";

    private ViewUtils() {
    }

    public static void setGone(View view, boolean gone) {
        if (view != null) {
            // A null view is ignored. GONE also takes the view out of the layout, rather than just
            // hiding it.
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shows a score with one decimal, e.g. "7" gives "7.0"; text that is not a number is returned
     * as it is.
     */
    public static String formatScore(String score) {
        try {
            // Locale.US keeps the decimal mark a dot whatever the device locale, e.g. "8.46" gives
            // "8.5". The caller must pass a non-null score.
            return String.format(Locale.US, "%.1f", Float.parseFloat(score));
        } catch (NumberFormatException e) {
            DebugLog.warn(TAG, "score is not a number: " + score);
            return score;
        }
    }
}
