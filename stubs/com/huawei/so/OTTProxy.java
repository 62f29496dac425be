// Stand-in for the native streaming proxy library, which can't be had here: reports that it is not loaded.
package com.huawei.so;

public final class OTTProxy {
    private OTTProxy() {
    }

    public static String getVer() {
        return "stand-in";
    }

    public static boolean isLoaded() {
        return false;
    }
}
