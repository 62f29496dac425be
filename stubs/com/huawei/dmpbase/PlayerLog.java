// Stand-in for the native player SDK's base library, which can't be had here: its log, over android.util.Log.
package com.huawei.dmpbase;

import android.util.Log;

public final class PlayerLog {
    private PlayerLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
