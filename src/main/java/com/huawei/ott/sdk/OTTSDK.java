/*
 * Process-wide static holder: init stores a context that PathManager and CertificateManager read
 * back later, and setDebugVersion sets a flag read through isDebugVersion. Nothing here makes init
 * run before those readers.
 */
package com.huawei.ott.sdk;

import android.content.Context;

/**
 * Holds the application context and the debug-version flag for the SDK utilities.
 */
public final class OTTSDK {

    private static Context applicationContext;

    private static boolean debugVersion;

    private OTTSDK() {
    }

    public static void init(Context context) {
        // Prefers the application context, so the stored reference outlives any single activity.
        // It falls back to the given context when that has none.
        applicationContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static boolean isDebugVersion() {
        return debugVersion;
    }

    public static void setDebugVersion(boolean debug) {
        debugVersion = debug;
    }
}
