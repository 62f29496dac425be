// Stand-in for Google Play services, which can't be had here: it answers that the services are missing.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    /**
     * Always answers SERVICE_MISSING without looking at the device, where the real check answers
     * SUCCESS when current services are installed.
     */
    public static int isGooglePlayServicesAvailable(Activity activity) {
        return ConnectionResult.SERVICE_MISSING;
    }

    /** Nothing can install the services here, so there is no dialog to offer. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
