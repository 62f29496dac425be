/*
 * Screen-metric helpers that read the context's DisplayMetrics.
 */
package com.huawei.ott.sdk.ottutil.android;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results: 3 dp at density 1.5 is 4.5 +
        // 0.5 = 5 px. Negative results are truncated toward zero instead.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
