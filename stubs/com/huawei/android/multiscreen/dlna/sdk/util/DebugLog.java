// Stand-in for the DLNA SDK, which can't be had here: its log, over android.util.Log.
package com.huawei.android.multiscreen.dlna.sdk.util;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
