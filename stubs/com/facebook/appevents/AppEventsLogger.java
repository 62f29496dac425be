// Stand-in for the Facebook SDK, which can't be had here: its app-event logger, over android.util.Log.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public final class AppEventsLogger {
    private AppEventsLogger() {
    }

    /**
     * Only writes to logcat; the real call records an app-activation event and sends it to
     * Facebook, which never happens here.
     */
    public static void activateApp(Context context) {
        Log.i("AppEventsLogger", "activateApp " + context.getPackageName());
    }
}
