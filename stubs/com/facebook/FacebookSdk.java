// Stand-in for the Facebook SDK, which can't be had here: start-up of the SDK, logged.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /**
     * Only logs the package name; the real SDK call readies the Facebook SDK for the app's later
     * calls, and none of that happens here.
     */
    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "sdkInitialize " + context.getPackageName());
    }
}
