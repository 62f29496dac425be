// Stand-in for the Fabric SDK, which can't be had here: start-up of the kits given, logged.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {
    private Fabric() {
    }

    /**
     * Starts none of the kits and returns nothing, unlike Fabric's with, which sets them up and
     * returns the Fabric instance.
     */
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "kit " + kit.getClass().getSimpleName());
        }
    }
}
