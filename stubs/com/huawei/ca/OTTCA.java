// Stand-in for the DRM client library, which can't be had here: takes the PlayReady settings and logs them.
package com.huawei.ca;

import android.util.Log;

public final class OTTCA {
    private static final String TAG = "OTTCA";

    private OTTCA() {
    }

    public static String getVer() {
        return "stand-in";
    }

    /** The value may hold a session cookie, so only its type is logged. */
    public static void playReadySetPara(int type, String value) {
        Log.i(TAG, "playReadySetPara " + type);
    }
}
